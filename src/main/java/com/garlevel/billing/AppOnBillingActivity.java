/*
 * Activity base that handles purchases for a subclass's catalog. The catalog comes from
 * initCatalog on first lookup and is then kept. doPurchase turns an index into a sku and posts the
 * store call to the main-thread Handler, which then reports success or failure. A static reference
 * to the newest instance lets checkInternetConnection work without a context argument.
 */
package com.garlevel.billing;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.android.vending.billing.InAppBillingService;

/**
 * Base activity for in-app purchases. The subclass names its items in initCatalog() and hears the
 * store's answer through itemPurchaseSuccess(sku) or itemPurchaseFailed(), on the main thread.
 */
public abstract class AppOnBillingActivity extends Activity {

	/**
	 * MANAGED items are bought once (remove ads); UNMANAGED items can be bought again (gem packs).
	 */
	public enum Managed {
		MANAGED, UNMANAGED
	}

	/**
	 * One buyable item: its store sku, display name and whether it can be bought again.
	 */
	public static class CatalogEntry {
		public String sku;
		public String name;
		public Managed managed;

		public CatalogEntry(String sku, String name, Managed managed) {
			this.sku = sku;
			this.name = name;
			this.managed = managed;
		}
	}

	/**
	 * The activity last created; checkInternetConnection() asks its connectivity service.
	 */
	private static AppOnBillingActivity billingActivity;

	private CatalogEntry[] catalog;

	/**
	 * Bound to the main looper, so purchase callbacks and toasts run on the UI thread whichever
	 * thread calls.
	 */
	private final Handler billingHandler = new Handler(Looper.getMainLooper());

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaced on each onCreate, so the most recently created activity is used.
		billingActivity = this;
	}

	public abstract CatalogEntry[] initCatalog();

	public abstract void itemPurchaseSuccess(String sku);

	public abstract void itemPurchaseFailed();

	/**
	 * Index of the sku in the catalog, or -1 when it is not there.
	 */
	public int getSKUIndex(String sku) {
		CatalogEntry[] entries = getCatalog();
		for (int i = 0; i < entries.length; i++) {
			// Case-sensitive comparison; the first match wins.
			if (entries[i].sku.equals(sku)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Asks the store to buy the catalog item at index; the answer comes on the main thread.
	 */
	public void doPurchase(int index) {
		// The index is resolved now, on the calling thread, so an index out of range throws here
		// rather than later on the main thread.
		final String sku = getCatalog()[index].sku;
		billingHandler.post(new Runnable() {
			@Override
			public void run() {
				// The store call runs on the main thread, and its boolean result alone decides
				// which callback fires.
				if (InAppBillingService.purchase(getPackageName(), sku)) {
					itemPurchaseSuccess(sku);
				} else {
					itemPurchaseFailed();
				}
			}
		});
	}

	public void showToast(final String message) {
		billingHandler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(AppOnBillingActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * False until an activity has been created, or when no network is connected.
	 */
	public static boolean checkInternetConnection() {
		if (billingActivity == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) billingActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no network, getActiveNetworkInfo is null, which counts as offline.
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		return netInfo != null && netInfo.isConnected();
	}

	private CatalogEntry[] getCatalog() {
		if (catalog == null) {
			// initCatalog is called once, unless it returns null; then it is asked again on the
			// next lookup.
			catalog = initCatalog();
		}
		return catalog;
	}
}
