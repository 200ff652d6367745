/*
 * Turns the line-based layout text into a control tree. read tokenizes each line, creates the
 * control from its type name, attaches it to the innermost open container and applies its
 * attributes; a trailing brace pushes a container onto the open stack. Every control gets the
 * design-to-screen percentages computed in the constructor. After parsing, port runs over the
 * tree, parents before children, and the root then receives the screen size. Palette defaults set
 * on a TabControl are remembered in tabDefaults and handed to each TabPane created after it.
 */
package com.garlevel.miniframework;

import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.MultilineTextControl;
import com.garlevel.miniframework.controls.TabControl;
import com.garlevel.miniframework.controls.TabPane;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.layout.Layout;
import com.garlevel.miniframework.layout.LinearLayout;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads the text form of a .menuex layout: a "menuex W H" header, then one control per line,
 * "Type attr=value ... [{]", children following a line that ends in "{" up to a line "}".
 */
class MenuexReader {

	/**
	 * Percentage difference between screen and design size, in the form Util.getScaleValue takes:
	 * design 480 on a 720 screen gives (720-480)*100/480 = 50, and on a 320 screen gives -33,
	 * because integer division truncates toward zero.
	 */
	private final int xPer, yPer, screenW, screenH;
	/**
	 * Holds {pal, selpal} for each TabControl's tab buttons; it is filled while that TabControl's
	 * own line is applied, so it only reaches TabPanes that come after it.
	 */
	private final HashMap<TabControl, int[]> tabDefaults = new HashMap<TabControl, int[]>();
	/**
	 * The 1-based line being read; error stamps it into every message, so it must stay current
	 * during the loop.
	 */
	private int lineNo;

	MenuexReader(int designW, int designH, int screenW, int screenH) {
		// A design width or height of 0 throws ArithmeticException here, before any parsing.
		xPer = (screenW - designW) * 100 / designW;
		yPer = (screenH - designH) * 100 / designH;
		this.screenW = screenW;
		this.screenH = screenH;
	}

	ScrollableContainer read(byte[] data) throws Exception {
		// \r?\n accepts both line endings, and split drops trailing empty lines.
		String[] lines = new String(data, "UTF-8").split("\r?\n");
		ArrayList<Container> open = new ArrayList<Container>();
		Control root = null;
		for (lineNo = 1; lineNo <= lines.length; lineNo++) {
			String line = lines[lineNo - 1].trim();
			if (line.length() == 0 || line.startsWith("#")) {
				continue;
			}
			ArrayList<String> tokens = tokenize(line);
			// There is always at least one token, because the trimmed line is not empty.
			String type = tokens.get(0);
			// A closing brace pops the innermost open container; any other tokens on that line are
			// ignored.
			if (type.equals("}")) {
				if (open.isEmpty()) {
					throw error("'}' without an open container");
				}
				open.remove(open.size() - 1);
				continue;
			}
			// The header's sizes are skipped; the design size comes from the constructor.
			if (type.equals("menuex")) {
				continue;
			}
			// The brace must be its own token: "Container{" stays part of the type name and fails
			// as an unknown type.
			boolean opens = tokens.get(tokens.size() - 1).equals("{");
			if (opens) {
				tokens.remove(tokens.size() - 1);
			}
			// LinkedHashMap keeps the written order, which apply follows; a repeated name keeps
			// its first position but takes the last value.
			LinkedHashMap<String, String> attrs = new LinkedHashMap<String, String>();
			for (int i = 1; i < tokens.size(); i++) {
				String t = tokens.get(i);
				int eq = t.indexOf('=');
				// eq <= 0 rejects both a token with no = and one that starts with =; an empty
				// value, as in text=, is allowed.
				if (eq <= 0) {
					throw error("expected attr=value, found '" + t + "'");
				}
				attrs.put(t.substring(0, eq), t.substring(eq + 1));
			}
			Control c = create(type, attrs);
			// Every control carries the same percentages; port and the padding getters read them
			// later.
			c.xPer = xPer;
			c.yPer = yPer;
			if (open.isEmpty()) {
				if (root != null) {
					throw error("a layout has one top-level control");
				}
				root = c;
			} else {
				// apply's TabPane check reads c.parent, so the control is attached before its
				// attributes are applied.
				open.get(open.size() - 1).addChildren(c);
			}
			apply(c, attrs);
			if (opens) {
				if (!(c instanceof Container)) {
					throw error(type + " cannot hold children");
				}
				open.add((Container) c);
			}
		}
		// An unclosed block is found only after the last line, so this message carries no line
		// number.
		if (!open.isEmpty()) {
			throw new Exception("menuex: missing '}'");
		}
		// This check also covers input that has no controls at all, where root is still null.
		if (!(root instanceof ScrollableContainer)) {
			throw new Exception("menuex: the top-level control must be a ScrollableContainer");
		}
		// port runs only once the whole tree exists and every attribute is set.
		port(root);
		ScrollableContainer sc = (ScrollableContainer) root;
		// Only the root learns the screen size, and Util.layoutRoot lays the tree out inside it.
		sc.screenWidth = screenW;
		sc.screenHeight = screenH;
		return sc;
	}

	private void port(Control c) {
		c.port();
		if (c instanceof Container) {
			Container k = (Container) c;
			for (int i = 0; i < k.children.size(); i++) {
				port(k.children.elementAt(i));
			}
		}
	}

	private Control create(String type, Map<String, String> attrs) throws Exception {
		if (type.equals("ScrollableContainer")) {
			return new ScrollableContainer();
		} else if (type.equals("Container")) {
			return new Container();
		} else if (type.equals("TabControl")) {
			return new TabControl();
		} else if (type.equals("TabPane")) {
			return new TabPane();
		} else if (type.equals("TextControl")) {
			return new TextControl();
		} else if (type.equals("MultilineTextControl")) {
			return new MultilineTextControl();
		} else if (type.equals("ImageControl")) {
			return new ImageControl();
		} else if (type.equals("DummyControl")) {
			return new DummyControl();
		} else if (type.equals("CustomControl")) {
			// class is removed so that apply does not reject it as unknown; id and identifier stay
			// and are set once more by apply.
			String name = attrs.remove("class");
			if (name == null) {
				throw error("CustomControl needs class=");
			}
			// When absent, the constructor arguments default to -1 for id and 0 for identifier.
			int id = attrs.containsKey("id") ? number(attrs.get("id")) : -1;
			int identifier = attrs.containsKey("identifier") ? number(attrs.get("identifier")) : 0;
			// An unknown class name throws ClassNotFoundException, which read passes on without a
			// line number.
			Class<?> cls = Class.forName(name);
			if (!CustomControl.class.isAssignableFrom(cls)) {
				throw error(name + " is not a CustomControl");
			}
			// A public no-argument constructor is preferred. Only without one are (int, int) or
			// (int) tried, in whatever order getConstructors returns them.
			for (Constructor<?> k : cls.getConstructors()) {
				Class<?>[] p = k.getParameterTypes();
				if (p.length == 0) {
					return (Control) k.newInstance();
				}
			}
			for (Constructor<?> k : cls.getConstructors()) {
				Class<?>[] p = k.getParameterTypes();
				if (p.length == 2 && p[0] == int.class && p[1] == int.class) {
					return (Control) k.newInstance(id, identifier);
				}
				if (p.length == 1 && p[0] == int.class) {
					return (Control) k.newInstance(id);
				}
			}
			throw error(name + " has no usable public constructor");
		}
		throw error("unknown control type " + type);
	}

	private void apply(Control c, Map<String, String> attrs) throws Exception {
		RelativeLocation l = c.relativeLocation;
		// The TabControl's remembered palettes are set first, so pal or selpal written on the pane
		// itself override them; the remembered selpal also becomes the highlight palette.
		if (c instanceof TabPane && c.parent instanceof TabControl && tabDefaults.containsKey(c.parent)) {
			int[] d = tabDefaults.get(c.parent);
			((TabPane) c).getTabButton().setPallet(d[0]);
			((TabPane) c).getTabButton().setSelectionPallet(d[1]);
			((TabPane) c).getTabButton().setHighlightPallet(d[1]);
		}
		// Checked before the loop, so border= sets a thickness of 1 only when no bt= appears
		// anywhere on the line, whichever comes first.
		boolean borderThicknessGiven = attrs.containsKey("bt");
		// The layout kind comes first, so that pad, gap and gravity may stand in any order.
		String kind = attrs.remove("layout");
		// layout= on a TextControl or another non-container is declined by applyTypeAttr and fails
		// here.
		if (kind != null && !applyTypeAttr(c, "layout", kind)) {
			throw error("layout= is for containers");
		}
		for (Map.Entry<String, String> e : attrs.entrySet()) {
			String k = e.getKey(), v = e.getValue();
			if (k.equals("id")) {
				c.id = number(v);
			} else if (k.equals("identifier")) {
				c.identifier = number(v);
			} else if (k.equals("w")) {
				// One value fills both the fixed size and the weight, and the mode decides which
				// one counts; wrap and fill set both to 0.
				int[] s = size(v);
				c.sizeModeX = s[0];
				c.fixedWidth = s[1];
				c.weightX = s[1];
			} else if (k.equals("h")) {
				int[] s = size(v);
				c.sizeModeY = s[0];
				c.fixedHeight = s[1];
				c.weightY = s[1];
			} else if (k.equals("aw")) {
				c.additionalWidth = number(v);
			} else if (k.equals("ah")) {
				c.additionalHeight = number(v);
			} else if (k.equals("x")) {
				// x and y are padding offsets in design units, added after alignment, not absolute
				// positions.
				l.paddingX = number(v);
			} else if (k.equals("y")) {
				l.paddingY = number(v);
			} else if (k.equals("ax")) {
				// The option index is the alignment constant: l is ALIGN_START (0), c is
				// ALIGN_CENTER (1) and r is ALIGN_END (2).
				l.alignX = choice(v, "l", "c", "r");
			} else if (k.equals("ay")) {
				l.alignY = choice(v, "t", "c", "b");
			} else if (k.equals("relx")) {
				// These are control ids resolved by findControl at layout time, so they may name
				// controls defined further down.
				l.relativeControlX = number(v);
			} else if (k.equals("rely")) {
				l.relativeControlY = number(v);
			} else if (k.equals("visible")) {
				c.visible = flag(v);
			} else if (k.equals("skipwrap")) {
				c.skipWrap = flag(v);
			} else if (k.equals("sel")) {
				c.selectable = flag(v);
			} else if (k.equals("bg")) {
				c.bgColor = color(v);
			} else if (k.equals("selbg")) {
				c.selectionBgColor = color(v);
			} else if (k.equals("border")) {
				c.borderColor = color(v);
				if (!borderThicknessGiven) {
					c.borderThickness = 1;
				}
			} else if (k.equals("bt")) {
				c.borderThickness = number(v);
			} else if (k.equals("box")) {
				// Slots are resolved now, so the resource must already be registered; an empty
				// slot stores null.
				c.box = ResourceManager.getInstance().getPNGBoxResource(number(v));
			} else if (k.equals("selbox")) {
				c.selectionBox = ResourceManager.getInstance().getPNGBoxResource(number(v));
			} else if (k.equals("img")) {
				c.image = ResourceManager.getInstance().getImageResource(number(v));
			} else if (k.equals("fit")) {
				c.fitImage = flag(v);
			} else if (k.equals("in")) {
				animation(c.startAnimation, v);
			} else if (k.equals("out")) {
				animation(c.endAnimation, v);
			} else if (!applyTypeAttr(c, k, v)) {
				throw error("unknown attribute '" + k + "' for " + c.getClass().getSimpleName());
			}
		}
	}

	/** Attributes of text controls, containers and tabs; false when the name means nothing here. */
	private boolean applyTypeAttr(Control c, String k, String v) throws Exception {
		// Text controls are handled here alone; an unknown name returns false without reaching the
		// container checks.
		if (c instanceof TextControl) {
			TextControl t = (TextControl) c;
			if (k.equals("text")) {
				t.setText(v);
			} else if (k.equals("font")) {
				t.setFontSlot(number(v));
			} else if (k.equals("pal")) {
				// pal sets both palettes, so a selpal after it changes only the selection palette,
				// while a selpal before it is overwritten.
				t.setPallate(number(v));
				t.setSelectionPallate(number(v));
			} else if (k.equals("selpal")) {
				t.setSelectionPallate(number(v));
			} else if (k.equals("talign")) {
				// talign uses the same l, c and r indices as ax.
				t.setTextAlign(choice(v, "l", "c", "r"));
			} else {
				return false;
			}
			return true;
		}
		if (!(c instanceof Container)) {
			return false;
		}
		Container container = (Container) c;
		if (k.equals("layout")) {
			// abs (0) gives a plain Layout, v (1) a vertical LinearLayout and h (2) a horizontal
			// one. This replaces the layout object, which is why apply handles layout= before pad,
			// gap and gravity.
			int o = choice(v, "abs", "v", "h");
			container.layout = o == 0 ? new Layout() : new LinearLayout(o == 1 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		} else if (k.equals("pad")) {
			container.layout.setPadding(number(v));
		} else if (k.equals("gap")) {
			container.layout.setGap(number(v));
		} else if (k.equals("gravity")) {
			// choice runs first, so a bad value is reported as such even on a non-linear layout.
			int g = choice(v, "start", "center", "end");
			if (!(container.layout instanceof LinearLayout)) {
				throw error("gravity needs layout=v or layout=h");
			}
			((LinearLayout) container.layout).setGravity(g);
		} else if (k.equals("clip")) {
			container.clip = flag(v);
		} else if (k.equals("scroll") && c instanceof ScrollableContainer) {
			((ScrollableContainer) c).scrollMode = new int[] { ScrollableContainer.SCROLL_VERTICAL,
					ScrollableContainer.SCROLL_HORIZONTAL, ScrollableContainer.SCROLL_NONE }[choice(v, "v", "h", "none")];
		} else if (k.equals("scrollbar") && c instanceof ScrollableContainer) {
			((ScrollableContainer) c).scrollBarType = flag(v) ? 1 : 0;
		} else if (k.equals("index") && c instanceof TabControl) {
			((TabControl) c).setSelectedIndex(number(v));
		} else if (c instanceof TabControl && (k.equals("font") || k.equals("pal") || k.equals("selpal"))) {
			// Tab palettes are only recorded here for TabPanes that come later; font goes straight
			// to the TabControl but still creates the entry.
			int[] d = tabDefaults.get(c);
			if (d == null) {
				d = new int[2];
				tabDefaults.put((TabControl) c, d);
			}
			if (k.equals("font")) {
				((TabControl) c).setFontSlot(number(v));
			} else if (k.equals("pal")) {
				// pal sets both the normal and the selection default; selpal sets only the
				// selection one.
				d[0] = number(v);
				d[1] = number(v);
			} else {
				d[1] = number(v);
			}
		} else if (c instanceof TabPane && (k.equals("text") || k.equals("pal") || k.equals("selpal") || k.equals("hipal"))) {
			// On a TabPane these attributes go to its tab button: selpal also sets the highlight
			// palette, and hipal sets only the highlight.
			if (k.equals("text")) {
				((TabPane) c).getTabButton().setText(v);
			} else if (k.equals("pal")) {
				((TabPane) c).getTabButton().setPallet(number(v));
			} else if (k.equals("selpal")) {
				((TabPane) c).getTabButton().setSelectionPallet(number(v));
				((TabPane) c).getTabButton().setHighlightPallet(number(v));
			} else {
				((TabPane) c).getTabButton().setHighlightPallet(number(v));
			}
		} else {
			return false;
		}
		return true;
	}

	/**
	 * "fade,12" gives fade with 12 frames and "zoom" alone gives 8; frames are 0 whenever the type
	 * equals ControlAnimation.NONE.
	 */
	private void animation(ControlAnimation a, String v) throws Exception {
		String[] p = v.split(",");
		// type stores the option index, and the next line compares it with ControlAnimation.NONE.
		a.type = choice(p[0], "none", "fade", "zoom", "left", "right", "top", "bottom");
		a.frames = a.type == ControlAnimation.NONE ? 0 : p.length > 1 ? number(p[1]) : 8;
	}

	/** {mode, value} of a size: wrap, fill, N% or N design units. */
	private int[] size(String v) throws Exception {
		// "50%" gives {SIZE_WEIGHT, 50} and "120" gives {SIZE_FIXED, 120}.
		if (v.equals("wrap")) {
			return new int[] { Control.SIZE_WRAP, 0 };
		}
		if (v.equals("fill")) {
			return new int[] { Control.SIZE_FILL, 0 };
		}
		if (v.endsWith("%")) {
			return new int[] { Control.SIZE_WEIGHT, number(v.substring(0, v.length() - 1)) };
		}
		return new int[] { Control.SIZE_FIXED, number(v) };
	}

	private int number(String v) throws Exception {
		try {
			// parseInt accepts a leading sign, so negative offsets such as x=-4 pass.
			return Integer.parseInt(v);
		} catch (NumberFormatException e) {
			throw error("not a number: '" + v + "'");
		}
	}

	private boolean flag(String v) throws Exception {
		// Only 0 and 1 are accepted; true or yes fail.
		return choice(v, "0", "1") == 1;
	}

	private int color(String v) throws Exception {
		try {
			if (v.startsWith("#")) {
				// #RRGGBB gains full alpha, so #ff0000 gives 0xffff0000, while #AARRGGBB is used
				// as written.
				long c = Long.parseLong(v.substring(1), 16);
				return (int) (v.length() == 7 ? c | 0xff000000L : c);
			}
			if (v.startsWith("0x") || v.startsWith("0X")) {
				// The 0x form gets no alpha added, so 0xff0000 keeps an alpha of 0.
				return (int) Long.parseLong(v.substring(2), 16);
			}
		} catch (NumberFormatException e) {
			// reported below
		}
		// Values with neither # nor 0x, such as decimal numbers or colour names, always end here.
		throw error("not a colour: '" + v + "'");
	}

	/**
	 * Returns the index of the exact, case-sensitive match.
	 */
	private int choice(String v, String... options) throws Exception {
		for (int i = 0; i < options.length; i++) {
			if (options[i].equals(v)) {
				return i;
			}
		}
		throw error("'" + v + "' is not one of " + java.util.Arrays.toString(options));
	}

	/** Splits on blanks outside double quotes; quoted text keeps its blanks, \" \\ \n escapes. */
	private ArrayList<String> tokenize(String line) throws Exception {
		ArrayList<String> out = new ArrayList<String>();
		StringBuilder cur = new StringBuilder();
		// any records that a token has begun, so an empty quoted string still yields a token.
		boolean quoted = false, any = false;
		for (int i = 0; i < line.length(); i++) {
			char ch = line.charAt(i);
			if (quoted) {
				// \n becomes a newline and any other escaped character stands for itself; a
				// backslash that ends the line is kept, and the line then fails as an unclosed
				// quote.
				if (ch == '\\' && i + 1 < line.length()) {
					char n = line.charAt(++i);
					cur.append(n == 'n' ? '\n' : n);
				} else if (ch == '"') {
					quoted = false;
				} else {
					cur.append(ch);
				}
			} else if (ch == '"') {
				quoted = true;
				any = true;
			} else if (Character.isWhitespace(ch)) {
				if (any) {
					out.add(cur.toString());
					cur.setLength(0);
					any = false;
				}
			} else {
				cur.append(ch);
				any = true;
			}
		}
		if (quoted) {
			throw error("unclosed quote");
		}
		if (any) {
			out.add(cur.toString());
		}
		return out;
	}

	/**
	 * Returns the exception for the caller to throw, stamped with the current lineNo.
	 */
	private Exception error(String msg) {
		return new Exception("menuex line " + lineNo + ": " + msg);
	}
}
