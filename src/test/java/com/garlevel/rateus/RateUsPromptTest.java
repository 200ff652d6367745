/*
 * Checks that once the stored rate flag is true, DisplayRateus answers false even at CURRENT_LEVEL
 * 4.
 */
package com.garlevel.rateus;

import static org.junit.Assert.assertFalse;

import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RateUsPromptTest {

	@Test
	public void ratedInAnEarlierSessionIsNotAskedAgain() {
		// The flag goes into GlobalStorage before the check, as a rating from an earlier session
		// would.
		GlobalStorage.getInstance().addValue("rate", true);
		Constants.CURRENT_LEVEL = 4; // level 5, a prompt level
		assertFalse(RateUs.DisplayRateus());
	}
}
