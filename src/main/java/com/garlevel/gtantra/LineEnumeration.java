/*
 * Greedy word wrapping: wrapText measures each growing line with the font and closes the line when
 * the next word would overflow. Every paragraph yields at least one line, including empty ones.
 */
package com.garlevel.gtantra;

import java.util.ArrayList;

/**
 * Breaks text into lines no wider than a width in a GFont's current style: at spaces, at '\n',
 * and inside a word only when the word alone is too wide.
 */
public class LineEnumeration {

	private GFont font;

	public LineEnumeration(GFont font, String text, int width) {
		this.font = font;
	}

	public String[] wrapText(String text, int width) {
		ArrayList<String> lines = new ArrayList<String>();
		// The -1 limit keeps trailing empty strings, so text ending in '\n' gives a final empty
		// line.
		for (String paragraph : text.split("\n", -1)) {
			String line = "";
			for (String word : paragraph.split(" ")) {
				if (word.length() == 0) {
					continue;
				}
				String joined = line.length() == 0 ? word : line + " " + word;
				if (font.getStringWidth(joined) <= width) {
					line = joined;
					continue;
				}
				if (line.length() > 0) {
					lines.add(line);
				}
				// a word wider than the whole line is cut where it stops fitting
				while (word.length() > 1 && font.getStringWidth(word) > width) {
					int n = 1;
					// n stops one short of the word's length, so each cut leaves at least one
					// character; a single character wider than width stays on its own line.
					while (n < word.length() - 1 && font.getStringWidth(word.substring(0, n + 1)) <= width) {
						n++;
					}
					lines.add(word.substring(0, n));
					word = word.substring(n);
				}
				line = word;
			}
			lines.add(line);
		}
		return lines.toArray(new String[lines.size()]);
	}
}
