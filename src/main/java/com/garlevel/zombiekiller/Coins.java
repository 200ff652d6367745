/*
 * Holds the player's coin balance as a single shared instance, loaded from GlobalStorage under
 * "ZKCoins" when first requested and seeded from GameConstants.COINS if that key is absent.
 */
package com.garlevel.zombiekiller;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.util.GlobalStorage;

public class Coins {

	private static Coins instance;
	private int count = 1000;

	private Coins() {
		// First run: seed the stored coin balance
		if (GlobalStorage.getInstance().getValue("ZKCoins") == null) {
			System.out.println("added coins");
			GlobalStorage.getInstance().addValue("ZKCoins", GameConstants.COINS);
		}
		// Overwrites the field's initial 1000; the stored value must be an Integer or the cast
		// throws.
		count = (Integer) GlobalStorage.getInstance().getValue("ZKCoins");
	}

	public static Coins getInstance() {
		if (instance == null) {
			instance = new Coins();
		}
		return instance;
	}

	public void paint(Canvas c, Paint p) {
	}

	public int getCount() {
		return count;
	}

	public void addToCount(int amount) {
		setCount(getCount() + amount);
		reset();
	}

	public void subFormCount(int amount) {
		setCount(getCount() - amount);
		reset();
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void reset() {
	}

	public void updateCoins(boolean isAdd) {
	}

}
