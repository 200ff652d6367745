package com.garlevel.triggerads;

import android.app.Activity;

/**
 * Trigger ad singleton. Ad operations are no-ops and isAdLoaded() always
 * returns false, so callers check isAdLoaded() before displaying.
 */
public class TriggerAd {
    public static  boolean    isAdLoaded     = false;
	static TriggerAd instance;
    private TriggerAd() {

    }

    public static TriggerAd getInstance() {
	if (instance == null) {
	    instance = new TriggerAd();
	}
	return instance;
    }
    public final static int MAX_TRY = 10;
    private int             loadingCounter;

    public void fetchAd() {

    }

    private void internalLoad() {

    }

	public void init(Activity activity) {

    }

    public void displayAd() {

    }

    /**
     * This ignores the static isAdLoaded field and always returns false, so showTriggerAd never
     * reaches displayAd.
     */
    public boolean isAdLoaded() {
	return false;
    }
}
