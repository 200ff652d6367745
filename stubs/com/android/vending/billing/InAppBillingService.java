// Stands in for the app store's in-app billing service (Google Play billing), which is not
// rebuilt. It answers unpaid: every purchase fails. Only a test's own call to setAnswerPaid(true)
// makes it answer paid.
package com.android.vending.billing;

public class InAppBillingService {

	private static boolean answerPaid = false;

	/**
	 * For tests only.
	 */
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	/**
	 * Asks the store to buy the sku for the package; true when it was paid.
	 */
	public static boolean purchase(String packageName, String sku) {
		return answerPaid;
	}
}
