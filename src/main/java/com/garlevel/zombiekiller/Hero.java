/*
 * Tracks the player's health and armor in a lazily created singleton and shows a fading red
 * full-screen flash after each hit. setDamage lowers armor and health and starts the flash, each
 * update call fades it, and paint draws it while alpha stays positive.
 */
package com.garlevel.zombiekiller;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.garlevel.gtantra.GraphicsUtil;
import com.garlevel.util.SoundManager;

public class Hero {
    private static Hero instance;

    /**
     * Both start from GameConstants only when the instance is created; later changes to
     * HERO_ARMOR_MAX reach this object only through setArmor.
     */
    private int health = GameConstants.HERO_HEALTH;
    private int armor  = GameConstants.HERO_ARMOR_MAX;
    public static Hero getInstance() {
	if (instance == null) {
	    instance = new Hero();
	}
	return instance;
    }

    public void reset() {
	// Restores health only; armor keeps its current value.
	this.health = GameConstants.HERO_HEALTH;
    }

    // Armor absorbs damage first; whatever exceeds it is taken from health
    public void setDamage(int damageValue) {
	SoundManager.getInstance().playSound(SoundManager.SOUND_ZK_HERO_HIT);
	if(armor > 0){
	    // Example: armor 100 and damage 250 give -150, so health drops by 150 and armor becomes 0.
	    // When the two are equal, armor is emptied and health is untouched. Health is never
	    // clamped, so it can go below zero.
	    if((armor - damageValue) <= 0){
		health = health + (armor - damageValue);
		armor = 0;
	    }else{
		armor = armor -damageValue;
	    }
	}else{
	    health -= damageValue;
	}

	    alpha = 100;
    }

    int alpha = 0;
    RadialGradient gradient = new RadialGradient(Constants.SCREEN_WIDTH >> 1, Constants.SCREEN_HEIGHT >> 1,
	    Constants.SCREEN_WIDTH, new int[] { 0x00ff0000, 0x64ff0000 }, new float[] { 0.0f, 1.0f },
	    Shader.TileMode.CLAMP);

    public void update() {
	if (alpha > 0) {
	    // From 100, seven calls step alpha through 85, 70, down to 10 and then to -5, which ends
	    // the flash.
	    alpha = alpha - 15;
	}
    }

    public void paint(Canvas canvas, Paint paint) {

	if (alpha > 0) {
	    paint.setColor(Color.RED);
	    paint.setAlpha(alpha);
	    GraphicsUtil.fillRect(0, 0, Constants.SCREEN_WIDTH, Constants.SCREEN_HEIGHT, canvas, paint);
	    
	}
    }

    public int getHealth() {
	return health;
    }

    public int getArmor() {
        return armor;
    }

    public void setArmor(int armor) {
        System.out.println("armor == "+ armor);
        this.armor = armor;
    }

    public void setHealth(int health) {
        this.health = health;
    }
}
