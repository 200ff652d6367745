/*
 * Builds and fills the two leaderboard lists (friends and global) on the game-over screen, plus
 * the title drawn above them. load() must run first: it reads the animation group that gives the
 * title box and the layout rects every entry uses. Entries are FriendsAndGlobal controls kept in
 * the static friends and globals lists; the add methods copy them into scroll containers 36 and
 * 40. reset() clears both containers and adds loading or sign-in placeholders. Profile pictures
 * are fetched by LoadImageTask on a background thread and handed back through the ImageDownload
 * callback.
 */
package com.garlevel.zombiekiller.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;

import com.garlevel.animlib.ENAnimation;
import com.garlevel.animlib.ENAnimationGroup;
import com.garlevel.animlib.ENLayer;
import com.garlevel.animlib.ENTimeFrame;
import com.garlevel.animlib.ENUtil;
import com.garlevel.animlib.ImagePack;
import com.garlevel.animlib.basicelements.APRectShape;
import com.garlevel.gtantra.GTantra;
import com.garlevel.miniframework.ScrollableContainer;
import com.garlevel.miniframework.Util;
import com.garlevel.miniframework.controls.CustomControl;
import com.garlevel.miniframework.controls.TabControl;
import com.garlevel.miniframework.controls.TabPane;
import com.garlevel.util.GameActivity;
import com.garlevel.zombiekiller.Constants;
import com.garlevel.zombiekiller.ZombieKillerCanvas;
import com.garlevel.zombiekiller.ZombieKillerMidlet;
import com.torranix.backend.ConstantsTorranix;

import java.io.InputStream;
import java.util.ArrayList;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class LeaderBoardHandler {

	/**
	 * Created lazily by getInstance(); every caller shares this one object and the animation data
	 * it loads.
	 */
	private static LeaderBoardHandler instance;

	/**
	 * Shared across the app; the add methods put these entries into the containers in list order,
	 * so list order is display order.
	 */
	public static ArrayList<FriendsAndGlobal> friends = new ArrayList<FriendsAndGlobal>();
	public static ArrayList<FriendsAndGlobal> globals = new ArrayList<>();
	public static boolean IS_GLOBAL_DATA_FETCHED = false;
	public static boolean IS_FRIEND_DATA_FETCHED = false;

	private ENAnimationGroup animEffectGroup;
	private ENAnimation leaderboardTittleAnim;

	APRectShape leaderboardTittleRect;
	private int xLeaderBoard;
	private int yLeaderBoard;
	String strLeaderbord = "Leaderboard";

	/**
	 * Left, top, width and height of one whole entry box (collision rect 303), filled by load()
	 * and used as each entry's preferred size.
	 */
	int rectHoleBox[] = new int[4];

	private LeaderBoardHandler() {
	}

	public static LeaderBoardHandler getInstance() {
		if (instance == null) {
			instance = new LeaderBoardHandler();
		}
		return instance;
	}

	/**
	 * Needs load() for the animation and title rect, and reset() for xLeaderBoard and
	 * yLeaderBoard. The text is centred in the title rect, for example rect width 200 and text
	 * width 120 give an offset of (200 - 120) >> 1 = 40.
	 */
	public void paintLeaderBoardTittle(Canvas canvas, Paint paint) {
		leaderboardTittleAnim.renderScane(canvas, xLeaderBoard, yLeaderBoard, 1, animEffectGroup, 0, paint);
		Constants.FONT.setColor(2);
		Constants.FONT.drawString(canvas, strLeaderbord, xLeaderBoard + leaderboardTittleRect.getX()
				+ ((leaderboardTittleRect.getWidth() - Constants.FONT.getStringWidth(strLeaderbord)) >> 1), yLeaderBoard
				+ leaderboardTittleRect.getY() + ((leaderboardTittleRect.getHeight() - Constants.FONT.getStringHeight(strLeaderbord)) >> 1), 0,
				paint);
	}

	/**
	 * Any exception is only printed, so later calls can find animEffectGroup, the title fields or
	 * rectHoleBox unset if loading failed part-way.
	 */
	public void load() {

		try {

			animEffectGroup = ENUtil.loadAnimationGroup(ENUtil.getFileByteData("/leaderboardeffect.clips", ZombieKillerMidlet.getInstance()));

			ImagePack imagePack = new ImagePack();
			// Both scale arguments come from ImagePack.perY less 100, and port() below uses the
			// same pair so that the images and the clip geometry match.
			imagePack.load(GTantra.getFileByteData("/leaderboardeffect.modules", ZombieKillerMidlet.getInstance()), (int) (ImagePack.perY - 100),
					(int) (ImagePack.perY - 100));

			animEffectGroup.setImagePack(imagePack);
			animEffectGroup.port((int) (ImagePack.perY - 100), (int) (ImagePack.perY - 100));

			// Title box rectangle: first shape of layer 1 in the title animation
			leaderboardTittleAnim = animEffectGroup.getAnimation(0).clone();
			ENLayer layerTittle = (ENLayer) (leaderboardTittleAnim.getLayers().get(1));
			ENTimeFrame tf = (ENTimeFrame) layerTittle.getTimeFrames().get(0);
			leaderboardTittleRect = (APRectShape) tf.getShapes().get(0);

			// Collision rect 303 of animation 1 is the full entry size, read once here for
			// getPreferredWidth and getPreferredHeight.
			animEffectGroup.getCollisionRect(1, rectHoleBox, 303);

			Constants.IMG_PROFILE_BOT.loadImage();

		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	public static ArrayList<FriendsAndGlobal> getFriends() {
		return friends;
	}

	public static ArrayList<FriendsAndGlobal> getGlobals() {
		return globals;
	}

	/**
	 * An inner, non-static class because it reads the handler's animEffectGroup and rectHoleBox,
	 * so it can only be built after load() has run.
	 */
	public class FriendsAndGlobal extends CustomControl implements ImageDownload {

		Bitmap img;
		String strNo;
		String strName;
		String strZombiesKilled;
		long zombiesKilled;
		String uniqe_id;

		String player_id = "";
		String player_mode = "";
		
		ENAnimation enAnimFriendInfoBox;

		int rectNo[] = new int[4];
		int rectImg[] = new int[4];
		int rectName[] = new int[4];
		int rectZombiesKilled[] = new int[4];

		boolean isUser;

		int xAdd;

		String profile_url;
		ImageDownload download;

		/**
		 * name must not be null because it is upper-cased. img is resized to the picture rect, so
		 * the bitmap passed in is not the one that is drawn.
		 */
		public FriendsAndGlobal(int sNo, Bitmap img, String name, long zombiesKilled, boolean isUser, String uniqeid) {

			this.isUser = isUser;
			uniqe_id = uniqeid;
			this.zombiesKilled = zombiesKilled;
			// Ranks above 99 keep only the last two digits behind "..", for example 123 becomes
			// "..23" and 105 becomes "..5".
			if (sNo > 99) {
				this.strNo = ".." + sNo % 100;
			} else {
				this.strNo = sNo + "";
			}
			this.img = img;
			this.strName = name.toUpperCase();

			strZombiesKilled = " " + zombiesKilled;

			// Every entry takes animation 1 from the shared group and resets it.
			enAnimFriendInfoBox = animEffectGroup.getAnimation(1);
			enAnimFriendInfoBox.reset();

			// Ids 300, 301, 302 and 297 give the picture, name, kill count and rank rects inside
			// the entry box, each as x, y, width, height.
			animEffectGroup.getCollisionRect(1, rectImg, 300);
			animEffectGroup.getCollisionRect(1, rectName, 301);
			animEffectGroup.getCollisionRect(1, rectZombiesKilled, 302);
			animEffectGroup.getCollisionRect(1, rectNo, 297);
			
			this.img = com.garlevel.util.Util.resizeImageWithTransperency(img, rectImg[2], rectImg[3]);

			setBorderThickness(0);

			setSelectionBgColor(0xff4bd790);

			setSelectable(false);
		}

		public String getUniqe_id() {
			return uniqe_id;
		}

		public void setUniqe_id(String uniqe_id) {
			this.uniqe_id = uniqe_id;
		}

		@Override
		public void paint(Canvas canvas, Paint paint) {
			// Both branches differ only in the fourth paintScane argument, 1 for the player's own
			// row and 0 for the others. The name is left-aligned in its rect and the kill count
			// right-aligned: x = rect x + rect width - text width.
			if (isUser) {
				enAnimFriendInfoBox.paintScane(canvas, xAdd, 0, 1 , 0, animEffectGroup, paint);
				Constants.FONT.setColor(0);
				Constants.FONT.drawString(canvas, strName, xAdd + rectName[0], rectName[1] + (rectName[3] - Constants.FONT.getStringHeight(this.strName)) / 2, 0, paint);
				Constants.FONT.setColor(0);
				Constants.FONT.drawString(canvas, strZombiesKilled,
						xAdd + rectZombiesKilled[0] + rectZombiesKilled[2] - Constants.FONT.getStringWidth(this.strZombiesKilled), rectZombiesKilled[1]
								+ (rectZombiesKilled[3] - Constants.FONT.getStringHeight(this.strZombiesKilled)) / 2, 0, paint);
			} else {
				enAnimFriendInfoBox.paintScane(canvas, xAdd, 0, 0 , 0, animEffectGroup, paint);
				Constants.FONT.setColor(0);
				Constants.FONT.drawString(canvas, strName, xAdd + rectName[0], rectName[1] + (rectName[3] - Constants.FONT.getStringHeight(this.strName)) / 2, 0, paint);
				Constants.FONT.setColor(0);
				Constants.FONT.drawString(canvas, strZombiesKilled,
						xAdd + rectZombiesKilled[0] + rectZombiesKilled[2] - Constants.FONT.getStringWidth(this.strZombiesKilled), rectZombiesKilled[1]
								+ (rectZombiesKilled[3] - Constants.FONT.getStringHeight(this.strZombiesKilled)) / 2, 0, paint);
			}
			Constants.FONT.setColor(0);
			// The rank is centred both ways in its rect, for example width 40 and text width 10
			// give an x offset of 15.
			Constants.FONT.drawString(canvas, strNo, xAdd + rectNo[0] + (rectNo[2] - Constants.FONT.getStringWidth(this.strNo)) / 2, rectNo[1] + (rectNo[3] - Constants.FONT.getStringHeight(this.strNo)) / 2, 0,
					paint);

			// Alpha is set back to full so the picture is not drawn with alpha left on the shared
			// paint by earlier drawing.
			paint.setAlpha(255);

			canvas.drawBitmap(img, xAdd + rectImg[0], rectImg[1], paint);
		}

		@Override
		public void callpointerPressed(int pointerX, int pointerY) {

		}

		@Override
		public void callpointerRealease(int pointerX, int pointerY) {

		}

		@Override
		public void imageDownloadComplete(Bitmap bitmap) {

			if (bitmap == null) {
				System.out.println("torranix: imageDownload Completed=" + bitmap);
			} else {
				System.out.println("torranix: imageDownload Completed=" + bitmap);
				setImg(bitmap);
			}

		}

		@Override
		public int getClassCode() {
			return 0;
		}

		@Override
		public int getPreferredHeight() {
			return rectHoleBox[3];
		}

		@Override
		public int getPreferredWidth() {
			return rectHoleBox[2];
		}

		public long getZombiesKilled() {
			return zombiesKilled;
		}

		public void setZombiesKilled(long zombiesKilled) {
			this.zombiesKilled = zombiesKilled;
		}

		public String getStrName() {
			return strName;
		}

		public void setStrName(String strName) {
			this.strName = strName;
		}

		public void setStrNo(String strNo) {
			this.strNo = strNo;
		}

		public String getStrNo() {
			return strNo;
		}

		public String getStrZombiesKilled() {
			return strZombiesKilled;
		}

		public void setStrZombiesKilled(String strZombiesKilled) {
			this.strZombiesKilled = strZombiesKilled;
		}

		public Bitmap getImg() {
			return img;
		}

		public void setPlayer_id(String player_id) {
			this.player_id = player_id;
		}

		public void setPlayer_mode(String player_mode) {
			this.player_mode = player_mode;
		}
		public String getPlayer_id() {
			return player_id;
		}

		public String getPlayer_mode() {
			return player_mode;
		}

		/**
		 * Every picture goes through the same resize to the rect 300 size, so downloaded images of
		 * any size fit the slot.
		 */
		public void setImg(Bitmap img) {
			this.img = com.garlevel.util.Util.resizeImageWithTransperency(img, rectImg[2], rectImg[3]);
		}

		/**
		 * Each call starts a new LoadImageTask, since an AsyncTask can be executed only once. The
		 * result comes back later through imageDownloadComplete on the UI thread.
		 */
		public void setProfile_url(String profile_url) {
			this.profile_url = profile_url;

			LoadImageTask task = new LoadImageTask(this);
			try {
				task.execute(profile_url);
			} catch (Exception e) {

				System.out.println("torranix: " + e.getMessage());
				e.printStackTrace();
			}
		}

		public String getProfile_url() {
			return profile_url;
		}
	}

	/**
	 * Container 36 is emptied first, so calling this again rebuilds the list rather than appending
	 * duplicates.
	 */
	public void add_Friend_UserInLeaderboard() {

		ScrollableContainer remote_scrollableContainer = (ScrollableContainer) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(),
				36);
		remote_scrollableContainer.removeAll();
		remote_scrollableContainer.setBorderThickness(0);

		
		for (int i = 0; i < friends.size(); i++) {
			remote_scrollableContainer.addChildren(friends.get(i));
		}

		Util.reallignContainer(ZombieKillerCanvas.getInstance().getGameOverScreen());

	}

	/**
	 * Same steps as the friends version, but for container 40 and the globals list.
	 */
	public void add_Global_UserInLeaderboard() {

		ScrollableContainer remote_scrollableContainer = (ScrollableContainer) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(),
				40);
		remote_scrollableContainer.removeAll();
		remote_scrollableContainer.setBorderThickness(0);

		for (int i = 0; i < globals.size(); i++) {
			remote_scrollableContainer.addChildren(globals.get(i));
		}

		Util.reallignContainer(ZombieKillerCanvas.getInstance().getGameOverScreen());

	}

	/**
	 * Clears both lists, sets clipping and scroll-bar type 0, then adds placeholders: a loading or
	 * "Check Connection" row when no global data has arrived yet, and a sign-in row in the friends
	 * list for any login mode other than "fb" (compared ignoring case).
	 */
	public void reset() {
		ScrollableContainer remote_scrollableContainer = (ScrollableContainer) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(),
				36);
		remote_scrollableContainer.removeAll();
		remote_scrollableContainer.setBorderThickness(0);
		remote_scrollableContainer.setClipData(true);
		remote_scrollableContainer.setScrollBarVisabilityType(0);

		ScrollableContainer remote_gl_scrollableContainer = (ScrollableContainer) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(),
				40);
		remote_gl_scrollableContainer.removeAll();
		remote_gl_scrollableContainer.setBorderThickness(0);
		remote_gl_scrollableContainer.setClipData(true);
		remote_gl_scrollableContainer.setScrollBarVisabilityType(0);

		if (globals.size() <= 0) {
			System.out.println("torranix: setIsLoadingEntry true");
			SignAndLoading signAndLoading = new SignAndLoading();

			if (GameActivity.checkInternetConnection()) {
				signAndLoading.setMsg("Loading...");
			} else {
				signAndLoading.setMsg("Check Connection");
			}
			signAndLoading.setIsLoadingEntry(true);
			signAndLoading.init(remote_gl_scrollableContainer.getWidth(), remote_gl_scrollableContainer.getHeight());
			remote_gl_scrollableContainer.addChildren(signAndLoading);
		}
		
		if (!ConstantsTorranix.USER_PROFILE.getUserLoginMode().equalsIgnoreCase("fb")) {
			SignAndLoading signAndLoadingFriend = new SignAndLoading();
			signAndLoadingFriend.init(remote_scrollableContainer.getWidth(), remote_scrollableContainer.getHeight());
			signAndLoadingFriend.setIsSignEntry(true);
			signAndLoadingFriend.setLoginSuccess(false);
			remote_scrollableContainer.addChildren(signAndLoadingFriend);
		}

		TabPane friendtab = (TabPane) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(), 33);
		friendtab.getTabButton().setSelectionPallet(5);
		friendtab.getTabButton().setHighlightPallet(5);
		friendtab.getTabButton().setPallet(1);
		friendtab.getTabButton().setText("FRIENDS");

		TabPane globaltab = (TabPane) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(), 37);
		globaltab.getTabButton().setSelectionPallet(5);
		globaltab.getTabButton().setHighlightPallet(5);
		globaltab.getTabButton().setPallet(1);
		globaltab.getTabButton().setText("GLOBAL");

		ScrollableContainer mainScrollableContainer = (ScrollableContainer) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(),
				30);
		mainScrollableContainer.setBorderThickness(0);
		
		// The title is positioned at the horizontal middle of container 30 and at its top edge.
		xLeaderBoard = Util.getActualX(mainScrollableContainer) + (mainScrollableContainer.getWidth() >> 1);
		yLeaderBoard = Util.getActualY(mainScrollableContainer);
		

		// With fewer than two friend entries (none, or just one row), tab 1 (global) opens;
		// otherwise tab 0 (friends).
		if (friends.size() < 2) {
			TabControl tc = (TabControl) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(), 32);
			tc.setSelectedIndex(1);
		} else {
			TabControl tc = (TabControl) Util.findControl(ZombieKillerCanvas.getInstance().getGameOverScreen(), 32);
			tc.setSelectedIndex(0);
		}
		Util.reallignContainer(ZombieKillerCanvas.getInstance().getGameOverScreen());
	}

	/**
	 * Returns the array itself, so changes made by a caller alter the size reported by every
	 * entry.
	 */
	public int[] getRectHoleBox() {
		return rectHoleBox;
	}

	public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {

		ImageDownload download;

		public LoadImageTask(ImageDownload download) {
			this.download = download;
		}

		@Override
		protected Bitmap doInBackground(String... urls) {

			Bitmap bitmap = null;
			try {
				bitmap = download_Image(urls[0]);

				System.out.println("torranix: LoadingImageTask bitmap" + bitmap);
				return bitmap;
			} catch (Exception e) {
				System.out.println("torranix: LoadingImageTask Exception");
				e.printStackTrace();
				return bitmap;
			}
		}

		/**
		 * Runs on the UI thread, so the callback may safely change the entry's bitmap that paint()
		 * draws.
		 */
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			download.imageDownloadComplete(result);
		}
	}

	public interface ImageDownload {
		void imageDownloadComplete(Bitmap bitmap);
	}

	/**
	 * Returns null on a non-200 status, a missing entity or any exception. The stream is closed
	 * and the entity consumed in finally, so the connection is released even when decoding throws,
	 * and the client made for this call is shut down on every path.
	 * BitmapFactory.decodeStream also yields null for data it cannot decode.
	 */
	private Bitmap download_Image(String url) {
		Bitmap bm = null;
		InputStream is = null;

		HttpGet httpRequest = null;
		DefaultHttpClient httpclient = null;
		try {
			httpclient = new DefaultHttpClient();
			httpRequest = new HttpGet(url);

			HttpResponse response = httpclient.execute(httpRequest);

			int code = response.getStatusLine().getStatusCode();
			if (code != 200) {

				return null;
			}

			HttpEntity entity = response.getEntity();
			if (entity != null) {
				try {
					is = entity.getContent();
					bm = BitmapFactory.decodeStream(is);
				} finally {

					if (is != null) {
						is.close();
					}

					entity.consumeContent();

				}

			} else {
				return null;
			}

		} catch (Exception e) {
			// Aborting releases the request's connection before the finally block shuts the client
			// down.
			if (httpRequest != null) {
				httpRequest.abort();
			}

			return null;
		} finally {
			if (httpclient != null) {
				httpclient.getConnectionManager().shutdown();
			}
		}

		return bm;

	}

}
