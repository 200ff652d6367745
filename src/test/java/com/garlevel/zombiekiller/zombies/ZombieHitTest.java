/*
 * Pauses a battle on level 3, then drives two objects by hand on an offscreen 960×640 canvas. A
 * MaleZombie put in state 3 is painted until its hit animation (index 2) and blood effect end; one
 * update must send it back to state 0 and restart that animation. A ParabolicBox already marked as
 * burst must leave a bullet over it in the engine's bullet list.
 */
package com.garlevel.zombiekiller.zombies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.garlevel.zombiekiller.BattleSupport;
import com.garlevel.zombiekiller.Bullet;
import com.garlevel.zombiekiller.ZombieKillerCanvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** A zombie hit and a thrown box, driven by hand while the battle is paused. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class ZombieHitTest {

	@Test
	public void hitAnimationRestartsAndABurstBoxLetsBulletsPass() {
		BattleSupport p = BattleSupport.afterTutorial(2);
		p.toBattle(3);
		// Control 200 pauses the game (state 9), so the engine does not move or remove the objects
		// set up below.
		p.tap(ZombieKillerCanvas.getInstance().getGameplayContainer(), 200);
		assertEquals(9, ZombieKillerCanvas.getGamestate());
		Canvas c = new Canvas(Bitmap.createBitmap(960, 640, Bitmap.Config.ARGB_8888));
		Paint paint = new Paint();

		// after a hit the zombie walks on, and its hit animation plays again on the next hit
		MaleZombie z = new MaleZombie(400, 100, 400, 400, 5, false, 0, 20);
		z.setZombie_state(3);
		// At most 500 frames are painted, so an animation that never ends cannot loop forever.
		for (int i = 0; i < 500 && !(z.z_anim.getAnim(2).isAnimationOver() && z.blood_effect.isEffectOver()); i++) {
			z.paint(c, paint);
		}
		z.update();
		assertEquals(0, z.getZombie_state());
		// The hit animation is no longer over, so the next hit plays it from the start.
		assertFalse(z.z_anim.getAnim(2).isAnimationOver());

		// a bullet over a box that has already burst is not taken by it
		ParabolicBox box = new ParabolicBox(400, 100, 400, 400, 0, 0, Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888), 20, 11);
		box.setBlast(true);
		// The bullet is placed at the box's own position, so only the burst flag can keep it from
		// being taken.
		Bullet b = new Bullet(box.getX(), box.getY(), 10, false);
		BattleSupport.engine().getBullet().add(b);
		box.checkCollision(b);
		// remove() returns true only if checkCollision left the bullet in the list.
		assertTrue(BattleSupport.engine().getBullet().remove(b));
	}
}
