/*
 * Builds a fixed table of text styles once and hands them out by index. The first getInst call
 * runs the private constructor, which asks createFontStyle for each index from 0 up to MAX_STYLES
 * - 1 and stores the results in order, so a style's list position equals its case number. Each
 * explicit case sets a size, style flag and colour, optionally adds border, shadow and gradient
 * settings, and then calls port with the two heights from Constants. Callers then read the stored
 * objects through getFontStyle.
 */
package com.garlevel.fontstyle;

import com.garlevel.util.Resources;
import com.garlevel.zombiekiller.Constants;

import java.util.ArrayList;

/**
 * Holds the only instance, created lazily by getInst; the constructor is private, so getInst is
 * the only way to get one.
 */
public class FontStyleGenerator {

	/**
	 * Stays null until the first getInst call, which creates the instance and the whole style list
	 * in one step.
	 */
	private static FontStyleGenerator inst;
	/**
	 * Sets how many styles the constructor builds and therefore the valid indices for
	 * getFontStyle, 0 to 26. The switch handles 0 to 23 explicitly, so indices 24, 25 and 26 go to
	 * the default branch.
	 */
	public static final int MAX_STYLES = 27;

	/**
	 * These sizes are public and not final, but each case reads the current value when it builds
	 * its style. Changing one after the first getInst call leaves the stored styles unchanged.
	 */
	public static int FONT_SIZE_20 = 20;
	public static int FONT_SIZE_22 = 22;
	public static int FONT_SIZE_24 = 24;
	public static int FONT_SIZE_28 = 28;
	public static int FONT_SIZE_34 = 34;
	public static int FONT_SIZE_60 = 60;
	/**
	 * Filled only by the constructor, in index order, so the entry at position i is whatever
	 * createFontStyle(i) returned.
	 */
	ArrayList<FontStyle> fontStyles = new ArrayList<FontStyle>();

	/**
	 * Builds all styles eagerly. Each createFontStyle call reads Resources.getResDirectory() and
	 * the Constants heights at this moment, so later changes to them do not reach the stored
	 * styles.
	 */
	private FontStyleGenerator() {
		for (int i = 0; i < MAX_STYLES; i++) {
			fontStyles.add(createFontStyle(i));
		}
	}

	/**
	 * On the first call this builds the singleton and its full style list; every later call
	 * returns that same object without rebuilding.
	 */
	public static FontStyleGenerator getInst() {
		if (inst == null) {
			inst = new FontStyleGenerator();
		}
		return inst;
	}

	/**
	 * Returns the stored object itself, not a fresh one, so changes a caller makes to it are seen
	 * by every other caller of the same index. An index below 0 or at least MAX_STYLES makes
	 * ArrayList.get throw IndexOutOfBoundsException.
	 */
	public FontStyle getFontStyle(int index) {
		return fontStyles.get(index);
	}

	/**
	 * Maps a style number to a new configured FontStyle. Each explicit case returns from inside
	 * its own block. Only the default branch reaches the final return, with a FontStyle that has
	 * had no setters and no port call.
	 */
	private FontStyle createFontStyle(int type) {
		FontStyle fontStyle = null;

		switch (type) {

		case 0:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_20);
			fontStyle.setFontStyle(0);
			// 0xff_ffffff, 0xFF_ffffff and 0xffffffff are the same int, because Java ignores
			// underscores and letter case in hex literals. Cases 0 to 4 therefore differ only in
			// size: 20, 22, 24, 28 and 34.
			fontStyle.setFontColor(0xff_ffffff);

			// Every explicit case calls port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT) last, after all other
			// setters.
			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 1:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_22);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xFF_ffffff);
			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 2:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_24);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xff_ffffff);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 3:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_28);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xff_ffffff);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 4:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_34);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xff_ffffff);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 5:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_22);
			fontStyle.setFontStyle(0);
			// Cases 5 to 8 repeat sizes 22, 24, 28 and 34 from cases 1 to 4 with this one colour
			// value instead.
			fontStyle.setFontColor(0xfffaef00);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 6:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_24);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xfffaef00);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 7:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_28);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xfffaef00);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 8:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_34);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xfffaef00);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 9:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_24);
			fontStyle.setFontStyle(1);
			fontStyle.setFontColor(0xffFFFF00);


			// When the resource directory is exactly "lres", the border and shadow setters below
			// are skipped, but the gradient settings after this block still apply. For any other
			// directory all of them run. Cases 9 and 10 are identical except for size, 24 against
			// 34.
			if(!Resources.getResDirectory().equals("lres")){
				fontStyle.setRoundJoint(false);
				fontStyle.setEnableBorder(true);
				fontStyle.setStrokeSize(2);
				fontStyle.setBorderColor(0xff000000);
				fontStyle.setUseShadow(true);
				fontStyle.setShadowRadious(1f);
				fontStyle.setShadowDx(2);
				fontStyle.setShadowDy(2);
				fontStyle.setShadowColor(0xff000000);
			}

			// Set outside the directory check, so styles 9 and 10 get the gradient with either
			// resource directory.
			fontStyle.setUseGradient(true);
			fontStyle.setGradientEndColor(0xfff79b23);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 10:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_34);
			fontStyle.setFontStyle(1);
			fontStyle.setFontColor(0xffFFFF00);


			if(!Resources.getResDirectory().equals("lres")){
				fontStyle.setRoundJoint(false);
				fontStyle.setEnableBorder(true);
				fontStyle.setStrokeSize(2);
				fontStyle.setBorderColor(0xff000000);
				fontStyle.setUseShadow(true);
				fontStyle.setShadowRadious(1f);
				fontStyle.setShadowDx(2);
				fontStyle.setShadowDy(2);
				fontStyle.setShadowColor(0xff000000);
			}

			fontStyle.setUseGradient(true);
			fontStyle.setGradientEndColor(0xfff79b23);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 11:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_22);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xff_00ff00);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 12:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_22);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xffafe5c6);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}
		case 13:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_22);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xff76acc0);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 14:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_34);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xff76acc0);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 15:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_28);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xff_00ff00);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 16:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_28);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xffb71414);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 17:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_22);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xff444444);

			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 18:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_28);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xfeff2929);

			// Uses the same directory test as case 9, but with shadow radius 2, offsets 3 and 6,
			// and a different border colour.
			if(!Resources.getResDirectory().equals("lres")){
				fontStyle.setRoundJoint(false);
				fontStyle.setEnableBorder(true);
				fontStyle.setStrokeSize(2);
				fontStyle.setBorderColor(0xfeffffff);
				fontStyle.setUseShadow(true);
				fontStyle.setShadowRadious(2f);
				fontStyle.setShadowDx(3);
				fontStyle.setShadowDy(6);
				fontStyle.setShadowColor(0xff000000);
			}

			fontStyle.setUseGradient(true);
			fontStyle.setGradientEndColor(0xfe7e0404);


			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		case 19:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_60);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xfe0bbbc1);


			// Cases 19 and 20 share this whole block, with stroke 4 and shadow offsets 2 and 4.
			// They differ only in the fill and gradient end colours.
			if(!Resources.getResDirectory().equals("lres")){
				fontStyle.setRoundJoint(false);
				fontStyle.setEnableBorder(true);
				fontStyle.setStrokeSize(4);
				fontStyle.setBorderColor(0xfeffffff);
				fontStyle.setUseShadow(true);
				fontStyle.setShadowRadious(2f);
				fontStyle.setShadowDx(2);
				fontStyle.setShadowDy(4);
				fontStyle.setShadowColor(0xff000000);
			}

			fontStyle.setUseGradient(true);
			fontStyle.setGradientEndColor(0xfe0410aa);


			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}




		case 20:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_60);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xfe016709);


			if(!Resources.getResDirectory().equals("lres")){
				fontStyle.setRoundJoint(false);
				fontStyle.setEnableBorder(true);
				fontStyle.setStrokeSize(4);
				fontStyle.setBorderColor(0xfeffffff);
				fontStyle.setUseShadow(true);
				fontStyle.setShadowRadious(2f);
				fontStyle.setShadowDx(2);
				fontStyle.setShadowDy(4);
				fontStyle.setShadowColor(0xff000000);
			}

			fontStyle.setUseGradient(true);
			fontStyle.setGradientEndColor(0xfe06c916);


			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}




		case 21:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_60);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xfefffc00);


			if(!Resources.getResDirectory().equals("lres")){
				fontStyle.setRoundJoint(false);
				fontStyle.setEnableBorder(true);
				fontStyle.setStrokeSize(4);
				fontStyle.setBorderColor(0xfe000000);
				fontStyle.setUseShadow(true);
				fontStyle.setShadowRadious(1f);
				fontStyle.setShadowDx(2);
				fontStyle.setShadowDy(5);
				fontStyle.setShadowColor(0xff000000);
			}

			fontStyle.setUseGradient(true);
			fontStyle.setGradientEndColor(0xfecb5a03);


			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}
		case 22:
		{
			fontStyle = new FontStyle();
			// Passes the literal 50 rather than a named constant. Apart from this size, case 22
			// matches case 21 setter for setter.
			fontStyle.setFontSize(50);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xfefffc00);


			if(!Resources.getResDirectory().equals("lres")){
				fontStyle.setRoundJoint(false);
				fontStyle.setEnableBorder(true);
				fontStyle.setStrokeSize(4);
				fontStyle.setBorderColor(0xfe000000);
				fontStyle.setUseShadow(true);
				fontStyle.setShadowRadious(1f);
				fontStyle.setShadowDx(2);
				fontStyle.setShadowDy(5);
				fontStyle.setShadowColor(0xff000000);
			}

			fontStyle.setUseGradient(true);
			fontStyle.setGradientEndColor(0xfecb5a03);


			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		// Reuses the border and shadow block of cases 21 and 22 with size 60 and its own fill and
		// gradient end colours.
		case 23:
		{
			fontStyle = new FontStyle();
			fontStyle.setFontSize(FONT_SIZE_60);
			fontStyle.setFontStyle(0);
			fontStyle.setFontColor(0xfefc7b04);


			if(!Resources.getResDirectory().equals("lres")){
				fontStyle.setRoundJoint(false);
				fontStyle.setEnableBorder(true);
				fontStyle.setStrokeSize(4);
				fontStyle.setBorderColor(0xfe000000);
				fontStyle.setUseShadow(true);
				fontStyle.setShadowRadious(1f);
				fontStyle.setShadowDx(2);
				fontStyle.setShadowDy(5);
				fontStyle.setShadowColor(0xff000000);
			}

			fontStyle.setUseGradient(true);
			fontStyle.setGradientEndColor(0xfe9d0d02);


			fontStyle.port(Constants.MASTER_HEIGHT, Constants.SCREEN_HEIGHT);
			return fontStyle;
		}

		// Reached for any number without a case, which includes 24, 25 and 26 from the constructor
		// loop. The result keeps FontStyle's own defaults and is not passed through port.
		default: {


			fontStyle = new FontStyle();


		}






		}

		// Only the default branch gets here, since every explicit case has already returned its
		// own fontStyle.
		return fontStyle;
	}

}
