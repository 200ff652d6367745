/*
 * Loads a house ad's settings, clickable regions and image from the app's bundled assets on a
 * background task, and tracks how often the ad may be shown. loadAd posts an AdLoader whose
 * doInBackground reads a package-specific XML or falls back to general.xml. It writes frequency,
 * reminder, sound and video-timing settings into this object, static fields and global storage,
 * then reads adinfo.xml for event rectangles and colours. Last, it decodes and scales the image
 * chosen by orientation and resolution segment. The UI side then queries isAdLoaded, reports each
 * display through houseAdShown and reads the bitmap and events.
 */
package com.garlevel.adssdk.housead;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.adssdk.AdsConstants;
import com.garlevel.adssdk.AppOnAdActivity;
import com.garlevel.adssdk.AppOnAds;
import com.garlevel.adssdk.Attribute;
import com.garlevel.adssdk.Rectangle;
import com.garlevel.adssdk.RemindersAlerts;
import com.garlevel.adssdk.XmlUtil;
import com.garlevel.adssdk.adsai.WaterfallGenerator;
import com.garlevel.adssdk.videoads.RewardedVideoAd;
import com.garlevel.util.GlobalStorage;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerMidlet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class HouseAd {

	public static final int UNKNOWN_TYPE = -1;
	public static final int IMAGE_TYPE = 0;
	public static final int GIF_TYPE = 1;

	public static final int VERSION_NUMBER = 1;
	public static final int DEFAULT_TIME_OUT = 60000;

	/**
	 * Set to GIF_TYPE or IMAGE_TYPE only after the matching data has been read, and reset to
	 * UNKNOWN_TYPE whenever the background load throws.
	 */
	private int adType = UNKNOWN_TYPE;

	// Image loaded for House Ad
	private Bitmap loadedImage;

	// GIF Data loaded for House Ad
	ByteArrayInputStream gifData;
	/**
	 * Becomes true when the package named in adinfo.xml is already installed, which skips the
	 * image download, or after a one-time ad has passed its frequency.
	 */
	private boolean isAdOver = false;
	private boolean showOneTime = false;
	/**
	 * Number of shows allowed, parsed from the a/f node; compared against adsCounter.
	 */
	private int frequency = 0;

	private int adsCounter = 0;

	public boolean alternate = false;
	/**
	 * Set only at the end of a successful background load, so a partly parsed configuration never
	 * counts as loaded.
	 */
	private boolean isAdLoadingComplete = false;
	public static final String ADS_XML_URL = "https://ads.example/HouseAdsNew/general.xml";
	public static final String ADS_PACKGE_XML_URL = "https://ads.example/HouseAdsNew/";

	public static final String ADS_SPECIFIC_XML_URL = "https://ads.example/HouseAdsNew/";

	public HouseAd() {
	}

	/**
	 * Parsed from the a/stfrom node during loading; stays 1 until then.
	 */
	private int startFrom = 1;

	/**
	 * Clickable regions of the ad, cleared and rebuilt on each load; their rectangles are rescaled
	 * to the displayed bitmap size.
	 */
	ArrayList<HouseAdEvent> houseAdEvents = new ArrayList<HouseAdEvent>();

	public ArrayList<HouseAdEvent> getHouseAdEvents() {
		return houseAdEvents;
	}

	public int getStartFrom() {
		return startFrom;
	}

	/**
	 * Unlike isAdLoaded, ignores the show frequency and only checks that data of the current type
	 * is present.
	 */
	public boolean actualAdLoaded() {
		return (getAdType() == GIF_TYPE && getGifData() != null && isAdLoadingComplete)
				|| (getAdType() == IMAGE_TYPE && getLoadedImage() != null && isAdLoadingComplete);
	}

	/**
	 * Needs loaded data of the current type first. Within the frequency, for example frequency 3
	 * and adsCounter 1, it returns true. Past it, with adsCounter 3, it returns false only when
	 * showOneTime is set; otherwise it still returns true.
	 */
	public boolean isAdLoaded() {

		if (getAdType() == GIF_TYPE && getGifData() != null && isAdLoadingComplete) {
			boolean b = false;
			if (frequency > adsCounter)
				b = true;

			if (showOneTime || b)
				return b;
			return true;
		} else if (getAdType() == IMAGE_TYPE && getLoadedImage() != null && isAdLoadingComplete) {

			boolean b = false;
			if (frequency > adsCounter)
				b = true;

			if (showOneTime || b)
				return b;

			return true;
		} 
		return false;
	}
	
	/**
	 * Flips the flag before returning it, so each call alternates; starting from false the first
	 * call returns true.
	 */
	public boolean isAlternate() {
		toggleAlter();
		return  alternate;
	}

	public int getFrequency() {
		return frequency;
	}

	public int getAdsCounter() {
		return adsCounter;
	}

	public boolean isAdOver() {
		return isAdOver;
	}

	public void setAdOver(boolean isAdOver) {
		this.isAdOver = isAdOver;
	}

	public void toggleAlter() {
		alternate = !alternate;
	}
	
	/**
	 * Call once per display; with frequency 2 the third call makes adsCounter 3, and if
	 * showOneTime is set the ad is marked over.
	 */
	public void houseAdShown() {
		adsCounter++;

		if (adsCounter > frequency) {
			if (showOneTime) {

				System.out.println("IS OVER..............");
				isAdOver = true;
			}
		}
	}

	public boolean isShowOneTime() {
		return showOneTime;
	}

	public void loadAd() {
		// The loader is started through the ads handler rather than on the calling thread; nothing
		// happens while there is no ads context.
		if (AppOnAdActivity.apponAds.getContext() != null)
			AppOnAdActivity.apponAds.getContext().getAdsHandler().post(new Runnable() {

				@Override
				public void run() {
					new AdLoader().execute();
				}
			});
	}

	public int getAdType() {
		return adType;
	}

	public Bitmap getLoadedImage() {
		return loadedImage;
	}

	public ByteArrayInputStream getGifData() {
		return gifData;
	}

	/**
	 * Asset name of the ad image; the background load replaces it with a name built from
	 * orientation and resolution before the image is read.
	 */
	String localImageName = "image_landscape_x";

	/**
	 * Reads the whole asset named by filename through a 50 KB buffer into a byte array; urlString
	 * takes no part in the read. Failures are printed and rethrown to the caller.
	 */
	protected byte[] download(String urlString, String filename) throws Exception {
		byte[] bits = null;
		InputStream in = null;
		try {
			System.out.println("FILE NAME: " + filename);
			in = ZombieKillerMidlet.getInstance().getAssets().open(filename);

			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			byte[] buffer = new byte[50 * 1024];
			int size;
			while ((size = in.read(buffer)) != -1) {
				bout.write(buffer, 0, size);
			}
			bout.flush();
			in.close();
			bits = bout.toByteArray();
		} catch (Exception ex) {
			ex.printStackTrace();
			throw ex;
		} finally {
			try {
				in.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return bits;
	}

	/**
	 * This function reads the ad image named by <code>localImageName</code>
	 * from the assets and returns the data in form of
	 * <code>ByteArrayInputStream</code> object. It throws an
	 * <code>Exception</code> if any exception occurs.
	 * 
	 * @param urlString
	 *            URLString of the content (not used for reading).
	 * @return <code>ByteArrayInputStream</code> object of the read content.
	 * @throws Exception
	 */
	protected ByteArrayInputStream downloadGifData(String urlString) throws Exception {
		return new ByteArrayInputStream(download(urlString, localImageName));
	}

	/**
	 * Size of the decoded image before scaling, used as the divisor when rescaling event
	 * rectangles.
	 */
	private int original_image_w = 0;
	private int original_image_h = 0;
	private double percentageX = 0;

	private double percentageY = 0;
	private float scale_X_factor = 0;
	private float scale_Y_factor = 0;

	/**
	 * This function reads the ad image from the assets, scales it to fit 90%
	 * of the screen and scales the event rectangles accordingly. It throws an
	 * <code>Exception</code> if any exception occurs.
	 * 
	 * @param urlImage
	 *            URLString of the image (not used for reading).
	 * @return scaled <code>Bitmap</code> object of the image.
	 * @throws Exception
	 */
	public Bitmap getBitmapFromURL(String urlImage) throws Exception {
		Bitmap img = null;

		InputStream inputStream = downloadGifData(urlImage);
		img = BitmapFactory.decodeStream(inputStream);

		System.out.println("HouseAdS W: " + img.getWidth());
		System.out.println("HouseAdS H: " + img.getHeight());
		original_image_h = img.getHeight();
		original_image_w = img.getWidth();

		// Image size as a percentage of the screen in each axis; the larger percentage decides
		// which screen axis limits the scaled size.
		percentageX = (original_image_w / ((double) Constants.SCREEN_WIDTH)) * 100;
		percentageY = (original_image_h / ((double) Constants.SCREEN_HEIGHT)) * 100;

		int w, h;

		// Example: on an 800x480 screen, a 400x300 image gives 50 and 62.5, so the height is
		// limited to 432 and the width becomes 576 to keep the aspect ratio.
		if (percentageX < percentageY) {
			h = (int) (0.9f * Constants.SCREEN_HEIGHT);

			w = (int) ((original_image_w / (float) original_image_h) * h);
		} else {
			w = (int) (0.9f * Constants.SCREEN_WIDTH);
			h = (int) ((original_image_h / (float) original_image_w) * w);
		}
		System.out.println("Calling w: " + h);
		System.out.println("Calling w: " + w);
		img = Bitmap.createScaledBitmap(img, w, h, false);

		// Event rectangles are given in original image pixels, so each is scaled by the same
		// ratios; with the numbers above, x 100 becomes 100*576/400 = 144.
		for (int i = 0; i < houseAdEvents.size(); i++) {
			Rectangle r = houseAdEvents.get(i).getRect();

			r.setX((r.getX() * w) / original_image_w);
			r.setY((r.getY() * h) / original_image_h);
			r.setW((r.getW() * w) / original_image_w);
			r.setH((r.getH() * h) / original_image_h);

		}

		return img;
	}

	/**
	 * This function appends the referrer parameters to the given url.
	 * 
	 * @param url
	 *            URL after which the entire string will be appended.
	 * @param section
	 *            Section id for the url.
	 * @param network
	 *            Network Id for the url.
	 * @param contentId
	 *            Content id of the ad.
	 * @return Newly generated URL string.
	 */
	private String formTheUrl(String url, String section, int network, int contentId) {
		// Spaces in the section become %2520. Example: section "main menu", contentId 5, network 2
		// appends ...utm_medium%3Dmain%2520menu%26utm_content%3D5.2 to the url.
		String s = "&referrer=utm_source%3DHouseAd%26utm_medium%3D" + section.replaceAll(" ", "%2520");
		String s1 = s + "%26utm_content%3D" + contentId + "." + network;

		return url + s1;
	}

	/**
	 * Does all XML parsing and image loading off the UI thread; the pre- and post-execute hooks do
	 * nothing.
	 */
	class AdLoader extends AsyncTask<Void, Void, Void> {

		@Override
		protected void onPreExecute() {

		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Version 1
				android.util.Log.v("NewAds", "downloadig xml : ");
				String url = "https://ads.example/HouseAdsNew/Version1/" + AppOnAdActivity.getAdsActivity().getPackageName() + ".xml";

				byte[] data = null;

				// A missing or unreadable package-specific file is treated like an empty one, so
				// the general file is used instead.
				try {
					String filename = ZombieKillerMidlet.getInstance().getPackageName() + ".xml";
					data = download(url, filename);

				} catch (Exception e) {
					data = null;
				}
				if (data == null || (data != null && data.length == 0)) {
					System.out.println("Data is Nullllllllllll ");
					data = download(ADS_XML_URL, "general.xml");

				}

				// Required nodes below are parsed without their own guards; a missing node or a
				// non-numeric value throws to the outer catch and abandons the whole load.
				Document doc = XmlUtil.getXmlDocument(data);

				Node showOneTimeNode = XmlUtil.selectSingleNode(doc, "a/h");
				String s = XmlUtil.getNodeText(showOneTimeNode);
				if (s.equalsIgnoreCase("true")) {
					showOneTime = true;
				}

				Node packNode = XmlUtil.selectSingleNode(doc, "a/pack");
				String packageName = XmlUtil.getNodeText(packNode).trim();

				Node freq = XmlUtil.selectSingleNode(doc, "a/f");
				frequency = Integer.parseInt(XmlUtil.getNodeText(freq));

				Node mvd = XmlUtil.selectSingleNode(doc, "a/vd");
				RewardedVideoAd.MAX_ADS_ALLOWED = Integer.parseInt(XmlUtil.getNodeText(mvd));

				if (XmlUtil.getNodeText(XmlUtil.selectSingleNode(doc, "a/rem")).equalsIgnoreCase("true")) {
					AppOnAds.showReminders = true;
					GlobalStorage.getInstance().addValue(AppOnAdActivity.ALARM, "true");
				} else {
					AppOnAds.showReminders = false;
					GlobalStorage.getInstance().addValue(AppOnAdActivity.ALARM, "false");
				}

				if (XmlUtil.isExist(doc, "a/vt")) {
					Node defaultVideoTime = XmlUtil.selectSingleNode(doc, "a/vt");
					try {

						// Values are seconds, stored as milliseconds; a bad value is ignored and
						// the existing timing kept.
						AdsConstants.VIDEO_ADS_TIMING_GENERAL = (int) (1000 * Long.parseLong(XmlUtil.getNodeText(defaultVideoTime)));
						android.util.Log.v("NewAds", "Video ad timing: " + AdsConstants.VIDEO_ADS_TIMING_GENERAL);
					} catch (Exception e) {
					}

				}

				if (XmlUtil.isExist(doc, "a/vet")) {
					Node exitVideoTime = XmlUtil.selectSingleNode(doc, "a/vet");
					try {

						AdsConstants.VIDEO_ADS_TIMING_ON_EXIT = (int) (1000 * Long.parseLong(XmlUtil.getNodeText(exitVideoTime)));
						android.util.Log.v("NewAds", "Video ad exit timing: " + AdsConstants.VIDEO_ADS_TIMING_ON_EXIT);
					} catch (Exception e) {
					}

				}

				if (XmlUtil.getNodeText(XmlUtil.selectSingleNode(doc, "a/snd1")).equalsIgnoreCase("true")) {
					android.util.Log.v("Timer", "sound 1 set to true from server");
					GlobalStorage.getInstance().addValue("snd1st", "true");
				} else {

					android.util.Log.v("Timer", "sound 1 set to false from server");
					GlobalStorage.getInstance().addValue("snd1st", "false");

				}

				if (XmlUtil.getNodeText(XmlUtil.selectSingleNode(doc, "a/sndx")).equalsIgnoreCase("true")) {
					android.util.Log.v("Timer", "sound x set to true from server");
					GlobalStorage.getInstance().addValue("sndxst", "true");
				} else {

					android.util.Log.v("Timer", "sound x set to false from server");
					GlobalStorage.getInstance().addValue("sndxst", "false");

				}

				String urlString = "https://ads.example/HouseAdsNew/";

				XmlUtil.selectSingleNode(doc, "a/svd");

				// Alarms are only changed when the server setting differs from the default:
				// cancelled when reminders are on by default but turned off, reset when off by
				// default but turned on.
				if (AdsConstants.DEFAULT_ALERT_ON) {
					if (!AppOnAds.showReminders) {
						// cancel alarm
						RemindersAlerts.cancelAlarms(AppOnAdActivity.adsActivity);
					}
				}

				if (!AdsConstants.DEFAULT_ALERT_ON) {
					if (AppOnAds.showReminders) {
						// resetalarm
						RemindersAlerts.resetAlarm(true, AppOnAdActivity.adsActivity,"1st");

					}
				}

				if (XmlUtil.getNodeText(XmlUtil.selectSingleNode(doc, "a/firstad")).equalsIgnoreCase("true")) {
					AppOnAds.firstTimeSkipAd = false;
				} else {
					AppOnAds.firstTimeSkipAd = true;
				}

				Node startfrom = XmlUtil.selectSingleNode(doc, "a/stfrom");
				startFrom = Integer.parseInt(XmlUtil.getNodeText(startfrom));

				WaterfallGenerator.instance.parseAndFillData(doc);

				// Reads the ad details from the folder of the package named in the first XML.
				Document xml = XmlUtil.getXmlDocument(download(urlString + packageName + "/adinfo.xml", "adinfo.xml"));

				String filename = "";
				// The image name must be fixed here because getBitmapFromURL and downloadGifData
				// read localImageName, not the url.
				if (isLandscape()) {
					filename = "/" + "image_landscape_" + getResolutionSegment() + ".jpg";
					localImageName = "image_landscape_" + getResolutionSegment() + ".jpg";
				} else {
					filename = "/" + "image_" + getResolutionSegment() + ".jpg";
					localImageName = "image_" + getResolutionSegment() + ".jpg";

				}

				System.out.println("HouseAd: localImageName: " + localImageName);

				String imageurl = urlString + packageName + filename;

				// Clears the list by removing every element it contains.
				houseAdEvents.removeAll(houseAdEvents);

				packageName = XmlUtil.getNodeText(XmlUtil.selectSingleNode(xml, "b/pack")).trim();
				isAdOver = AppOnAdActivity.getAdsActivity().isPackageExists(packageName);

				Node[] nodeArray = XmlUtil.selectNodes(xml, "b/event");
				// An ad without events counts as a failed load.
				if (nodeArray.length == 0) {
					System.out.println("HouseAd: nodes length =0");
					throw new RuntimeException();
				}

				for (int i = 0; i < nodeArray.length; i++) {
					Node node = nodeArray[i];
					HouseAdEvent vservEvent = new HouseAdEvent();
					ArrayList<Attribute> attr = XmlUtil.getAttributes(node);
					// A missing attribute yields null here, and the trim then throws, ending the
					// load.
					vservEvent.setEvent(getAttribuateValue("click", attr).trim());
					String rectAttributeName = "";
					// Rectangle attribute names combine orientation and resolution, e.g. "lrecth"
					// for landscape on an 800x480 screen.
					if (isLandscape()) {
						rectAttributeName += "l";
					}

					rectAttributeName += "rect";
					rectAttributeName += getResolutionSegment();

					vservEvent.setRect(getRect(getAttribuateValue(rectAttributeName, attr).trim()));

					int color = Integer.parseInt(getAttribuateValue("color", attr).trim(), 16);

					// Only the low byte of "al" is used as alpha over the 24-bit colour; "ff0000"
					// with "80" gives 0x80FF0000.
					int alpha = Integer.parseInt(getAttribuateValue("al", attr).trim(), 16) & 0xff;
					color = (color & 0xffffff) | (alpha << 24);
					vservEvent.setColor(color);
					houseAdEvents.add(vservEvent);

				}

				System.out.println("HouseAd: isAdOver: " + isAdOver);

				// Events are already parsed at this point, which the image step needs because it
				// rescales their rectangles.
				if (!isAdOver) {
					if (!showOneTime) {
						// Only ads that may repeat wait ten seconds before the image is read.
						Thread.sleep(10000);
					}

					if (imageurl.endsWith("gif")) {
						gifData = downloadGifData(imageurl);
						adType = GIF_TYPE;
					} else {
						loadedImage = getBitmapFromURL(imageurl);
						adType = IMAGE_TYPE;
					}

				}

				// Still reached when the image step is skipped, so actualAdLoaded depends on data
				// left from an earlier load.
				isAdLoadingComplete = true;

				return null;
			} catch (Exception e) {
				isAdLoadingComplete = false;
				e.printStackTrace();
				adType = UNKNOWN_TYPE;
			}

			return null;

		}

		@Override
		protected void onPostExecute(Void result) {

		}

		/**
		 * Landscape here means the default display is wider than tall.
		 */
		public boolean isLandscape() {
			WindowManager wm = (WindowManager) AppOnAdActivity.getAdsActivity().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();
			if (display.getWidth() > display.getHeight()) {
				return true;

			}

			return false;
		}

		/**
		 * Classifies the screen by its long and short side regardless of rotation; 800x480 fails
		 * the first two limits and returns "h".
		 */
		public String getResolutionSegment() {
			WindowManager wm = (WindowManager) AppOnAdActivity.getAdsActivity().getSystemService(Context.WINDOW_SERVICE);
			Display display = wm.getDefaultDisplay();

			int width = Math.max(display.getWidth(), display.getHeight());
			int height = Math.min(display.getWidth(), display.getHeight());

			if (width <= 400 && height <= 240) {
				return "l";
			} else if (width <= 640 && height <= 480) {
				return "m";

			} else if (width <= 1024 && height <= 600) {
				return "h";

			} else if (width <= 1280 && height <= 800) {
				return "x";
			} else {
				return "xh";
			}
		}

		/**
		 * Expects "x,y,w,h" with four integers; fewer parts or non-numeric text throw.
		 */
		private Rectangle getRect(String rectStr) {

			String str[] = rectStr.split(",");
			Rectangle r = new Rectangle();

			r.setX(convertToInt(str[0]));
			r.setY(convertToInt(str[1]));
			r.setW(convertToInt(str[2]));
			r.setH(convertToInt(str[3]));

			return r;
		}

		private int convertToInt(String s) {
			return Integer.parseInt(s.trim());
		}

		/**
		 * Case-insensitive lookup returning the first match, or null when the attribute is absent.
		 */
		private String getAttribuateValue(String name, ArrayList<Attribute> attr) {
			for (Attribute a : attr) {
				if (a.getName().equalsIgnoreCase(name)) {
					return a.getValue();
				}
			}
			return null;
		}

	}

	class CustomAd {
		String image;
		String packge;

	}

}
