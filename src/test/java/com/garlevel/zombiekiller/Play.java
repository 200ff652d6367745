/*
 * Reads the script file twice. The first pass applies every save line to GlobalStorage before
 * GameDriver.start, so the game loads that progress at creation. The second pass runs every other
 * line in order against the driver and prints the status after each. A failed until or an unknown
 * word is reported in the printed line instead of stopping the script.
 */
package com.garlevel.zombiekiller;

import com.garlevel.util.GlobalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Vector;

/**
 * The start command: plays the game under Robolectric on a 960x640 landscape screen, following a
 * script of a player's actions (mvn -q test -Dtest=Play -Dplay=play/menu.txt). One action a line:
 * wait MS, until STATE [MS], tap X Y, drag X1 Y1 X2 Y2, back, shot NAME; '#' starts a comment.
 * Lines "save KEY VALUE" give the player's saved progress before the game starts (VALUE: true or
 * false, a number, or numbers joined by commas for a list such as levelInfo).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class Play {

	@Test
	public void play() throws Exception {
		// The default path is relative to the working directory.
		String script = System.getProperty("play", "play/menu.txt");
		List<String> lines = Files.readAllLines(Paths.get(script));
		for (String line : lines) {
			// Splits on runs of whitespace after trimming; a blank line gives one empty word. A
			// save line with fewer than three words fails with an index error.
			String[] w = line.trim().split("\\s+");
			if (w[0].equals("save")) {
				GlobalStorage.getInstance().addValue(w[1], savedValue(w[2]));
			}
		}
		GameDriver game = GameDriver.start();
		System.out.println("start: " + game.status());
		for (String line : lines) {
			String[] w = line.trim().split("\\s+");
			if (w[0].isEmpty() || w[0].startsWith("#") || w[0].equals("save")) {
				continue;
			}
			String extra = "";
			switch (w[0]) {
			case "wait":
				game.run(Long.parseLong(w[1]));
				break;
			case "until":
				// Waits 30000 ms when no limit is given.
				boolean reached = game.until(Integer.parseInt(w[1]), w.length > 2 ? Long.parseLong(w[2]) : 30000);
				extra = reached ? "" : " (not reached)";
				break;
			case "tap":
				game.tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
				break;
			case "drag":
				game.drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
				break;
			case "back":
				game.back();
				break;
			case "shot":
				extra = " -> " + game.shot(w[1]);
				break;
			default:
				extra = " (unknown step)";
			}
			System.out.println(line.trim() + ": " + game.status() + extra);
		}
	}

	/**
	 * Example: "true" gives a Boolean, "1,3,0" gives the list 1, 3, 0, and "7" gives the Integer
	 * 7. A one-element list needs a trailing comma, as in "5,". Any other word throws
	 * NumberFormatException.
	 */
	private static Object savedValue(String v) {
		if (v.equals("true") || v.equals("false")) {
			return Boolean.valueOf(v);
		}
		if (v.contains(",")) {
			Vector<Integer> list = new Vector<Integer>();
			for (String n : v.split(",")) {
				list.add(Integer.valueOf(n));
			}
			return list;
		}
		return Integer.valueOf(v);
	}
}
