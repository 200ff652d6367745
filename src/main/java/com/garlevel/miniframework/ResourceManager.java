/*
 * Keeps four maps from slot numbers to loaded assets in one shared instance. A setter replaces
 * whatever the slot held, and a getter returns null for a slot never set. MenuexReader resolves
 * image and box slots while parsing, so these must be filled before a layout is read.
 */
package com.garlevel.miniframework;

import android.graphics.Bitmap;

import com.garlevel.gtantra.GFont;
import com.garlevel.gtantra.GTantra;

import java.util.HashMap;

/**
 * Numbered slots of fonts, bitmaps, PNG boxes and sprite sets. Loaders fill them just before a
 * layout or effect is read, and the reader resolves the slot numbers it finds.
 */
public class ResourceManager {

	private static ResourceManager instance;

	private final HashMap<Integer, GFont> fonts = new HashMap<Integer, GFont>();
	private final HashMap<Integer, Bitmap> images = new HashMap<Integer, Bitmap>();
	private final HashMap<Integer, CornersPNGBox> boxes = new HashMap<Integer, CornersPNGBox>();
	private final HashMap<Integer, GTantra> gtantras = new HashMap<Integer, GTantra>();

	/**
	 * Created on first use, and every caller afterwards shares the same maps.
	 */
	public static synchronized ResourceManager getInstance() {
		if (instance == null) {
			instance = new ResourceManager();
		}
		return instance;
	}

	public void setFontResource(int slot, GFont font) {
		fonts.put(slot, font);
	}

	public GFont getFontResource(int slot) {
		return fonts.get(slot);
	}

	public void setImageResource(int slot, Bitmap bmp) {
		images.put(slot, bmp);
	}

	/** The slot's bitmap, or null for an empty slot (slot -1 is "no image"). */
	public Bitmap getImageResource(int slot) {
		// The int slot is boxed as the key; -1 gives null unless something was stored under it.
		return images.get(slot);
	}

	public void setPNGBoxResource(int slot, CornersPNGBox box) {
		boxes.put(slot, box);
	}

	public CornersPNGBox getPNGBoxResource(int slot) {
		return boxes.get(slot);
	}

	public void setGTantraResource(int slot, GTantra gt) {
		gtantras.put(slot, gt);
	}

	public GTantra getGTantraResource(int slot) {
		return gtantras.get(slot);
	}

	/**
	 * Drops the images, boxes and sprite sets. Fonts stay: later layouts are loaded without
	 * setting a font and rely on the one registered before.
	 */
	public void clear() {
		// A layout read after clear needs its images, boxes and sprite sets registered again, or
		// its slots resolve to null.
		images.clear();
		boxes.clear();
		gtantras.clear();
	}
}
