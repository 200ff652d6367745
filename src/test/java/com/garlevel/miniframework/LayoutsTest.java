/*
 * Loads each menuex layout in LAYOUTS into a ScrollableContainer for a 1280 by 800 screen, after
 * filling ResourceManager with exactly the fonts, images and PNG boxes named in that row. The raw
 * file text is scanned first, so that no font, img or box slot outside the row is referenced.
 * Every listed id must then be found with the listed type, and every listed tap, made at the
 * control's centre, must give one event 4 from the expected source. Loaded roots are kept by name
 * for the final checks on HUD nesting, non-overlapping HUD buttons and a few parent ids.
 */
package com.garlevel.miniframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.BitmapFactory;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.controls.DummyControl;
import com.garlevel.miniframework.controls.ImageControl;
import com.garlevel.miniframework.controls.MultilineTextControl;
import com.garlevel.miniframework.controls.TabControl;
import com.garlevel.miniframework.controls.TabPane;
import com.garlevel.miniframework.controls.TextControl;
import com.garlevel.miniframework.layout.LinearLayout;
import com.garlevel.util.Resources;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.MyCustomControl;
import com.garlevel.zombiekiller.ui.ReviewCustomControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each of the 17 layouts loads with the slots its loader fills, refers to no other slot, holds every
 * id the code looks up with the type the code casts it to, and a tap on each handled button reaches
 * the screen's EventManager with that button as the source.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LayoutsTest {

	/**
	 * BLUE fills image slots 0 to 2, which also feed every CornersPNGBox, and BOX adds slots 3 to
	 * 5 for the popups.
	 */
	private static final String BLUE = "0=1.png 1=2.png 2=4.png", BOX = " 3=Graned box.png 4=gems.png 5=i_cross.png";
	/**
	 * Ids checked in both popup layouts; upgradeConfirmpopup appends its own.
	 */
	private static final String POPUP_IDS = "2:T 3:M 11:A 13:A";
	private static final String HUD_IDS = "3:A 6:D 9:D 12:A 16:T 17:A 21:T 24:A 25:D 26:T 200:Y 202:Y 205:Y 206:Y";

	/** file, design width, fonts, images (slot=file), PNG boxes, ids (id:type), taps (id or id>source). */
	private static final String[][] LAYOUTS = {
		{ "ChallengesMenu", "480", "0", "0=light_blue.png 1=star.png 2=Health icon.png", "", "5:T 8:S 1001:Y", "1001" },
		{ "newGamePlay", "480", "", "0=Health-box.png 1=Health-bar.png 2=H.png 3=armor.png 4=Graned Icon.png 5=Health icon.png 6=wave_icon.png", "", HUD_IDS, "" },
		{ "newGamePlay_mldpi", "480", "", "0=Health-box.png 1=Health-bar.png 2=H.png 3=armor.png 4=Graned Icon.png 5=Health icon.png 6=wave_icon.png", "", HUD_IDS, "" },
		{ "Review", "1280", "0", "0=video-ad_menu.png 1=1.png 2=2.png 3=4.png", "0", "1:C 2:T 5:R 6:R", "5 6" },
		{ "gameover", "480", "0 1", "0=1.png 1=2.png 3=4.png 4=star.png 5=gems.png 6=coin.png 7=button.png 8=replay-icon.png 9=home.png 10=hero-new.png 11=skull.png 12=gplus_share.png 13=headshot.png 14=best.png", "0",
			"1:C 6:T 10:T 13:T 14:T 16:Y 17:Y 25:C 26:A 30:S 31:C 32:B 33:P 36:S 37:P 40:S", "16 17" },
		{ "winScreen", "480", "0 1", "0=1.png 1=2.png 3=4.png 4=star.png 5=gems.png 6=coin.png 7=button.png 8=replay-icon.png 9=home.png 10=hero-new.png", "0",
			"3:I 4:I 5:I 6:T 8:A 10:T 11:A 13:T 14:T 16:Y 17:Y 18:Y 21:A 22:Y", "16 17 18 22" },
		{ "loseScreen", "480", "0 1 2", BLUE + " 3=gems.png 4=coin.png 5=pistol_icon.png 6=hero-new.png", "0", "2:T 6:T 9:T 10:S 11:I 12:T 14:Y 15:Y 16:T", "14 15" },
		{ "upgradeConfirmpopup", "480", "0 1", BLUE + BOX, "0", POPUP_IDS + " 7:I 8:T 10:Y 11:Y", "10 11 13 8>10" },
		{ "alertMenu", "480", "0 1", BLUE + BOX, "0", POPUP_IDS, "11 13" },
		{ "gununlock", "1280", "0", BLUE + " 3=Graned box.png", "0", "2:T 4:T", "4" },
		{ "pause", "480", "", BLUE, "0", "2:Y 4:Y 5:Y 6:Y", "2 4 5 6" },
		{ "mainMenu", "480", "", "0=hero-new.png 1=splash.jpg", "", "10:A 1000:Y 3:Y 4:Y 6:Y 7:Y", "1000 3 4 6 7" },
		{ "exit", "480", "0", "0=light_blue.png 1=star.png 2=Health icon.png", "", "1003:Y 1004:Y", "1003 1004" },
		{ "objective", "480", "0", "", "", "1:S 2:T 3:T", "" },
		{ "InAppScreen", "480", "0", BLUE + " 8=I_1.png 9=I_2.png 10=I_4.png 11=no_ads.png 12=gems.png 13=light_blue.png 14=coin.png", "0 2",
			"38:S 2:A 3:T 4:I 11:T 12:I 15:T 18:T 19:I 22:T 47:T 48:T 32:T 33:I 36:T 52:T 53:T 54:A 55:T 56:I 59:T 63:T 66:C 67:T 68:I 70:T"
				+ " 27:T 30:T 1009:Y 1010:Y 1011:Y 1012:Y 1013:Y 1014:Y 1015:Y 1016:A", "1009 1010 1011 1012" },
		{ "gunSelect", "480", "0 1", BLUE + " 3=I_1.png 4=I_2.png 5=I_4.png 6=Graned box.png 10=pistol_icon.png 11=ammo.png 12=light_blue.png 13=star.png"
				+ " 15=coin.png 16=Graned box.png 17=armor.png 18=Graned box.png 19=Graned Icon.png 20=Health icon.png 26=tick.png 27=gems.png 28=lock.png", "0 1 3",
			"1:A 2:A 3:S 10:I 12:S 14:T 21:T 23:A 24:A 25:A 26:A 27:A 29:T 31:A 32:A 33:A 34:A 35:A 37:T 39:A 40:A 41:A 42:A 43:A 45:T 47:A 48:A 49:A 50:A 51:A"
				+ " 53:T 55:T 56:T 62:A 65:T 68:T 71:S 75:T 77:T 78:T 82:T 88:T 91:T 93:Y 95:A 99:T 106:Y 108:I 109:A 111:T 112:S 113:S 117:T 119:S 125:T"
				+ " 132:T 133:T 135:T 136:T 137:S 140:A 142:I 143:T 144:A 145:T 148:T 149:A 150:T 153:T 155:T 157:I 158:T 159:Y 160:Y 161:Y 162:Y 163:Y"
				+ " 164:S 165:Y 166:Y 168:Y 169:A 170:Y 173:I 174:I 175:Y 176:Y 191:Y",
			"106 93 95 109 162 160 161 159 163 164 62 158>164 65>62" },
		{ "dailyrewards", "480", "0", BLUE + " 3=I_1.png 4=I_2.png 5=I_4.png 7=gems.png", "0 1",
			"2:T 4:A 9:A 14:A 19:A 24:A 29:A 7:T 12:T 17:T 22:T 27:T 32:T 8:T 13:T 18:T 23:T 28:T 33:T 34:Y", "34" },
	};

	/**
	 * Maps the type letter at the end of an id spec to the class the control must be an instance
	 * of. 'A' maps to plain Control, so it accepts any control found.
	 */
	private static final HashMap<Character, Class<?>> TYPES = new HashMap<Character, Class<?>>();
	static {
		TYPES.put('A', Control.class);
		TYPES.put('C', Container.class);
		TYPES.put('S', ScrollableContainer.class);
		TYPES.put('T', TextControl.class);
		TYPES.put('M', MultilineTextControl.class);
		TYPES.put('I', ImageControl.class);
		TYPES.put('D', DummyControl.class);
		TYPES.put('B', TabControl.class);
		TYPES.put('P', TabPane.class);
		TYPES.put('Y', MyCustomControl.class);
		TYPES.put('R', ReviewCustomControl.class);
	}

	@Test
	public void everyLayoutHoldsTheIdsTheCodeUses() throws Exception {
		android.content.Context app = RuntimeEnvironment.getApplication();
		// The shared Resources and Constants statics are pinned to a 1280 by 800 screen at 100
		// percent before loading, so results do not depend on what earlier tests left there.
		Resources.context = app;
		Resources.ACTUL_IMAGE_WIDTH_RESOLUTION = 1280;
		Resources.ACTUL_IMAGE_HEIGHT_RESOLUTION = 800;
		Resources.resize_per_x = 100;
		Resources.resize_per_y = 100;
		Resources.setResizePercent(100);
		ReflectionHelpers.setStaticField(Resources.class, "resDirectory", "xres");
		Constants.SCREEN_WIDTH = 1280;
		Constants.SCREEN_HEIGHT = 800;
		// Every font slot a row names gets this same GFont.
		Constants.FONT = new GFont(4, "TANGO_CHARLIE_EXTENDED.ttf", app);
		HashMap<String, ScrollableContainer> roots = new HashMap<String, ScrollableContainer>();

		for (String[] row : LAYOUTS) {
			String file = row[0] + ".menuex";
			// Review and dailyrewards are looked up with a leading slash and the others without
			// one.
			byte[] data = GTantra.getFileByteData(row[0].equals("Review") || row[0].equals("dailyrewards") ? "/" + file : file, app);
			// the file refers only to the slots its loader fills (font 0 is always inherited)
			assertSlots(file, data, "font", "0 " + row[2]);
			// Strips each =file part and keeps the slot numbers, so "0=1.png 1=2.png" becomes "0
			// 1".
			assertSlots(file, data, "img", row[3].replaceAll("=[^=]*?\\.(png|jpg)", ""));
			assertSlots(file, data, "box", row[4]);

			ResourceManager rm = ResourceManager.getInstance();
			// The instance from getInstance is shared, so clearing it drops the previous row's
			// resources. Without the clear, a stale slot could hide one the row fails to fill.
			rm.clear();
			// Splitting an empty column gives one empty string, which is why empty parts are
			// skipped.
			for (String f : row[2].split(" ")) {
				if (!f.isEmpty()) {
					rm.setFontResource(Integer.parseInt(f), Constants.FONT);
				}
			}
			for (Matcher m = Pattern.compile("(\\d+)=(.+?\\.(png|jpg))").matcher(row[3]); m.find();) {
				// Images are decoded from the all folder of the assets.
				rm.setImageResource(Integer.parseInt(m.group(1)), BitmapFactory.decodeStream(app.getAssets().open("all/" + m.group(2))));
			}
			for (String b : row[4].split(" ")) {
				if (!b.isEmpty()) {
					// Every box is built from image slots 0, 1 and 2 with the same fill colour, so
					// a row with boxes must also fill those three images.
					rm.setPNGBoxResource(Integer.parseInt(b), new CornersPNGBox(rm.getImageResource(0), rm.getImageResource(1), rm.getImageResource(2), 0x80021F4C, null));
				}
			}
			int design = Integer.parseInt(row[1]);
			// Design height is 800 for the 1280-wide layouts and 320 for the rest. The last flag
			// is set only for Review.
			ScrollableContainer root = Util.loadContainer(data, design, design == 1280 ? 800 : 320, 1280, 800, row[0].equals("Review"));
			roots.put(row[0], root);

			for (String spec : row[5].split(" ")) {
				// A spec such as 8:S gives id 8 and type letter S.
				int id = Integer.parseInt(spec.substring(0, spec.indexOf(':')));
				Control c = Util.findControl(root, id);
				assertNotNull(file + " id " + id, c);
				Class<?> type = TYPES.get(spec.charAt(spec.length() - 1));
				assertTrue(file + " id " + id + " is " + c.getClass().getSimpleName(), type.isInstance(c));
			}

			final ArrayList<Integer> clicked = new ArrayList<Integer>();
			root.setEventManager(new EventManager() {
				@Override
				public void event(Event event) {
					// Event 4 records its source's id and any other event records -1, so a stray
					// event makes the list differ from the expected one.
					clicked.add(event.getEventId() == 4 ? event.getSource().getId() : -1);
				}
			});
			for (String tap : row[6].split(" ")) {
				if (tap.isEmpty()) {
					continue;
				}
				// A tap written 8>10 presses control 8 and expects the event from control 10. A
				// plain id expects itself, because the last part is always the expected source.
				String[] p = tap.split(">");
				Control c = Util.findControl(root, Integer.parseInt(p[0]));
				int x = Util.getActualX(c) + c.getWidth() / 2, y = Util.getActualY(c) + c.getHeight() / 2;
				// The centre must fall inside the 1280 by 800 screen, or the press could not land
				// on the control.
				assertTrue(file + " tap " + tap + " off screen at " + x + "," + y, x > 0 && x < 1280 && y > 0 && y < 800);
				clicked.clear();
				root.pointerPressed(x, y);
				root.pointerReleased(x, y);
				// The queue is dispatched to the EventManager before the list is compared. One tap
				// must give exactly one entry, for example [10].
				EventQueue.getInstance().dispatch(root);
				assertEquals(file + " tap " + tap, "[" + p[p.length - 1] + "]", clicked.toString());
			}
		}
		// shapes the code relies on beyond the types
		for (String hud : new String[] { "newGamePlay", "newGamePlay_mldpi" }) {
			// In both HUD layouts, control 6 must sit two levels below container 3.
			assertEquals(3, Util.findControl(roots.get(hud), 6).getParent().getParent().getId());
			assertTrue(Util.findControl(roots.get(hud), 26).getParent() instanceof ScrollableContainer);
			// the HUD has no EventManager: its buttons are hit-tested by rectangle, so none overlap
			int[] ids = { 3, 12, 17, 24, 200, 202, 205, 206 };
			for (int a : ids) {
				for (int b : ids) {
					Control p = Util.findControl(roots.get(hud), a), q = Util.findControl(roots.get(hud), b);
					// Two rects count as apart when one ends at or before the other starts on
					// either axis, so touching edges pass.
					assertTrue(hud + " " + a + " overlaps " + b, a == b || Util.getActualX(p) + p.getWidth() <= Util.getActualX(q)
							|| Util.getActualX(q) + q.getWidth() <= Util.getActualX(p) || Util.getActualY(p) + p.getHeight() <= Util.getActualY(q)
							|| Util.getActualY(q) + q.getHeight() <= Util.getActualY(p));
				}
			}
		}
		assertTrue(((ScrollableContainer) Util.findControl(roots.get("objective"), 1)).getLayout() instanceof LinearLayout);
		assertEquals(25, Util.findControl(roots.get("gameover"), 26).getParent().getId());
		assertEquals(38, Util.findControl(roots.get("InAppScreen"), 2).getParent().getId());
		assertEquals(38, Util.findControl(roots.get("InAppScreen"), 54).getParent().getId());
		assertTrue(((ScrollableContainer) Util.findControl(roots.get("gunSelect"), 119)).getChild(0) instanceof TextControl);
	}

	/**
	 * Scans the raw file text, decoded with the platform charset, for attr=number and fails on any
	 * number not in allowed. Both sides are padded with spaces, so slot 1 does not match 11 in "0
	 * 11".
	 */
	private static void assertSlots(String file, byte[] data, String attr, String allowed) {
		for (Matcher m = Pattern.compile("\\b" + attr + "=(\\d+)").matcher(new String(data)); m.find();) {
			assertTrue(file + " uses " + attr + " slot " + m.group(1), (" " + allowed + " ").contains(" " + m.group(1) + " "));
		}
	}
}
