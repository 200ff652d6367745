/*
 * Holds the settings of one text style, which GFont turns into paints the first time the style is
 * used. Sizes, stroke width and shadow geometry start in design pixels. port rescales them once to
 * the screen, so it must run after the setters and before GFont builds its paints, because GFont
 * caches those paints. Colours are ARGB ints and are never ported.
 */
package com.garlevel.fontstyle;

/**
 * One text style as FontStyleGenerator builds it: size, bold, colour, an optional border, drop
 * shadow and vertical gradient. Sizes and offsets are given for an 800 pixel high design and
 * brought to the screen by port(). GFont reads the getters when it draws.
 */
public class FontStyle {

	/**
	 * The defaults give a 20 px, normal-weight, opaque white style with no border, shadow or
	 * gradient.
	 */
	private float fontSize = 20;
	private int fontStyle = 0;
	private int fontColor = 0xffffffff;

	/**
	 * Picks the stroke join of the border paint, so it matters only when a border is enabled.
	 */
	private boolean roundJoint = false;
	private boolean enableBorder = false;
	/**
	 * Border width in design pixels, rescaled by port.
	 */
	private float strokeSize = 0;
	private int borderColor = 0xff000000;

	/**
	 * GFont puts the shadow on the border paint when there is a border, and otherwise on the fill.
	 */
	private boolean useShadow = false;
	private float shadowRadious = 0;
	private float shadowDx = 0;
	private float shadowDy = 0;
	private int shadowColor = 0xff000000;

	/**
	 * GFont draws the gradient from the font colour at the top to the end colour at the bottom,
	 * with both ends opaque.
	 */
	private boolean useGradient = false;
	private int gradientEndColor = 0xffffffff;

	public void setFontSize(int fontSize) {
		// Kept as a float, so port scales without rounding until getFontSize truncates.
		this.fontSize = fontSize;
	}

	/**
	 * The ported size in pixels, rounded down.
	 */
	public int getFontSize() {
		// For example, a ported 12.6 reads back as 12.
		return (int) fontSize;
	}

	/**
	 * GFont sets its text size from this unrounded value.
	 */
	public float getFontSizeF() {
		return fontSize;
	}

	/**
	 * 0 normal, 1 bold (android.graphics.Typeface styles).
	 */
	public void setFontStyle(int fontStyle) {
		this.fontStyle = fontStyle;
	}

	public int getFontStyle() {
		return fontStyle;
	}

	public void setFontColor(int fontColor) {
		this.fontColor = fontColor;
	}

	public int getFontColor() {
		return fontColor;
	}

	public void setRoundJoint(boolean roundJoint) {
		this.roundJoint = roundJoint;
	}

	public boolean isRoundJoint() {
		return roundJoint;
	}

	public void setEnableBorder(boolean enableBorder) {
		this.enableBorder = enableBorder;
	}

	public boolean isEnableBorder() {
		return enableBorder;
	}

	public void setStrokeSize(float strokeSize) {
		this.strokeSize = strokeSize;
	}

	public float getStrokeSize() {
		return strokeSize;
	}

	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}

	public int getBorderColor() {
		return borderColor;
	}

	public void setUseShadow(boolean useShadow) {
		this.useShadow = useShadow;
	}

	public boolean isUseShadow() {
		return useShadow;
	}

	public void setShadowRadious(float shadowRadious) {
		this.shadowRadious = shadowRadious;
	}

	public float getShadowRadious() {
		return shadowRadious;
	}

	public void setShadowDx(float shadowDx) {
		this.shadowDx = shadowDx;
	}

	public float getShadowDx() {
		return shadowDx;
	}

	public void setShadowDy(float shadowDy) {
		this.shadowDy = shadowDy;
	}

	public float getShadowDy() {
		return shadowDy;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public void setUseGradient(boolean useGradient) {
		this.useGradient = useGradient;
	}

	public boolean isUseGradient() {
		return useGradient;
	}

	/**
	 * The colour at the bottom of the text; the top has the font colour.
	 */
	public void setGradientEndColor(int gradientEndColor) {
		this.gradientEndColor = gradientEndColor;
	}

	public int getGradientEndColor() {
		return gradientEndColor;
	}

	/**
	 * Scales the size, border and shadow from a design height to the screen height, e.g. size 20
	 * on an 800 design becomes 12 on a 480 high screen. Called once, after the other setters.
	 */
	public void port(int designHeight, int screenHeight) {
		// The float cast avoids integer division: a 480 screen against an 800 design gives 0.6,
		// turning stroke 3 into 1.8. A second call would scale everything again.
		float f = (float) screenHeight / designHeight;
		fontSize *= f;
		strokeSize *= f;
		shadowRadious *= f;
		shadowDx *= f;
		shadowDy *= f;
	}
}
