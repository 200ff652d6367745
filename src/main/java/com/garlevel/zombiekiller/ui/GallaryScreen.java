/*
 * Draws a paged grid of challenge boxes, four columns by two rows per page, inside a bordered
 * panel under a title, with page dots beneath, and lets the player swipe between pages or tap a
 * box. The constructor sets the speed, the threshold and the scaled paddings. loadRequiredImages
 * must then run before reset or paint, since both read the resized box image and the layout it
 * computes. Touch handlers only set diffX, pointerReleased and hasSwitchedScreen; each paint call
 * draws the offset pages and advances the slide by one step.
 */
package com.garlevel.zombiekiller.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.miniframework.CornersPNGBox;
import com.garlevel.miniframework.ResourceManager;
import com.garlevel.util.Util;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerEngine;

public class GallaryScreen
{

	public static final int MAX_COLUMNS = 4;
	public static final int MAX_ROWS = 2;

	/**
	 * Static, so all instances share it; portCalculations sets it from the screen width, as it
	 * does ANIMATION_MOVEMENT_SPEED.
	 */
	private static int MOVEMENT_THREASHHOLD;
	private static int ANIMATION_MOVEMENT_SPEED;
	/**
	 * Horizontal offset of the visible page in pixels: positive while dragged right, negative
	 * while dragged left, zero at rest; paint steps it back toward 0 or out toward plus or minus
	 * screenWidth.
	 */
	private int diffX;
	private int screenWidth, screenHeight;
	/**
	 * drawBox draws boxes with a lower global index as unlocked (number plus stars) and the rest
	 * greyed.
	 */
	public static int MAX_UNLOCAKED_CHALLANGES = 17;
	// Position of top left box
	private static int LEFT_START_X;
	/**
	 * Static like LEFT_START_X; both are recomputed by calculateParameters once the box image has
	 * been resized.
	 */
	private static int TOP_START_Y;
	private int modeX;
	private int modeY;
	private int stringY;

	private static Bitmap boxImage;
	private CornersPNGBox bg_box;
	
	private static Bitmap star;
	int totalBoxes;

	private static Bitmap selectedDotImage;
	private static Bitmap unselectedDotImage;
	private final boolean VERTICAL_PADDING_FIXED =true;
	/**
	 * Scaled in place by portCalculations, so after construction it holds device pixels.
	 */
	private int VERTICAL_PADDING = 35;
	private final boolean HORIZONTAL_PADDING_FIXED = true;
	private int HORIZONTAL_PADDING = 35;
	private final boolean DRAW_DOTS = true;
	private static final int PADDING_OF_DOTS = 30;
	private int scalePercentageBox;
	private int scalePercentageStar;
	
	/**
	 * Global box index under the pointer, set on press and again on a tap release.
	 */
	public int selectedIndex;
	// Calculate required parameters
	// for drawing
	private void portCalculations()
	{
		// Example: a screenWidth of 800 gives a slide step of 200 px per frame and a swipe
		// threshold of 120 px.
		ANIMATION_MOVEMENT_SPEED = screenWidth / 4;
		MOVEMENT_THREASHHOLD = (screenWidth * 15) / 100;

		// Scaling the field in place means a second call would scale it again; only the
		// constructor calls this method.
		VERTICAL_PADDING = Util.getScaleValue(VERTICAL_PADDING, Constants.y_scale);
		HORIZONTAL_PADDING = Util.getScaleValue(HORIZONTAL_PADDING, Constants.x_scale);

	}
	private void calculateParameters()
	{
		// Centres the two rows plus one gap vertically and the four columns plus three gaps
		// horizontally, e.g. height 480, box height 80, padding 35: (480 - 195) >> 1 = 142.
		TOP_START_Y = (screenHeight - ((boxImage.getHeight() * MAX_ROWS) + VERTICAL_PADDING)) >> 1;
		LEFT_START_X = (screenWidth - ((boxImage.getWidth() * MAX_COLUMNS) + (HORIZONTAL_PADDING * 3))) >> 1;
		totalBoxes = MAX_ROWS * MAX_COLUMNS;
		// Integer division, and the result is the last page index rather than a page count; e.g.
		// 20 levels gives 2, so pages 0..2, with page 2 holding 4 boxes.
		max_screens = ChallengesMenu.TOTAL_LEVELS / totalBoxes;
		modeX = (Constants.SCREEN_WIDTH - Constants.GRANEDE_BOX.getWidth()) >> 1;
		// Places the title box one padding above the grid, centred on the full screen width.
		modeY = TOP_START_Y - VERTICAL_PADDING - Constants.GRANEDE_BOX.getHeight();

		stringY = Math.abs((Constants.GRANEDE_BOX.getHeight() - (Constants.FONT.getFontHeight() * 2)) / 2);

	}

	/* current Screen */
	private int currentScreen = 0;
	/**
	 * Used inclusively as the highest valid page by paint, drawDots and the touch handlers.
	 */
	int max_screens;

	private boolean pointerReleased = false;
	private boolean hasSwitchedScreen = false;
	/**
	 * While true, all three pointer handlers return early, so a slide cannot be interrupted.
	 */
	private boolean isAnimating = false;

	private int DOTS_Y_POSITION;

	public StringBuffer strMedalsType = new StringBuffer();

	boolean reverse = false;
	int count = 0;
	int rescale = 100;

	// create new Screen Object
	public GallaryScreen(Context context, int screenWidth, int screenHeight)
	{
		this.screenHeight = screenHeight;
		this.screenWidth = screenWidth;
		// The boxes are drawn at twice the button image size and the stars at 40 percent of the
		// star image size.
		this.scalePercentageBox = 200;
		this.scalePercentageStar = 40;
		portCalculations();
	

	}

	public void loadRequiredImages() {
		Constants.STAR.loadImage();
		Constants.GRANEDE_BOX.loadImage();
		Constants.BUTTON.loadImage();
		Constants.BLUE_BORDER_TOP_LEFT.loadImage();
		Constants.BLUE_BORDER_TOP.loadImage();
		Constants.BLUE_BORDER_LEFT.loadImage();
		boxImage = Util
				.resizeImageWithTransperency(Constants.BUTTON.getImage(), Constants.BUTTON.getWidth() * scalePercentageBox / 100,
						Constants.BUTTON.getHeight() * scalePercentageBox / 100);
		star = Util
				.resizeImageWithTransperency(Constants.STAR.getImage(), Constants.STAR.getWidth() * scalePercentageStar / 100,
						Constants.STAR.getHeight() * scalePercentageStar  / 100);
		// Must come after the resizing, because the layout uses the resized box dimensions.
		calculateParameters();
		// The page dots are the small star; drawDots greys those of the other pages.
		selectedDotImage = star;
		unselectedDotImage = star;
		bg_box = new CornersPNGBox(Constants.BLUE_BORDER_TOP_LEFT.getImage(), Constants.BLUE_BORDER_TOP.getImage(),
				Constants.BLUE_BORDER_LEFT.getImage(), 0x80021F4C, ResourceManager.getInstance().getImageResource(-1));
		
	}
	
	// Reset required elements
	public void reset()
	{
		// Reads boxImage, so loadRequiredImages must have run first.
		currentScreen = 0;
		diffX = 1;
		hasSwitchedScreen = false;
		isAnimating = false;
		isFromPointerPress = false;
		distance = (boxImage.getHeight() - (Constants.FONT.getFontHeight() + boxImage.getHeight())) / 3;

	}
	private int totalHeart;
	private int[] levelWiseHeart = new int[50];
	ColorMatrix cm = new ColorMatrix();
	/**
	 * Colour matrix applied to the dots of other pages and to locked boxes.
	 */
	float[] graybox = new float[] { 0.3f, 0.59f, 0.1f, 0f, 0f, 0.3f, 0.59f, 0.1f, 0f, 0f, 0.3f, 0.59f, 0.1f, 0f, 0f,
			1f, 1f, 1f, 1f, 1f, };
	/**
	 * Colour matrix applied to the three background stars behind the earned ones.
	 */
	float[] gray_star = new float[] { 0.3f, 0.0f, 0.1f, 0f, 0f, 0.3f, 0.0f, 0.1f, 0f, 0f, 0.3f, 0.0f, 0.1f, 0f, 0f, 1f,
			1f, 1f, 1f, 1f, };
	

	int distance;

	// Paint all required things on the canvas
	public void paint(Canvas canvas, Paint p)
	{
		// The panel starts one padding left of and above the grid, so the grid sits inside its
		// border.
		bg_box.paint(canvas, LEFT_START_X - HORIZONTAL_PADDING, TOP_START_Y - VERTICAL_PADDING, boxImage.getWidth()
				 * MAX_COLUMNS + HORIZONTAL_PADDING * 5, VERTICAL_PADDING * 3 + boxImage.getHeight() * MAX_ROWS,p);
		
		
		
		Constants.FONT.setColor(0);
		Constants.FONT.drawString(canvas, "CHALLENGES", modeX
				+ ((Constants.GRANEDE_BOX.getWidth() - Constants.FONT.getStringWidth("CHALLENGES")) >> 1), modeY
				+ (Constants.GRANEDE_BOX.getHeight() >> 1), 0, p);
		
		
		// A page index outside 0..max_screens sends the screen back to the first page through
		// reset.
		if (currentScreen < 0 || currentScreen > max_screens)
		{
			reset();
		}
		
		// Clips to the grid area so a neighbouring page sliding in is cut at the grid edges;
		// restore comes before the dots are drawn.
		canvas.save();
		canvas.clipRect(new Rect(LEFT_START_X - HORIZONTAL_PADDING + Util.getScaleValue(5, Constants.x_scale),
				TOP_START_Y, LEFT_START_X
						- Util.getScaleValue(5, Constants.x_scale)
						+ ((boxImage.getWidth() + HORIZONTAL_PADDING) * MAX_COLUMNS), TOP_START_Y
						- VERTICAL_PADDING + ((VERTICAL_PADDING + (boxImage.getHeight())) * MAX_ROWS)));
		if (Math.abs(diffX) > 0)
		{
			// Dragging right reveals the previous page one screenWidth to the left; dragging left
			// reveals the next page one screenWidth to the right.
			if (diffX > 0)
			{
				paintGallaryBox(canvas, diffX, 0, currentScreen, p);
				if (currentScreen > 0)
				{
					paintGallaryBox(canvas, diffX - screenWidth, 0, currentScreen - 1, p);
				}
			}
			else
			{
				paintGallaryBox(canvas, diffX, 0, currentScreen, p);
				if (currentScreen < max_screens)
				{
					paintGallaryBox(canvas, diffX + screenWidth, 0, currentScreen + 1, p);
				}
			}
			// After release, each paint call moves diffX one step; the direction depends on
			// whether pointerReleased decided to switch pages.
			if (pointerReleased)
			{
				isAnimating = true;
				if (!hasSwitchedScreen)
				{
					int diff = diffX / Math.abs(diffX);
					if (diffX > 0)
					{
						diffX -= ANIMATION_MOVEMENT_SPEED;
					}
					else if (diffX < 0)
					{
						diffX += ANIMATION_MOVEMENT_SPEED;
					}

					// A sign change means the step overshot zero. E.g. with diffX 250 and a step
					// of 200: 250 becomes 50, then -150, and the sign flip snaps it to 0.
					if (diffX == 0 || diff != (diffX / Math.abs(diffX)))
					{
						isAnimating = false;
						diffX = 0;
					}
				}
				else
				{
					int diff = diffX / Math.abs(diffX);
					if (diffX < 0)
					{
						diffX -= ANIMATION_MOVEMENT_SPEED;
					}
					else
					{
						diffX += ANIMATION_MOVEMENT_SPEED;
					}

					// E.g. with width 800, step 200 and diffX -150: -350, -550, -750, -950, which
					// reaches the width, so currentScreen goes up by one and diffX returns to 0.
					if (Math.abs(diffX) >= screenWidth)
					{
						if (diffX < 0)
						{
							currentScreen++;
						}
						else
						{
							currentScreen--;
						}
						diffX = 0;
						isAnimating = false;
					}
				}
			}
		}
		else
		{
			paintGallaryBox(canvas, 0, 0, currentScreen, p);
		}

		canvas.restore();
		drawDots(canvas, p);

	}

	private void drawDots(Canvas canvas, Paint p)
	{
		// Covers max_screens + 1 dots and max_screens gaps, e.g. 3 pages of 20 px stars: 2*20 +
		// 2*30 + 20 = 120, centred on the screen.
		int width = unselectedDotImage.getWidth() * max_screens + PADDING_OF_DOTS * max_screens
				+ selectedDotImage.getWidth();
		int x = ((screenWidth - width) >> 1);
		for (int i = 0; i <= max_screens; i++)
		{
			if (i == currentScreen)
			{
				canvas.drawBitmap(selectedDotImage, x, DOTS_Y_POSITION, p);
				x += selectedDotImage.getWidth() + PADDING_OF_DOTS;
			}
			else
			{
				cm.set(graybox);
				p.setColorFilter(new ColorMatrixColorFilter(cm));
				canvas.drawBitmap(selectedDotImage, x, DOTS_Y_POSITION, p);
				x += unselectedDotImage.getWidth() + PADDING_OF_DOTS;
				// reset clears the colour filter so the next dot is not greyed, but it also clears
				// every other setting on the shared Paint.
				p.reset();

			}
		}
	}

	private void paintGallaryBox(Canvas canvas, int xOffset, int yOffset, int screenNumber, Paint p)
	{

		int x = xOffset + LEFT_START_X;
		int y = yOffset + TOP_START_Y;
		// Maps global indices to grid cells, e.g. i = 13 on page 1: firstIndex 8, index 5, so row
		// 1, column 1.
		int firstIndex = screenNumber * totalBoxes;
		int lastIndex = firstIndex + totalBoxes;
		for (int i = firstIndex; i < lastIndex && i < ChallengesMenu.TOTAL_LEVELS; i++)
		{
			int index = i - firstIndex;
			int row = index / MAX_COLUMNS;
			int col_x = x + (index % MAX_COLUMNS) * (boxImage.getWidth() + HORIZONTAL_PADDING);
			int row_y = y + (row) * (boxImage.getHeight() + VERTICAL_PADDING);
			if (i >= 0)
			{
				drawBox(canvas, col_x, row_y, i, i > MAX_UNLOCAKED_CHALLANGES, p);
			}
		}
	}

	public void resetIncDec()
	{
		reverse = false;
		count = 0;
	}

	/**
	 * Every delay-th call moves val by 1: down until it reaches limit - stepsize, then up until
	 * limit + stepsize, then down again. count and reverse persist between calls until
	 * resetIncDec. E.g. limit 100, step 5: 100 falls to 95, then rises to 105.
	 */
	public int incDec(int val, int stepsize, int limit, int delay)
	{
		if (++count == delay)
		{
			count = 0;
			if (!reverse)
			{
				if (val > (limit - stepsize))
				{
					--val;
					if (val <= (limit - stepsize))
						reverse = true;
				}
			}
			else
			{
				if (val < (limit + stepsize))
				{
					++val;
					if (val >= (limit + stepsize))
						reverse = false;
				}
			}
		}
		return val;
	}

	private void drawBox(Canvas canvas, int x, int y, int index, boolean isLock, Paint p)
	{

		// With rescale at 100, the centring offsets are 0, so the selected box is drawn at its
		// normal position and size.
		rescale = 100;
		if (index < MAX_UNLOCAKED_CHALLANGES)
		// Not locked
		{

			if (index == selectedIndex) {
				GraphicsUtil.drawScaledBitmap(canvas, boxImage, x + ((boxImage.getWidth() - boxImage.getWidth() * rescale / 100) >> 1), y
						+ ((boxImage.getHeight() - boxImage.getHeight() * rescale / 100) >> 1), 5, rescale, p);
			} else {
				GraphicsUtil.drawBitmap(canvas, boxImage, x, y, 5, p);
			}
			
			int textX = x
					+ Math.abs((boxImage.getWidth() - Constants.FONT.getStringWidth((index + 1) + "")) >> 1);

			// Labels 1 and 10 to 19 are moved left by half the width of "1".
			if (index + 1 == 1 || (index + 1 > 9 && index + 1 < 20))
			{
				textX = textX - (Constants.FONT.getStringWidth("1") >> 1);
			}
			int textY = y + (boxImage.getHeight() >> 1) - Constants.FONT.getFontHeight();

			Constants.FONT.setColor(1);
			Constants.FONT.drawString(canvas, (index + 1) + "", textX, textY, 0, p);

			// Centres a row of three stars in the box; each star k is placed k * starWidth + k
			// pixels from that start.
			int starsOffsetX = (boxImage.getWidth() - (star.getWidth() * 3 - 3)) >> 1;
			int starsY = y + (boxImage.getHeight() >> 1);
			// Grey background stars, then the earned stars on top
			for (int k = 0; k < 3; k++)
			{
				cm.set(gray_star);
				p.setColorFilter(new ColorMatrixColorFilter(cm));

				GraphicsUtil.drawBitmap(canvas, star, starsOffsetX + k + (x + (star.getWidth()* k)), starsY, 0, p);
				p.reset();
			}

			// Draws the earned stars over the grey ones; the vector element at this index must be
			// an Integer, or the cast throws.
			for (int k = 0; k < ((Integer) ZombieKillerEngine.rmsVector.elementAt(index)).intValue(); k++)
			{
				GraphicsUtil.drawBitmap(canvas, star, starsOffsetX + k + (x + (star.getWidth()* k)), starsY, 0, p);
			}
		}
		else
		{
			cm.set(graybox);
			p.setColorFilter(new ColorMatrixColorFilter(cm));
			GraphicsUtil.drawBitmap(canvas, boxImage, x, y, 5, p);
			p.reset();

			int textX = x
					+ Math.abs((boxImage.getWidth() - Constants.FONT.getStringWidth((index + 1) + "")) >> 1);

			if (index + 1 == 1 || (index + 1 > 9 && index + 1 < 20))
			{
				textX = textX - (Constants.FONT.getStringWidth("1") >> 1);
			}
			int textY = y + (boxImage.getHeight() >> 1)
					- (Constants.FONT.getStringHeight("0") >> 1);
			Constants.FONT.setColor(1);
			Constants.FONT.drawString(canvas, (index + 1) + "", textX, textY, 0, p);

		}

	}

	/**
	 * Returns rate as a percentage of a base: 20 for index 0, 200 for other indices below 10
	 * (negatives included), 300 from 10 up. E.g. index 5, rate 150: 15000 / 200 = 75, with integer
	 * truncation.
	 */
	public int getRatting(int index, int rate)
	{

		int base;
		if (index != 0 && index < 10)
		{
			base = 200;
		}
		else if (index >= 10)
		{
			base = 300;
		}
		else
		{
			base = 20;
		}

		return rate * 100 / base;

	}

	private void checkSelectedBox(int x, int y)
	{
		// Hit test using the same cell geometry as paintGallaryBox with no drag offset; the first
		// box containing the point wins.
		int xPos = LEFT_START_X;
		int yPos = TOP_START_Y;
		int firstIndex = totalBoxes * currentScreen;
		int lastIndex = firstIndex + totalBoxes;
		for (int i = firstIndex; i < lastIndex && i < ChallengesMenu.TOTAL_LEVELS; i++)
		{
			int index = i - firstIndex;
			int row = index / MAX_COLUMNS;
			if (isInRect(xPos + (index % MAX_COLUMNS) * (boxImage.getWidth() + HORIZONTAL_PADDING), yPos + (row)
					* (boxImage.getHeight() + VERTICAL_PADDING), boxImage.getWidth(), boxImage.getHeight(), x, y))
			{
				selectedIndex = i;
				itemSelected(i);
				break;
			}
		}
	}

	/**
	 * Edges are inclusive, so a box 100 wide accepts x1 from x to x + 100, which is 101 pixels.
	 */
	public static boolean isInRect(int x, int y, int width, int height, int x1, int y1)
	{
		if (x1 >= x && x1 <= (x + width))
		{
			if (y1 >= y && y1 <= (y + height))
			{
				return true;
			}
		}
		return false;

	}

	private void itemSelected(int index)
	{
	}

	private boolean isFromPointerPress;
	private int lastX;
	private int draggedX;

	public void pointerPressed(int x, int y)
	{
		int xPos = LEFT_START_X;
		int yPos = TOP_START_Y;
		isFromPointerPress = true;
		// isFromPointerPress is already set, but a press during a slide changes nothing else.
		if (isAnimating)
		{
			return;
		}
		pointerReleased = false;
		// The drag offset is measured from this press position.
		lastX = x;
		draggedX = x;
		diffX = 0;

		pointerReleasedForDots(x, y);

		int firstIndex = totalBoxes * currentScreen;
		int lastIndex = firstIndex + totalBoxes;

		for (int i = firstIndex; i < lastIndex && i < ChallengesMenu.TOTAL_LEVELS; i++)
		{
			int index = i - firstIndex;
			int row = index / MAX_COLUMNS;

			if (isInRect(xPos + (index % MAX_COLUMNS) * (boxImage.getWidth() + HORIZONTAL_PADDING), yPos + (row)
					* (boxImage.getHeight() + VERTICAL_PADDING), boxImage.getWidth(), boxImage.getHeight(), x, y))
			{
				selectedIndex = i;
				break;
			}
		}

	}

	public void pointerDragged(int x, int y)
	{
		if (!isFromPointerPress)
		{
			return;
		}
		if (isAnimating)
		{
			return;
		}
		draggedX = x;
		diffX = draggedX - lastX;
		// The first and last pages can be pulled only half a screen past their edge; e.g. width
		// 800 and a drag of +600 on page 0 gives 400.
		if (diffX > 0 && currentScreen == 0)
		{
			if ((Math.abs(diffX) ) > (screenWidth >> 1))
			{

				diffX = (screenWidth >> 1) ;
			}
		}

		if (diffX < 0 && currentScreen >= max_screens)
		{

			if ((Math.abs(diffX) ) > ((screenWidth) >> 1))
			{

				diffX = -(screenWidth >> 1) ;
			}
		}

	}

	public void pointerReleased(int x, int y)
	{
		if (!isFromPointerPress)
		{
			return;
		}
		if (isAnimating)
		{
			return;
		}
		pointerReleased = true;
		lastX = 0;
		draggedX = 0;
		// Movement under 10 px counts as a tap on a box.
		if (Math.abs(diffX) < 10)
		{
			// Check for boxes
			checkSelectedBox(x, y);
		}
		// A switch needs movement beyond the threshold toward an existing neighbour page;
		// otherwise paint slides back to 0.
		if (Math.abs(diffX) > MOVEMENT_THREASHHOLD)
		{
			if (currentScreen > 0 && diffX > 0)
			{
				hasSwitchedScreen = true;
			}
			else if (currentScreen < max_screens && diffX < 0)
			{
				hasSwitchedScreen = true;
			}
			else
			{
				hasSwitchedScreen = false;
			}
		}
		else
		{
			hasSwitchedScreen = false;
		}

	}

	private void pointerReleasedForDots(int x, int y)
	{
	}
	
	public void unload()
	{
	}

}
