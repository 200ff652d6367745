/*
 * Custom view holding one HouseAd and the dialog that shows it. onDraw paints the bitmap unscaled
 * at the top-left, then each event's rectangle over it. onTouchEvent matches the lifted finger to
 * the first event whose rectangle holds it, and performClick carries out that event's action.
 */
package com.garlevel.adssdk.housead;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.garlevel.adssdk.Analytics;
import com.garlevel.adssdk.AppOnAds;

/**
 * Shows the loaded house-ad image with its events' areas tinted in their colours. A touch released
 * inside an event's area performs its click: "close" closes the dialog; any other action is a URI
 * that is opened, the click is counted, and the dialog closes.
 */
public class HouseAdView extends View {

	private HouseAd ad;
	private HouseAdDialog dialog;
	private Paint paint = new Paint();

	public HouseAdView(Context context, HouseAd ad, HouseAdDialog dialog) {
		super(context);
		this.ad = ad;
		this.dialog = dialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Until the image has loaded nothing is drawn, the tint areas included.
		if (ad.getLoadedImage() == null) {
			return;
		}
		canvas.drawBitmap(ad.getLoadedImage(), 0, 0, null);
		for (HouseAdEvent e : ad.getHouseAdEvents()) {
			// One Paint is reused for all events; the alpha of each colour decides how much of the
			// image shows through.
			paint.setColor(e.getColor());
			canvas.drawRect(e.getRect().getX(), e.getRect().getY(), e.getRect().getX() + e.getRect().getW(),
					e.getRect().getY() + e.getRect().getH(), paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Consuming every other action, ACTION_DOWN included, keeps the gesture coming to this
		// view, so ACTION_UP arrives.
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return true;
		}
		for (HouseAdEvent e : ad.getHouseAdEvents()) {
			// Touch coordinates are relative to the view and match image pixels, since the bitmap
			// is drawn unscaled at 0,0. Where areas overlap, the earlier event wins.
			if (e.getRect().contains((int) event.getX(), (int) event.getY())) {
				performClick(e.getEvent());
				break;
			}
		}
		return true;
	}

	private void performClick(String action) {
		if (!action.equalsIgnoreCase("close")) {
			Analytics.getInstance().houseAdClicked();
			if (AppOnAds.instance != null) {
				AppOnAds.instance.adClickedForAnalytics("HouseAd");
			}
			try {
				// A URI with no handler is only logged; the dialog still closes below.
				Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(action));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(intent);
			} catch (ActivityNotFoundException ex) {
				ex.printStackTrace();
			}
		}
		dialog.dismiss();
	}
}
