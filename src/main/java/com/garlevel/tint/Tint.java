/*
 * Holds one lazily created set of Paint objects used to tint, dim, gray out and make glowing
 * bitmaps and rectangles. createTintingObjects must run before the fixed-tint getters, which
 * return null until then. Most fixed tints use a LightingColorFilter that multiplies each channel
 * by the tint colour. The glow getters change their shared Paint and counters on every call, so
 * they are meant to be called once per drawn frame. Static helpers build the grayscale ColorMatrix
 * used by the gray image paint.
 */
package com.garlevel.tint;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.zombiekiller.Constants;

public class Tint {

    /**
     * Single shared instance, created on the first getInstance call.
     */
    private static Tint instance;

    private Paint paintWithYellowGlowTint;
    private Paint paintGreenTint;
    private Paint paintRedTint;
    private Paint paintYellowTint;
    private Paint paintYellowShadeTint;
    private Paint paintStanderdGreenTint;
    private Paint paintGreyTint;
    private Paint paintBlueGreyTint;
    private Paint paintYellowWithAplhaTint;
    private Paint paintStandardAlpha;
    private Paint paintLowerAlpha;
    private Paint paintDarkGreyTint, paintBlueTint, paintRateUsTint;
    Paint hdPaint;
    Paint normalPaint;
    private Paint paintGrayImageTint;
    private ColorMatrixColorFilter grayColorMatrixColorFilter;

    /**
     * Seventeen alpha steps rising from 100 to 255 and back down, read in turn by PaintYellowGlow
     * to make a pulse.
     */
    public static int colorAlpha[] = {100, 120, 140, 160, 180, 200, 220, 240, 255, 240, 220, 200, 180, 160, 140, 120, 100};

    /**
     * Lazy creation has no locking, so first use is expected from one thread.
     */
    public static Tint getInstance() {

        if (instance == null) {
            instance = new Tint();
        }
        return instance;
    }

    /**
     * Builds new Paint objects on every call, so references taken before a second call keep
     * pointing at the old ones.
     */
    public void createTintingObjects() {
        hdPaint = new Paint();
        hdPaint.setAntiAlias(true);
        hdPaint.setFilterBitmap(true);
        hdPaint.setDither(true);

        normalPaint = new Paint();
        normalPaint.setAntiAlias(true);
        normalPaint.setFilterBitmap(true);
        normalPaint.setDither(true);

        paintLowerAlpha = new Paint();
        paintLowerAlpha.setAlpha(100);
        paintStandardAlpha = new Paint();
        paintStandardAlpha.setColor(0x75000000);
        paintYellowWithAplhaTint = new Paint();
        paintYellowWithAplhaTint.setColor(0x9EFF9933);
        // LightingColorFilter ignores the alpha byte of its multiplier, so R, G and B are scaled
        // by FF, 99 and 33 out of FF. The add value of 1 raises blue by one.
        LightingColorFilter lightingColorPaintYellowWithAplhaTint = new LightingColorFilter(0x9EFF9933, 1);
        paintYellowWithAplhaTint.setColorFilter(lightingColorPaintYellowWithAplhaTint);

        paintYellowTint = new Paint();
        paintYellowTint.setColor(0xFFFAEF00);
        LightingColorFilter lightingColorPaintYellowTint = new LightingColorFilter(0xFFFAEF00, 1);
        paintYellowTint.setColorFilter(lightingColorPaintYellowTint);

        paintYellowShadeTint = new Paint();
        paintYellowShadeTint.setColor(0xFFD1A400);
        LightingColorFilter lightingColorPaintYellowShadeTint = new LightingColorFilter(0xFFD1A400, 1);
        paintYellowShadeTint.setColorFilter(lightingColorPaintYellowShadeTint);

        paintRedTint = new Paint();
        paintRedTint.setColor(0xFFB71414);
        LightingColorFilter lightingColorPaintRedTint = new LightingColorFilter(0xFFB71414, 1);
        paintRedTint.setColorFilter(lightingColorPaintRedTint);

        paintGreenTint = new Paint();
        paintGreenTint.setColor(0xFF14B714);
        LightingColorFilter lightingColorPaintGreenTint = new LightingColorFilter(0xFF14B714, 1);
        paintGreenTint.setColorFilter(lightingColorPaintGreenTint);

        paintRateUsTint = new Paint();
        paintRateUsTint.setColor(0xFF23C7A2);
        LightingColorFilter lightingColorPaintRateUsTint = new LightingColorFilter(0xFF23C7A2, 1);
        paintRateUsTint.setColorFilter(lightingColorPaintRateUsTint);

        paintStanderdGreenTint = new Paint();
        paintStanderdGreenTint.setColor(0xFF00CC00);
        LightingColorFilter lightingColorPaintStanderdGreenTint = new LightingColorFilter(0xFF00CC00, 1);
        paintStanderdGreenTint.setColorFilter(lightingColorPaintStanderdGreenTint);

        paintGreyTint = new Paint();
        paintGreyTint.setColor(0xFF423C3C);
        LightingColorFilter lightingColorPaintGreyTint = new LightingColorFilter(0xFF423C3C, 1);
        paintGreyTint.setColorFilter(lightingColorPaintGreyTint);

        paintBlueGreyTint = new Paint();
        paintBlueGreyTint.setColor(0x7F645492);
        // The filter uses an opaque multiplier while the paint colour itself carries 0x7F alpha.
        LightingColorFilter lightingColorPaintBlueGreyTint = new LightingColorFilter(0xFF645492, 1);
        paintBlueGreyTint.setColorFilter(lightingColorPaintBlueGreyTint);

        paintDarkGreyTint = new Paint();
        paintDarkGreyTint.setColor(0xFF777373);
        // With a multiplier of 0 every channel is zeroed and replaced by the add colour, so drawn
        // bitmaps become flat 777373 shapes that keep their own alpha.
        LightingColorFilter lightingColorPaintDarkGreyTint = new LightingColorFilter(0, 0xFF777373);
        paintDarkGreyTint.setColorFilter(lightingColorPaintDarkGreyTint);

        paintBlueTint = new Paint();
        paintBlueTint.setColor(0x2136F8E7);
        LightingColorFilter lightingColorPaintBlueTint = new LightingColorFilter(0x2136F8E7, 1);
        paintBlueTint.setColorFilter(lightingColorPaintBlueTint);

        paintGrayImageTint = new Paint();
        // Built once here and reused, so the gray paint always desaturates fully.
        grayColorMatrixColorFilter = new ColorMatrixColorFilter(getGrayColorFilter());
        paintGrayImageTint.setColorFilter(grayColorMatrixColorFilter);
        paintWithYellowGlowTint = new Paint();
        paintWithYellowGlowTint.setColor(0xFFFFFF00);
        // OUTER blur draws only the halo outside a shape's edge, with a radius of 25.
        paintWithYellowGlowTint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.OUTER));

    }

    /**
     * Position in colorAlpha for the next PaintYellowGlow call.
     */
    private int glowAlphaIndex = 0;

    public void resetPaintYellowGlow() {
        glowAlphaIndex = 0;
    }

    /**
     * Sets the glow paint's alpha to the next colorAlpha step, then advances the index. The canvas
     * and geometry arguments are not read here.
     */
    public void PaintYellowGlow(Canvas canvas, int x, int y, int width, int height, int blinkTime, int blinkCounter) {
        paintWithYellowGlowTint.setAlpha(colorAlpha[glowAlphaIndex]);
        glowAlphaIndex++;

        // Wraps after the seventeenth step, index 16, back to the first value.
        if (glowAlphaIndex >= colorAlpha.length)

        {
            glowAlphaIndex = 0;
        }

    }

    public Paint getHdPaint() {
        return hdPaint;
    }

    public Paint getNormalPaint() {
        return normalPaint;
    }

    public Paint getPaintGrayImageTint() {

        return paintGrayImageTint;
    }

    public Paint getPaintRateUsTint() {
        return paintRateUsTint;
    }

    /**
     * Fills the whole screen with black at the given alpha, then restores the paint's alpha. The
     * paint's colour stays black afterwards.
     */
    public void paintAplha(Canvas canvas, int aplhaValue, Paint paint) {
        int defaltAlpha = paint.getAlpha();
        paint.setColor(0xFF000000);
        paint.setAlpha(aplhaValue);
        GraphicsUtil.fillRect(0.0F, 0.0F, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, canvas, paint);
        paint.setAlpha(defaltAlpha);
    }

    /**
     * Same as the full-screen version but limited to the given rectangle; the paint colour also
     * stays black.
     */
    public void paintAplha(Canvas canvas, int aplhaValue, Paint paint, int x, int y, int width, int heigth) {
        int defaltAlpha = paint.getAlpha();
        paint.setColor(0xFF000000);
        paint.setAlpha(aplhaValue);
        GraphicsUtil.fillRect(x, y, width, heigth, canvas, paint);
        paint.setAlpha(defaltAlpha);
    }

    /**
     * Returns a new Paint on each call. Stroke settings are copied into the blur paint, which then
     * adds a normal blur of radius 4.
     */
    public Paint getPaintBlurObject() {
        Paint backStrokePaint = new Paint();
        backStrokePaint.setAntiAlias(true);
        backStrokePaint.setDither(true);
        backStrokePaint.setColor(Color.argb(100, 0x33, 0x99, 0xFF));
        backStrokePaint.setStrokeWidth(3);
        backStrokePaint.setStyle(Paint.Style.STROKE);
        backStrokePaint.setStrokeJoin(Paint.Join.ROUND);
        backStrokePaint.setStrokeCap(Paint.Cap.ROUND);
        Paint backBlurPaint = new Paint();
        backBlurPaint.set(backStrokePaint);
        backBlurPaint.setColor(Color.argb(100, 0x33, 0x99, 0xFF));
        backBlurPaint.setStrokeWidth(3);
        backBlurPaint.setMaskFilter(new BlurMaskFilter(4, BlurMaskFilter.Blur.NORMAL));
        return backBlurPaint;
    }

    private Paint paintTintGlow = new Paint();
    private Paint paintYellowTintGlow = new Paint();
    private Paint paintNormal = new Paint();
    private boolean direction = false;
    /**
     * Step added to or taken from counterTintGlow on each getPaitTintGlow call.
     */
    private float counterIncrimental = 0.3f;
    private float counterTintGlow = 40;
    /**
     * Shared by the two numbered glow getters, so calling both per frame advances the cycle
     * faster.
     */
    private int counterPaintAlfa = 40;

    /**
     * Moves counterTintGlow by 0.3 per call. Starting from 40 it falls for about 137 calls until
     * it is below -0.80, then it bounces between about -1.1 and 0. The returned Paint's filter is
     * set only by getPaitWhiteTintGlow1.
     */
    public Paint getPaitTintGlow() {// WHITE

        if (direction) {
            counterTintGlow += counterIncrimental;
            if (counterTintGlow >= 0) {
                direction = false;
            }
        } else {
            counterTintGlow -= counterIncrimental;
            if (counterTintGlow < -0.80f) {
                direction = true;
            }
        }
        return paintTintGlow;
    }

    public Paint getPaitWhiteTintGlow1() {// WHITE

        // The counter steps by 5 from 40 down to -40 over 17 calls. Only multiples of 10 match a
        // case, so on odd steps such as 35 the previous filter stays. A larger absolute counter
        // gives a larger add value and a brighter result.
        switch (counterPaintAlfa) {
            case 40:
            case -40:
                // A new filter object is allocated on each call that matches a case.
                paintTintGlow.setColorFilter(new LightingColorFilter(0x05FFFFFF, 0x00606060));
                break;
            case 30:
            case -30:
                paintTintGlow.setColorFilter(new LightingColorFilter(0x08FFFFFF, 0x00505050));
                break;
            case 20:
            case -20:
                paintTintGlow.setColorFilter(new LightingColorFilter(0x10FFFFFF, 0x00404040));
                break;
            case 10:
            case -10:
                paintTintGlow.setColorFilter(new LightingColorFilter(0x11FFFFFF, 0x00303030));
                break;
            case 0:
                // A full white multiplier with zero add leaves colours unchanged, the dimmest
                // point of the pulse.
                paintTintGlow.setColorFilter(new LightingColorFilter(0x00FFFFFF, 0x0000000));
                break;

        }

        counterPaintAlfa -= 5;
        if (counterPaintAlfa < -40) {
            counterPaintAlfa = 40;
        }
        return paintTintGlow;
    }

    public Paint getPaitYellowTintGlow1() {

        // Yellow variant: the multiplier stays fixed and only the add value follows the counter
        // shared with the white getter.
        switch (counterPaintAlfa) {
            case 40:
            case -40:
                paintYellowTintGlow.setColorFilter(new LightingColorFilter(0x05F3F414, 0x00606060));
                break;
            case 30:
            case -30:
                paintYellowTintGlow.setColorFilter(new LightingColorFilter(0x05F3F414, 0x00505050));
                break;
            case 20:
            case -20:
                paintYellowTintGlow.setColorFilter(new LightingColorFilter(0x05F3F414, 0x00404040));
                break;
            case 10:
            case -10:
                paintYellowTintGlow.setColorFilter(new LightingColorFilter(0x05F3F414, 0x00303030));
                break;
            case 0:
                paintYellowTintGlow.setColorFilter(new LightingColorFilter(0x05F3F414, 0x0000000));
                break;

        }

        counterPaintAlfa -= 5;
        if (counterPaintAlfa < -40) {
            counterPaintAlfa = 40;
        }
        return paintYellowTintGlow;
    }

    public Paint getPaintNormal() {
        return paintNormal;
    }

    public Paint getPaintYellowTint() {

        return paintYellowTint;
    }

    public Paint getPaintYellowShadeTint() {

        return paintYellowShadeTint;
    }

    public Paint getPaintRedTint() {

        return paintRedTint;
    }

    public Paint getPaintGreenTint() {

        return paintGreenTint;
    }

    public Paint getPaintStanderdGreenTint() {

        return paintStanderdGreenTint;
    }

    public Paint getPaintGreyTint() {

        return paintGreyTint;
    }

    public Paint getPaintBlueGreyTint() {

        return paintBlueGreyTint;
    }

    public Paint getPaintYellowWithAplhaTint() {

        return paintYellowWithAplhaTint;
    }

    public Paint getPaintStandardAlpha() {

        return paintStandardAlpha;
    }

    public Paint getPaintDarkGreyTint() {

        return paintDarkGreyTint;
    }

    public Paint getPaintLowerAlpha() {

        return paintLowerAlpha;
    }

    public Paint getPaintBlueTint() {

        return paintBlueTint;
    }

    /**
     * Saturation 0 turns the matrix into a grayscale one; the brightness call with 0 leaves it
     * unchanged.
     */
    public static ColorMatrix getGrayColorFilter() {
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        adjustBrightness(cm, 0);
        return cm;
    }

    public static void adjustBrightness(ColorMatrix cm, float value) {
        // Clamped to between -100 and 100, so 150 becomes 100. A clamped 0 means there is nothing
        // to add.
        value = cleanValue(value, 100);
        if (value == 0) {
            return;
        }

        // Adds value to R, G and B on the 0..255 scale. postConcat applies it after the matrix's
        // existing transform.
        float[] matrix = new float[]{
                1, 0, 0, 0, value,
                0, 1, 0, 0, value,
                0, 0, 1, 0, value,
                0, 0, 0, 1, 0,
                0, 0, 0, 0, 1};
        cm.postConcat(new ColorMatrix(matrix));
    }

    /**
     * Clamps p_val to [-p_limit, p_limit]; for example, -130 with limit 100 returns -100.
     */
    protected static float cleanValue(float p_val, float p_limit) {
        return Math.min(p_limit, Math.max(-p_limit, p_val));
    }
}
