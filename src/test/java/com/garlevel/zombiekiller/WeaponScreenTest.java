/*
 * Drives the weapon screen (7) and its upgrade confirmation (8) from saved progress: 8 levels of 3
 * stars make 24 stars, 200 gems and armour at 300. The buy helper opens the confirmation for a
 * control, reads its price and answers Yes, so the gem and coin counts can be checked against that
 * price. Control ids used: 160/161/162 weapon tabs, 163 equip, 164 upgrade, 62 magazine, 159
 * extras, 144 grenade, 149 health pack, 140 repair, 106 Back, 93 Play.
 */
package com.garlevel.zombiekiller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.garlevel.miniframework.Container;
import com.garlevel.miniframework.Util;
import com.garlevel.zombiekiller.ui.WeponSelection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Vector;

/**
 * The weapon screen (7) and the upgrade confirmation (8) of a player with 24 stars (UMP unlocked,
 * MMG not), 200 gems, 750 coins and worn armour.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h640dp-land-mdpi")
public class WeaponScreenTest {

	/**
	 * Built once the saved values are written, and shared with buy().
	 */
	private BattleSupport p;

	/** Opens the confirmation with control id, checks its price, and answers Yes. */
	private int buy(int id) {
		p.tap(WeponSelection.getInstance().getGunSelectionContainer(), id);
		assertTrue("confirmation for " + id, p.until(8, 1000));
		Container popup = BattleSupport.screen("upgradeConfirmpopup");
		// The popup's text control 8 holds the price as a plain number; parseInt throws on
		// anything else and fails the test.
		int price = Integer.parseInt(BattleSupport.text(popup, 8));
		p.tap(popup, 10);
		return price;
	}

	@Test
	public void chooseUpgradeBuyRepairAndPlay() throws Exception {
		Vector<Integer> stars = new Vector<Integer>();
		// 35 level entries, the first 8 with 3 stars each: 24 stars.
		for (int i = 0; i < 35; i++) {
			stars.add(i < 8 ? 3 : 0);
		}
		BattleSupport.save("levelInfo", stars);
		BattleSupport.save("maxUnlockChallenges", 9);
		// Tutorial progress 10, an ammo count past the hint, and the gun and armour tutorial flags
		// set, so no hint interrupts the screen.
		BattleSupport.save("isTutorialCompleted", 10);
		BattleSupport.save("buy_ammo_menu", 4);
		BattleSupport.save("ump_tutorial", true);
		BattleSupport.save("mmg_tutorial", true);
		BattleSupport.save("armor_tutorial", true);
		BattleSupport.save("currentArmor", 300);
		BattleSupport.save("ZKGems", 200);
		p = new BattleSupport(true);
		assertTrue("main menu", p.until(10, 20000));
		p.tap(BattleSupport.screen("mainmenu"), 1000);
		assertTrue(p.until(6, 1000));
		Container list = (Container) Util.findControl(BattleSupport.screen("challengesContainer"), 8);
		// Child 8 is level 9, open since maxUnlockChallenges is 9.
		p.tap(list.getChild(8));
		assertTrue("weapon screen", p.until(7, 1000));
		Container screen = WeponSelection.getInstance().getGunSelectionContainer();
		p.game.shot("weapons");

		// UMP is unlocked at 20 stars: equip it; its upgrade costs 250 gems, more than the 200 held
		p.tap(screen, 160);
		p.tap(screen, 163);
		// Weapon index 1 is the UMP; index 0 is the pistol, whose ammo is TOTAL_AMMO_PER_WEPON[0].
		assertEquals(1, ZombieKillerEngine.getSelectedWepon());
		// 250 gems against 200 held: Yes opens the shop (14) instead, and no gems are spent.
		assertEquals(250, buy(164));
		assertEquals("too few gems opens the shop", 14, ZombieKillerCanvas.getGamestate());
		assertEquals(200, Gems.getInstance().getCount());
		p.back();
		assertTrue(p.until(7, 1000));

		// MMG wants 50 stars: shown locked
		p.tap(screen, 161);
		// Control 173 is the lock marker, shown because 24 stars are short of 50.
		assertTrue("MMG locked", Util.findControl(screen, 173).isVisible());

		// the pistol: upgrade for 50 gems, then a magazine for coins
		p.tap(screen, 162);
		assertEquals(50, buy(164));
		assertTrue(p.until(7, 1000));
		assertEquals(1, GameConstants.PISTOL_UPGRADE_LEVEL);
		// 200 - 50 = 150 gems left.
		assertEquals(150, Gems.getInstance().getCount());
		p.run(3000);
		int coins = Coins.getInstance().getCount(), ammo = GameConstants.TOTAL_AMMO_PER_WEPON[0];
		p.tap(screen, 62);
		assertTrue("magazine bought", Coins.getInstance().getCount() < coins && GameConstants.TOTAL_AMMO_PER_WEPON[0] > ammo);

		// extras: a grenade and a health pack for gems, the armour repaired for coins
		p.tap(screen, 159);
		int grenades = Constants.GRENADES, packs = Constants.HEALTH_PACKS;
		// Grenade for 50 leaves 100, then the health pack for 100 leaves exactly 0.
		assertEquals(50, buy(144));
		assertTrue(p.until(7, 1000));
		assertEquals(grenades + 1, Constants.GRENADES);
		assertEquals(100, buy(149));
		assertTrue(p.until(7, 1000));
		assertEquals(packs + 1, Constants.HEALTH_PACKS);
		assertEquals(0, Gems.getInstance().getCount());
		coins = Coins.getInstance().getCount();
		// The repair price is read from the popup, and coins must fall by exactly that amount.
		int repair = buy(140);
		assertTrue(p.until(7, 1000));
		assertEquals(coins - repair, Coins.getInstance().getCount());
		assertEquals(GameConstants.HERO_ARMOR_MAX, Hero.getInstance().getArmor());

		// Back to the challenges, a level again, and Play: the objective popup, then the battle
		p.tap(screen, 106);
		assertTrue(p.until(6, 1000));
		// Child 9 is level 10, which is index 9 in CURRENT_LEVEL.
		p.tap(list.getChild(9));
		assertTrue(p.until(7, 1000));
		p.tap(screen, 93);
		assertTrue("objective", p.until(11, 1000));
		assertEquals(9, Constants.CURRENT_LEVEL);
		// The objective popup's text control 3 shows this level's time limit.
		assertEquals("01:20 MIN", BattleSupport.text(BattleSupport.screen("objectivepopup"), 3));
		assertTrue("battle", p.until(1, 5000));
		// The UMP equipped earlier stays selected into the battle.
		assertEquals(1, ZombieKillerEngine.getSelectedWepon());
	}
}
