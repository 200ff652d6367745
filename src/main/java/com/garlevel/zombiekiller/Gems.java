/*
 * Keeps the player's gem balance in a lazily created singleton, loaded from the GlobalStorage key
 * "ZKGems" on first use.
 */
package com.garlevel.zombiekiller;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.util.GlobalStorage;

public class Gems {
    private int count;

    private static Gems instance;

    public static Gems getInstance() {
	if (instance == null) {
	    instance = new Gems();
	}
	return instance;
    }

    private Gems() {
	// A missing key is seeded with 50 gems; the read after it casts to Integer, so the stored
	// value must be one.
	if (GlobalStorage.getInstance().getValue("ZKGems") == null) {
	    System.out.println("added gems");
	    GlobalStorage.getInstance().addValue("ZKGems", GameConstants.GEMS);
	}
	count = (Integer) GlobalStorage.getInstance().getValue("ZKGems");
    }

    public int getCount() {
	return count;
    }

    /**
     * Changes only the in-memory count; this class writes to GlobalStorage only when seeding a
     * missing key.
     */
    public void addToCount(int newCount) {
	setCount(getCount() + newCount);
	reset();
    }

    public void subFormCount(int subCount) {
	// There is no lower bound, so subtracting more than the balance leaves a negative count.
	setCount(getCount() - subCount);
	reset();
    }

    public void setCount(int count) {
	this.count = count;
    }

    public void paint(Canvas canvas, Paint paint) {

    }

    public void reset() {

    }

    public void updateCoins(boolean isAdded) {

    }

}
