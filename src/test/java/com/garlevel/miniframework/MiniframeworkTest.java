/*
 * Builds small menuex layouts from text and drives them with pointer calls. It checks scaling from
 * the 480 by 320 design to the screen, click delivery, hidden controls and drag scrolling. Every
 * root sends its events to the shared events list, and the EventQueue singleton is reset before
 * each test so no click carries over.
 */
package com.garlevel.miniframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MiniframeworkTest {

	private final ArrayList<Event> events = new ArrayList<Event>();
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888));

	@Before
	public void clearQueue() {
		EventQueue.getInstance().reset();
	}

	/**
	 * The design size is fixed at 480 by 320, so only the screen size sets the scale.
	 */
	private ScrollableContainer load(String text, int screenW, int screenH) throws Exception {
		ScrollableContainer root = Util.loadContainer(text.getBytes("UTF-8"), 480, 320, screenW, screenH, false);
		root.setEventManager(new EventManager() {
			@Override
			public void event(Event event) {
				events.add(event);
			}
		});
		return root;
	}

	/**
	 * A click is a press and release at one point followed by paintUI, and the tests read events
	 * only after this paint.
	 */
	private void click(ScrollableContainer root, int x, int y) {
		root.pointerPressed(x, y);
		root.pointerReleased(x, y);
		root.paintUI(canvas, new Paint());
	}

	@Test
	public void designUnitsAreScaledToTheScreen() throws Exception {
		ScrollableContainer root = load("menuex 480 320\n"
				+ "ScrollableContainer w=480 h=320 {\n"
				+ "\tDummyControl id=6 x=240 y=160 w=48 h=32\n"
				+ "}\n", 1280, 720);
		Control c = Util.findControl(root, 6);
		// xPer = 166, yPer = 125: (240, 160) -> (638, 360), 48x32 -> 127x72
		assertEquals(638, Util.getActualX(c));
		assertEquals(360, Util.getActualY(c));
		assertEquals(127, c.getWidth());
		assertEquals(72, c.getHeight());
		assertEquals(1276, root.getWidth());
	}

	@Test
	public void pressAndReleaseOnAControlIsEvent4FromIt() throws Exception {
		ScrollableContainer root = load("menuex 480 320\n"
				+ "ScrollableContainer w=480 h=320 {\n"
				+ "\tContainer id=1 x=100 y=100 layout=h pad=5 {\n"
				+ "\t\tDummyControl id=2 w=40 h=40 sel=1\n"
				+ "\t\tDummyControl id=3 w=40 h=40 sel=1\n"
				+ "\t}\n"
				+ "}\n", 480, 320);
		Control three = Util.findControl(root, 3);
		// Control 3 follows control 2 in the horizontal container, so its position is read back
		// rather than worked out from the padding.
		click(root, Util.getActualX(three) + 20, Util.getActualY(three) + 20);
		assertEquals(1, events.size());
		assertEquals(4, events.get(0).getEventId());
		assertSame(three, events.get(0).getSource());
		// A release away from the pressed control is no click.
		root.pointerPressed(Util.getActualX(three) + 20, Util.getActualY(three) + 20);
		root.pointerReleased(5, 5);
		root.paintUI(canvas, new Paint());
		assertEquals(1, events.size());
	}

	@Test
	public void hiddenControlsTakeNoPress() throws Exception {
		ScrollableContainer root = load("menuex 480 320\n"
				+ "ScrollableContainer w=480 h=320 {\n"
				+ "\tDummyControl id=2 x=10 y=10 w=40 h=40 sel=1\n"
				+ "\tDummyControl id=3 x=10 y=10 w=40 h=40 sel=1 visible=0\n"
				+ "}\n", 480, 320);
		// Both controls cover (30, 30). The hidden one, declared later, takes no press, so the
		// event comes from control 2. Once 2 is hidden too, nothing answers.
		click(root, 30, 30);
		assertEquals(1, events.size());
		assertEquals(2, events.get(0).getSource().getId());
		Util.findControl(root, 2).setVisible(false);
		click(root, 30, 30);
		assertEquals(1, events.size());
	}

	@Test
	public void draggingScrollsOverflowingContent() throws Exception {
		ScrollableContainer root = load("menuex 480 320\n"
				+ "ScrollableContainer w=480 h=320 {\n"
				+ "\tScrollableContainer id=8 w=100 h=100 layout=v {\n"
				+ "\t\tDummyControl id=10 w=100 h=50 sel=1\n"
				+ "\t\tDummyControl id=11 w=100 h=50\n"
				+ "\t\tDummyControl id=12 w=100 h=50\n"
				+ "\t\tDummyControl id=13 w=100 h=50\n"
				+ "\t}\n"
				+ "}\n", 480, 320);
		Control first = Util.findControl(root, 10);
		Control last = Util.findControl(root, 13);
		root.pointerPressed(50, 40);
		root.pointerDragged(50, 20);
		root.pointerDragged(50, 0);
		// The inner container is 100 high over 200 of content. Dragging from y 40 to 0 scrolls by
		// 40, which moves the first child to -40.
		assertEquals(-40, Util.getActualY(first));
		// The drag is not a click, and scrolling stops at the end of the content.
		root.pointerDragged(50, -300);
		root.pointerReleased(50, -300);
		root.paintUI(canvas, new Paint());
		assertEquals(0, events.size());
		// Scrolling stops at 100, where the end of the content meets the container's bottom. The
		// last child, at 150 in its parent, shows at 50, while its own y stays 150.
		assertEquals(50, Util.getActualY(last));
		assertEquals(150, last.getY());
	}
}
