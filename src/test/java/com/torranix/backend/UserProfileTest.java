/*
 * Writes a guest profile with a purchase count, purchase worth, ads id and picture URL through
 * saveRms into GlobalStorage, then loads a new UserProfile with loadRms. Each field must come back
 * as saved.
 */
package com.torranix.backend;

import static org.junit.Assert.assertEquals;

import com.garlevel.util.GlobalStorage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserProfileTest {

	@Test
	public void savedPurchasesAdsIdAndPictureComeBackOnLoad() {
		// GlobalStorage must be bound to the application before saveRms can write.
		GlobalStorage.getInstance().init(RuntimeEnvironment.getApplication(), true);
		UserProfile saved = new UserProfile();
		saved.resetAllIdsAtGuest("g1");
		saved.setPurchaseCount("3");
		saved.setPurchaseWorth("4.97");
		saved.setAdsId("ad-77");
		saved.setPicture_url("http://pics/g1.png");
		saved.saveRms();

		UserProfile loaded = new UserProfile();
		// A new object, so every value checked comes from storage and not from memory.
		loaded.loadRms();
		assertEquals("g1", loaded.getUserLoginId());
		assertEquals("3", loaded.getPurchaseCount());
		assertEquals("4.97", loaded.getPurchaseWorth());
		assertEquals("ad-77", loaded.getAdsId());
		assertEquals("http://pics/g1.png", loaded.getPicture_url());
	}
}
