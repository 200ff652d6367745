/*
 * Static helpers behind loading and layout. loadContainer parses a layout and lays it out, while
 * reallignContainer and prepareDisplay relay the whole tree out from its topmost control.
 * layoutRoot sizes the tree, places the root in the screen and then moves controls that are tied
 * to relative controls. The coordinate helpers turn parent-relative positions into screen
 * positions by adding each ancestor's position less its scroll.
 */
package com.garlevel.miniframework;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Loading, lookup, layout and geometry helpers of the framework, and two small helpers the game
 * shares with it (point in rectangle, percentage scaling, string records).
 */
public class Util {

	/**
	 * Reads a .menuex layout (text, see MenuexReader) authored at designW x designH and lays it out
	 * for a screenW x screenH screen. The resource slots it names are resolved now.
	 */
	public static ScrollableContainer loadContainer(byte[] data, int designW, int designH, int screenW, int screenH,
			boolean flag) throws Exception {
		// flag is true only for the review popup; no behaviour of its own is known for it.
		ScrollableContainer root = new MenuexReader(designW, designH, screenW, screenH).read(data);
		// The layout happens once here, so later changes need reallignContainer.
		layoutRoot(root);
		return root;
	}

	/** Depth-first search of the tree, the root included; null when no control has the id. */
	public static Control findControl(Container root, int id) {
		if (root == null) {
			return null;
		}
		// Ids are not checked for uniqueness: the first match in depth-first order wins, each
		// control before its own children and they before its later siblings.
		if (root.id == id) {
			return root;
		}
		return find(root, id);
	}

	private static Control find(Container c, int id) {
		for (int i = 0; i < c.children.size(); i++) {
			Control child = c.children.elementAt(i);
			if (child.id == id) {
				return child;
			}
			if (child instanceof Container) {
				Control found = find((Container) child, id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Makes the screen ready to be shown again: re-laid out, start and end animations rewound and
	 * any pending press forgotten.
	 */
	public static void prepareDisplay(Container c) {
		// Animations are rewound before the relayout, and the press is cancelled through the root
		// so that a half-finished gesture from the last showing cannot become a click.
		c.resetAnimations();
		ScrollableContainer root = c.getRoot();
		if (root != null) {
			root.cancelPress();
		}
		reallignContainer(c);
	}

	/**
	 * Recomputes sizes and positions after changes of text, visibility, sizes, paddings or
	 * children. Controls whose end animation has finished are rewound for their next showing.
	 */
	public static void reallignContainer(Container c) {
		// Only c's subtree is rewound, but the whole tree is laid out again from its topmost
		// control.
		rewindFinished(c);
		Control top = c;
		while (top.parent != null) {
			top = top.parent;
		}
		if (top instanceof Container) {
			layoutRoot((Container) top);
		}
	}

	private static void rewindFinished(Control c) {
		// Only end animations that have started and finished are rewound; one still running is
		// left alone.
		if (c.endAnimation.started && c.endAnimation.isAnimationOver()) {
			c.resetAnimations();
		}
		if (c instanceof Container) {
			Container k = (Container) c;
			for (int i = 0; i < k.children.size(); i++) {
				rewindFinished(k.children.elementAt(i));
			}
		}
	}

	/** Lays the whole tree out in the screen rectangle, then applies relative locations. */
	static void layoutRoot(Container root) {
		// Without a screen size, because it is 0 or the root is not a ScrollableContainer, the
		// root's current size is the available space.
		int sw = root.width, sh = root.height;
		if (root instanceof ScrollableContainer && ((ScrollableContainer) root).screenWidth > 0) {
			sw = ((ScrollableContainer) root).screenWidth;
			sh = ((ScrollableContainer) root).screenHeight;
		}
		root.layout(sw, sh);
		RelativeLocation l = root.relativeLocation;
		// The root is aligned in the screen as a child is in its parent: a 400-wide root centred
		// on 720 gets x = 160 plus its padding.
		root.x = RelativeLocation.align(sw, root.width, l.alignX) + l.getPaddingX(root.xPer);
		root.y = RelativeLocation.align(sh, root.height, l.alignY) + l.getPaddingY(root.yPer);
		// Relative controls are handled after the full layout, because they need the final
		// positions and sizes of the controls they name.
		applyRelativeControls(root, root);
	}

	private static void applyRelativeControls(Container root, Control c) {
		RelativeLocation l = c.relativeLocation;
		// The root's own relative ids are ignored, and an unknown id or a reference to itself
		// leaves the layout position unchanged.
		if (c.parent != null && (l.relativeControlX >= 0 || l.relativeControlY >= 0)) {
			Control ref = l.relativeControlX >= 0 ? findControl(root, l.relativeControlX) : null;
			if (ref != null && ref != c) {
				// Converts the referenced control's screen x into c's parent content coordinates,
				// then aligns c within ref's width. For example, ref at screen 200 with the parent
				// at 50 and no scroll gives 150; a width of 100 against 40, centred, adds 30,
				// giving 180 before padding.
				c.x = getActualX(ref) - getActualX(c.parent) + c.parent.scrollX
						+ RelativeLocation.align(ref.width, c.width, l.alignX) + l.getPaddingX(c.xPer);
			}
			ref = l.relativeControlY >= 0 ? findControl(root, l.relativeControlY) : null;
			if (ref != null && ref != c) {
				c.y = getActualY(ref) - getActualY(c.parent) + c.parent.scrollY
						+ RelativeLocation.align(ref.height, c.height, l.alignY) + l.getPaddingY(c.yPer);
			}
		}
		// Controls are visited in preorder, so a reference to a relative control visited later
		// uses its position before adjustment.
		if (c instanceof Container) {
			Container k = (Container) c;
			for (int i = 0; i < k.children.size(); i++) {
				applyRelativeControls(root, k.children.elementAt(i));
			}
		}
	}

	/** Screen x of the control's left edge: its ancestors' positions less their scroll offsets. */
	public static int getActualX(Control c) {
		int x = c.x;
		for (Container p = c.parent; p != null; p = p.parent) {
			// Each ancestor adds its position and subtracts its scroll, the root's scroll
			// included.
			x += p.x - p.scrollX;
		}
		return x;
	}

	public static int getActualY(Control c) {
		int y = c.y;
		for (Container p = c.parent; p != null; p = p.parent) {
			y += p.y - p.scrollY;
		}
		return y;
	}

	/** Whether the screen point lies on the control's rectangle, edges included. */
	public static boolean isInActualRect(Control c, int x, int y) {
		return isInRect(getActualX(c), getActualY(c), c.width, c.height, x, y);
	}

	public static boolean isInRect(int rx, int ry, int rw, int rh, int px, int py) {
		// Edges are inclusive, so a 10-wide rectangle at 0 accepts x from 0 to 10.
		return px >= rx && px <= rx + rw && py >= ry && py <= ry + rh;
	}

	/**
	 * Changes a value by a percentage: (200, 25) gives 250, (200, -10) gives 180 and (-200, -10)
	 * gives -220.
	 */
	public static int getScaleValue(int value, int percent) {
		if (percent < 0) {
			// (100, -33) gives 100 - 33 = 67. Integer division drops any remainder, so (7, 10)
			// gives 7 + 0 = 7.
			return value - (Math.abs(percent) * Math.abs(value)) / 100;
		}
		return value + (percent * value) / 100;
	}

	/** Writes the string as a 2-byte length and modified UTF-8; null is written as "". */
	public static void writeString(ByteArrayOutputStream out, String s) throws IOException {
		// writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes.
		new DataOutputStream(out).writeUTF(s == null ? "" : s);
	}

	public static String readString(ByteArrayInputStream in) throws IOException {
		// DataInputStream adds no buffering, so each call consumes exactly one record and several
		// can be read in a row; a null that was written comes back as "".
		return new DataInputStream(in).readUTF();
	}
}
