/*
 * Holds word-wrapped text for a box of fixed width and tracks a vertical scroll offset when the
 * text is taller than the box. The constructor and setHeight decide whether scrolling is needed
 * and, if it is, reserve room for an arrow at the top and bottom. paint records where the box was
 * drawn, and pointerPressed and pointerDragged use that position to move and clamp the offset.
 */
package com.garlevel.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.LineEnumeration;

public class ScrollableBox {
    // used for displaying an arrow button.
    private static final int ARROW_PADDING = 2;

    private GFont font;
    private int width;

    // Optimal display height
    private int origionalHeight;

    // Actual height of the box.
    private int height;

    // Height of the string
    private int stringheight;

    // Padding in the component.
    private int padding = 0;

    // Anchor point for text alignment
    private int anchor;

    // Is scrollable
    private boolean isScrollable;

    // Down pointing arrow.
    // will be used as a button to scroll the page;
    private Bitmap downArrow;

    // height of the text
    private int actualHeight;

    // start y for the rectangle
    private int startY;

    public String[] text;

    // Other variables
    private int lastY;
    /**
     * Scroll offset in pixels, kept between -maxScrolledY and 0 by pointerDragged.
     */
    private int scrolledY;
    private int maxScrolledY;
    private int paintX;
    private int paintY;

    /**
     * Lines come from LineEnumeration wrapping at the given width, and downArrow is read only when
     * scrolling is needed. Ten 15-pixel lines (150) in a 100-pixel box with a 12-pixel arrow give
     * startY 14, a visible height of 100 - (24 + 4) = 72 and maxScrolledY 78, while
     * origionalHeight keeps the full 100.
     */
    public ScrollableBox(String text, GFont font, int width, int origionalHeight, Bitmap downArrow, int anchor) {
        this.font = font;
        LineEnumeration linEnum = new LineEnumeration(font, text, width);
        this.text = linEnum.wrapText(text, width);
        this.origionalHeight = origionalHeight;
        actualHeight = this.text.length * font.getFontHeight();
        stringheight = padding + actualHeight;
        this.anchor = anchor;
        if(origionalHeight < actualHeight) {
            isScrollable = true;
            startY += downArrow.getHeight() + ARROW_PADDING;
            origionalHeight -= (2 * downArrow.getHeight() + ARROW_PADDING * 2);
        } else {
            isScrollable = false;
            startY = 0;
        }
        this.width = width;
        height = origionalHeight;
        this.downArrow = downArrow;
        maxScrolledY = actualHeight - height;
        // A scrollable box keeps a single alignment flag: 0x10 wins over 2, and 2 wins over 1,
        // because later checks overwrite earlier ones. If none of these bits is set, the anchor is
        // unchanged.
        if(isScrollable) {
            if((anchor & 1) != 0) {
                anchor = 1;
            }
            if((anchor & 2) != 0) {
                anchor = 2;
            }
            if((anchor & 0x10) != 0) {
                anchor = 16;
            }
            this.anchor = anchor;
        }
    }

    /**
     * Applies the constructor's height rule again, recomputing startY, the visible height and
     * maxScrolledY without rewrapping the text.
     */
    public void setHeight(int height) {
        origionalHeight = height;

        if(height < actualHeight) {
            isScrollable = true;
            startY = downArrow.getHeight() + ARROW_PADDING;
            height -= (2 * downArrow.getHeight() + ARROW_PADDING * 2);
        } else {
            isScrollable = false;
            startY = 0;
        }
        this.height = height;
        maxScrolledY = actualHeight - this.height;
    }

    /**
     * Only the drawing position is stored; the pointer handlers hit-test against it, so they use
     * 0,0 until paint has run.
     */
    public void paint(Canvas canvas, int x, int y, Paint paint) {
        paintX = x;
        paintY = y;
        Rect r = canvas.getClipBounds();
        int cx = r.left;
        int cy = r.top;
        int cw = r.width();
        int ch = r.height();
    }

    public boolean isIsScrollable() {
        return isScrollable;
    }

    public int getWidth() {
        return width;
    }
    public int getActualHeight() {
        return actualHeight;
    }

    public int getOrigionalHeight() {
        return origionalHeight;
    }

    public void pointerPressed(int x,int y){
        if(!isScrollable)
            return;
        // Stored so the first drag measures its movement from the press point.
        lastY = y;
        // hit tests on the top and bottom arrow areas; results are not used
        Util.isInRect(paintX, paintY, width, downArrow.getHeight(), x, y);
        Util.isInRect(paintX, paintY + origionalHeight - downArrow.getHeight(), width, downArrow.getHeight(), x, y);
    }

    public void pointerDragged(int x,int y){
        if(!isScrollable)
            return;
        int deltaY = y - lastY;
        // lastY is updated even outside the box, so a drag that comes back in does not jump.
        lastY = y;
        if(Util.isInRect(paintX,paintY,width,origionalHeight,x,y)) {
            scrolledY = scrolledY + deltaY;
            // Clamped to the range -maxScrolledY to 0; with maxScrolledY 78, an offset of -70
            // dragged by -20 becomes -90 and is set to -78.
            if (scrolledY < -maxScrolledY) {
                scrolledY = -maxScrolledY;
            } else if (scrolledY > 0) {
                scrolledY = 0;
            }
        }
    }

    public void keyPressed(int keyCode) {

    }


}
