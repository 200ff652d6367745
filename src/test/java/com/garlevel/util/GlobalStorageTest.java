/*
 * Writes one value of each type GlobalStorage stores (int, long, Boolean, String, a Vector of
 * Integer and a byte array) plus one key that is removed again. It then reads them back through a
 * second instance initialised on the same context, so only what reached the app's storage can
 * match.
 */
package com.garlevel.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class GlobalStorageTest {

	@Test
	public void everyStoredTypeSurvivesANewLoad() {
		Context context = RuntimeEnvironment.getApplication();
		GlobalStorage store = GlobalStorage.getInstance();
		store.init(context, true);
		Vector<Integer> levels = new Vector<Integer>();
		levels.addElement(3);
		levels.addElement(0);
		store.addValue("ZKCoins", 750);
		store.addValue("lastrewardtime", 1234567890123L);
		store.addValue("rate", Boolean.TRUE);
		store.addValue("premium", "true");
		store.addValue("levelInfo", levels);
		store.addValue("RT_userProfileRms", new byte[] { 1, 2, 3 });
		store.addValue("gone", 1);
		// The removal must reach storage as well, so that the reloaded store returns null for the
		// key.
		store.remove("gone");

		// a fresh store reads only what was written to the app's storage
		GlobalStorage reloaded = new GlobalStorage();
		reloaded.init(context, true);
		assertEquals(Integer.valueOf(750), (Integer) reloaded.getValue("ZKCoins"));
		assertEquals(Long.valueOf(1234567890123L), (Long) reloaded.getValue("lastrewardtime"));
		assertEquals(Boolean.TRUE, (Boolean) reloaded.getValue("rate"));
		assertEquals("true", (String) reloaded.getValue("premium"));
		assertEquals(levels, (Vector) reloaded.getValue("levelInfo"));
		// The element keeps its Integer type through storage, not just equal content.
		assertEquals(Integer.valueOf(3), ((Vector) reloaded.getValue("levelInfo")).elementAt(0));
		assertArrayEquals(new byte[] { 1, 2, 3 }, (byte[]) reloaded.getValue("RT_userProfileRms"));
		assertNull(reloaded.getValue("gone"));
	}
}
