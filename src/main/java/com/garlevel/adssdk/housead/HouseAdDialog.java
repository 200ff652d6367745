/*
 * Shows the house ad as a dimmed, translucent dialog sized to the ad's scaled bitmap. The dialog
 * owns the HouseAd, which callers reach through getHouseAd to load before showing, and hands it to
 * the HouseAdView that fills the layout.
 */
package com.garlevel.adssdk.housead;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class HouseAdDialog extends Dialog {

	HouseAdView adView;
	private HouseAd houseAd = new HouseAd();

	public HouseAdDialog(Context context) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
	}

	public HouseAd getHouseAd() {
		return houseAd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		adView = new HouseAdView(getContext(), houseAd, this);
		layout.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		setContentView(layout);
		// The window takes the bitmap's size, so the image must already be loaded before the
		// dialog is shown.
		getWindow().setLayout(houseAd.getLoadedImage().getWidth(), houseAd.getLoadedImage().getHeight());
		getWindow().getAttributes().dimAmount = .75f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
}
