/*
 * Measures the screen once in init and derives from it the scale percentages and asset folders
 * used for every image load. init takes the wider display side as width and the narrower as
 * height, and computes resize_per_x and resize_per_y against the master layout size. It passes
 * these values to the other graphics libraries and picks a resolution folder through
 * getResolutionInfo. Loads then search folders in a fixed order through getBasePath and scale
 * bitmaps by those percentages. All of this state is static and shared, so init must run before
 * any load; the singleton instance holds only the images table.
 */
package com.garlevel.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.WindowManager;

import com.garlevel.animlib.ImagePack;
import com.garlevel.gtantra.GTantra;
import com.garlevel.zombiekiller.Constants;

import java.io.InputStream;
import java.util.Hashtable;

public class Resources {

	/**
	 * Cache of bitmaps keyed by file name, filled through setImage.
	 */
	private Hashtable images = new Hashtable();
	public static Context context;

	public static final byte RESIZE_NONE = 0;
	public static final byte RESIZE_ONLY_WIDTH = 1;
	public static final byte RESIZE_ONLY_HEIGHT = 2;
	public static final byte RESIZE_BOTH = 3;
	public static final byte RESIZE_BOTH_RESPECTIVE = 4;

	public static final byte RES_LDPI = 0;
	public static final byte RES_MDPI = 1;
	public static final byte RES_HDPI = 2;
	public static final byte RES_XDPI = 3;
	public static final byte RES_XHDPI = 4;
	public static final byte RES_XXHDPI = 5;
	
	/**
	 * After init this equals resize_per_y; loadResizeImage(String,int,int) returns a bitmap
	 * unscaled when it is zero.
	 */
	public static int   resizePercent;
	public static int    resValue;
	static byte counter=0;
	public static int resize_per_x;
	public static int resize_per_y;

	private static Resources instance = null;

	/**
	 * ACTUL_IMAGE_WIDTH_RESOLUTION and ACTUL_IMAGE_HEIGHT_RESOLUTION are the wider and narrower sides of the display.
	 */
	public static int ACTUL_IMAGE_WIDTH_RESOLUTION ; 
	public static int ACTUL_IMAGE_HEIGHT_RESOLUTION ;

	/**
	 * CONSIDERED_IMAGE_WIDTH_RESOLUTION and CONSIDERED_IMAGE_HEIGHT_RESOLUTION is image size in which images are provided from game engine
	 * if return in game developer on changing resources size developer also have to change this
	 */
	public static int CONSIDERED_IMAGE_WIDTH_RESOLUTION;
	public static int CONSIDERED_IMAGE_HEIGHT_RESOLUTION;


	/**
	 * first size is narrow size of screen
	 * Format: { narrowsidewidth, widerside},
	 * narrowsidewidth : Narrow side of the device
	 * widerside : wider side of the device
	 */
	private static int resInfo[][] = {
		{240,  400},	// 0
		{360,  640},	// 1
		{640,  1024},	// 2
		{1000, 1500},	// 3
		{2000, 1500} 	// 4
	};


	/**
	 * for the above resolution indexes pixel for which images are taken from artist
	 * Format: {wide side of the device, narrow sidewidth}
	 */
	private static int imagesTakenFromArtist[][] = {
			{240,320},	// 0
			{320,480},	// 1
			{480, 800},	// 2
			{800, 1280},	// 3
			{800, 1280}, 	// 4
			{800, 1280}
	};

	/**
	 * resNames and imagesTakenFromArtist each have one more row than resInfo; that last row is
	 * used only when the screen fits no resInfo row.
	 */
	private static String resNames[] = {"lres", "mres","hres", "xres", "xhres", "xlarges"};

	public Hashtable getImages() {
		return images;
	}

	public static void setResizePercent(int resizePercent) {
		Resources.resizePercent = resizePercent;
	}

	public static int getResizePercent() {
		return resizePercent;
	}

	public static void init(Context cont)  {

		// The context is stored first because getResolutionInfo calls isPortrait, which reads it.
		context = cont;
		WindowManager wm =(WindowManager) GameActivity.getInstance().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		ACTUL_IMAGE_WIDTH_RESOLUTION = Math.max(display.getWidth() , display.getHeight());
		ACTUL_IMAGE_HEIGHT_RESOLUTION =  Math.min(display.getWidth() , display.getHeight());
		// Percentages of the master layout size, truncated toward zero; 100 means the screen side
		// equals Constants.MASTER_HEIGHT or MASTER_WIDTH.
		resize_per_y = (int)((((float)ACTUL_IMAGE_HEIGHT_RESOLUTION/Constants.MASTER_HEIGHT)*100F));
		resize_per_x = (int)((((float)ACTUL_IMAGE_WIDTH_RESOLUTION/Constants.MASTER_WIDTH)*100F));

	
		ImagePack.perX = resize_per_x;
		ImagePack.perY = resize_per_y;
		resDirectory = getResolutionInfo();

		System.out.println("resDirectory = " + resDirectory + " resize_per = "+ resize_per_y);
		setResizePercent(resize_per_y);

		GTantra.setResizeGlobalPercentage(resize_per_y);
		// The effect engine takes the percentage as an offset from 100; it is left unset when the
		// chosen folder is xres.
		if(!resDirectory.equals("xres")) {
			com.garlevel.effectengine.Util.setResizePercent(resize_per_y-100);
		}
	
		
	}

	public static int getResize_per_x()
	{
		return resize_per_x;
	}
	
	public static int getResize_per_y()
	{
		return resize_per_y;
	}

	/**
	 * Created on the first call; synchronized so two threads cannot both create an instance.
	 */
	public static synchronized Resources getInstance() {

		if (instance == null) {
			instance = new Resources();
		}
		return instance;

	}


	private static String resDirectory;

	/**
	 * Returns the name of the first row whose size box holds the screen in either orientation, and
	 * records its index in resValue. For a 1280 x 720 screen, rows 0 to 2 are too small and row 3
	 * fits (720 <= 1000, 1280 <= 1500), so the result is xres. In landscape the considered size
	 * becomes 1280 x 800.
	 */
	private static String getResolutionInfo() {

		for (int i = 0; i < resInfo.length; i++) {
			if ((ACTUL_IMAGE_WIDTH_RESOLUTION <= resInfo[i][0] && ACTUL_IMAGE_HEIGHT_RESOLUTION <= resInfo[i][1])
					|| (ACTUL_IMAGE_WIDTH_RESOLUTION <= resInfo[i][1] && ACTUL_IMAGE_HEIGHT_RESOLUTION <= resInfo[i][0])) {

				// Artist sizes are stored narrow side first, so in landscape they are swapped to
				// make the width the wider side.
				if(!isPortrait()) {
					CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[i][1];
					CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[i][0];
				}
				else {
					CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[i][0];
					CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[i][1];

				}
				resValue =i;
				return resNames[i];
			}
		}

		// it goes in this case, it applies when the reslution is more then
		// maxresolution present in array
		int index = resNames.length - 1;

		// No row fits, so the last artist size and folder name are used.
		if(!isPortrait()) {
			CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[index][1];
			CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[index][0];
		}
		else {
			CONSIDERED_IMAGE_WIDTH_RESOLUTION = imagesTakenFromArtist[index][0];
			CONSIDERED_IMAGE_HEIGHT_RESOLUTION = imagesTakenFromArtist[index][1];

		}
		resValue = resNames.length - 1;
		return resNames[resNames.length - 1];
	}

	public static int getResValue (){
		return resValue;
	}

	/**
	 * A missing asset or any other failure, including the RuntimeException from getBasePath, ends
	 * in the catch and gives null.
	 */
	public static Bitmap createImage(String fileName) {

		// Asset paths are relative, so a leading slash is dropped before the folder prefix is
		// added.
		if (fileName.startsWith("/")) {
			fileName = fileName.substring(1, fileName.length());
		}

		try {
			String path = getBasePath(fileName);
			AssetManager assetManager = context.getAssets();
			InputStream in = assetManager.open(path + fileName);
			BitmapDrawable drawable = (BitmapDrawable) Drawable.createFromStream(in, null);
			in.close();
			return drawable.getBitmap();
		} catch (Exception e) {
		System.out.println("Problem loading asset image:  " + fileName);
		return null;
		}
	}

	/**
	 * Search order: a folder named after the exact screen size (narrow x wide in landscape, wide x
	 * narrow in portrait, e.g. 720x1280 for a landscape 1280 x 720 screen), then an aspect-ratio
	 * folder, the chosen resolution folder, all, and lower-ranked named folders. The result ends
	 * with a slash so it can be put before the file name.
	 */
	public static String getBasePath(String resFileName) {
		String path = isPortrait() ?ACTUL_IMAGE_WIDTH_RESOLUTION+"x"+ACTUL_IMAGE_HEIGHT_RESOLUTION:ACTUL_IMAGE_HEIGHT_RESOLUTION+"x"+ACTUL_IMAGE_WIDTH_RESOLUTION;
		if(checkFilePresent(resFileName, path))
			return path+"/";

		// Aspect ratio based loading
		String aspectRatioPath = getAspectRatioPath(resFileName);
		if(aspectRatioPath != null) {
			return aspectRatioPath;
		}

		if (checkFilePresent(resFileName, resDirectory)) {
			return resDirectory + "/";
		}

		if (checkFilePresent(resFileName, "all")) {
			return "all/";
		}

		// The walk starts one rank below the chosen folder, but lres, mres and hres start at xres
		// and so look at higher-resolution folders. The loop stops above index 0, so lres is never
		// searched here.
		int i = resValue - 1;
		if(resDirectory.equals("mres")
			|| resDirectory.equals("hres") 
				|| resDirectory.equals("lres"))
			i = 3;
		for (; i > 0 ; --i) {
			if (checkFilePresent(resFileName, resNames[i])) {
				return resNames[i] + "/";
			}
		}


		throw new RuntimeException("File " + resFileName + " not present in asset");
	}

	private static boolean checkFilePresent(String resFileName, String resPath) {
		try {
			return assetExists(resFileName, resPath);
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Existence is checked by opening and closing the asset; any failure, including a null
	 * context, gives false.
	 */
	public static boolean assetExists( String fileName, String resPath) {
		boolean fileFlag = false;
		try {
			InputStream in = context.getAssets().open(resPath + "/" + fileName);
			in.close();
			fileFlag = true;
		} catch (Exception e) {
		}
		return fileFlag;
	}

	/**
	 * Picks the nearest of the 75, 63 and 56 folders only when the ratio is within 0.1 of it,
	 * strictly closer than the other two, and the file is there; otherwise it returns null. A 1280
	 * x 720 screen gives 0.5625, which is 0.0025 from 0.56, so 56/ is tried.
	 */
	private static String getAspectRatioPath(String resFileName) {

		float aspectRatio = 0f;

		if(isPortrait())  {
			aspectRatio = (float) (ACTUL_IMAGE_WIDTH_RESOLUTION)/ACTUL_IMAGE_HEIGHT_RESOLUTION;
		}
		else  {
			aspectRatio = (float)(ACTUL_IMAGE_HEIGHT_RESOLUTION)/ACTUL_IMAGE_WIDTH_RESOLUTION;
		}

		float diff1 = Math.abs(0.75F - aspectRatio);
		float diff2 = Math.abs(0.63F - aspectRatio);
		float diff3 = Math.abs(0.56F - aspectRatio);

		if(diff1 < 0.1F 
				&& diff1 < diff2 
				&& diff1 < diff3
				) {
			if(checkFilePresent(resFileName, "75")) {
				return "75/";
			}
		}
		if(diff2 < 0.1F
				&& diff2 < diff1
				&& diff2 < diff3
				) {
			if(checkFilePresent(resFileName, "63")) {
				return "63/";
			}
		}
		if(diff3 < 0.1F
				&& diff3 < diff1
				&& diff3 < diff2
				) {
			if(checkFilePresent(resFileName, "56")) {
				return "56/";
			}
		}


		return null;
	}

	/**
	 * Base sizes per aspect folder: 75/ gives 768 x 1024, 63/ gives 800 x 1280, and any other
	 * string gives 720 x 1280.
	 */
	public static int getAspectRatioWidth(String ratio) {
		if(ratio.equals("75/")) {
			return 1024 * 3 / 4;

		}
		if(ratio.equals("63/")) {
			return 1280 * 5 / 8;
		}
		return 1280 * 9 / 16;
	}

	public static int getAspectRatioHeight(String ratio) {
		if(ratio.equals("75/")) {
			return 1024;
		}
		if(ratio.equals("63/")) {
			return 1280;
		}
		return 1280 ;
	}

	/**
	 * Scales each axis by its own screen-to-master percentage, for art drawn at master layout
	 * size.
	 */
	public static Bitmap loadResizeImage(String resFileName) {

		Bitmap bmp = createImage(resFileName);
		if (bmp == null)
			return null;

		return Util.resizeImageWithTransperency(bmp, (bmp.getWidth() * resize_per_x/100) , (bmp.getHeight() * resize_per_y/100));

	}


	/**
	 * Width and height are target sizes at the considered artist resolution; -1 keeps the bitmap's
	 * own side. A 640-pixel-wide bitmap with width 400 and a considered width of 1280 becomes 640
	 * * 400 / 1280 = 200 wide. A null bitmap or other failure is caught, printed and gives null.
	 */
	public static Bitmap loadResizeImage(String resFileName, int width, int height) {

		Bitmap bmp = null;
		try {
			bmp = createImage(resFileName);

			String selectedResFolder = isPortrait() ?ACTUL_IMAGE_WIDTH_RESOLUTION+"x"+ACTUL_IMAGE_HEIGHT_RESOLUTION:ACTUL_IMAGE_HEIGHT_RESOLUTION+"x"+ACTUL_IMAGE_WIDTH_RESOLUTION;

			// an image made for this exact screen size is used as it is
			if (checkFilePresent(resFileName, selectedResFolder)) {
				return bmp;
			}

			int newWidth;
			if (width == -1) //value passed in case of -1 means we want to use actual width.
				newWidth = bmp.getWidth();
			else
				newWidth = bmp.getWidth() * width / CONSIDERED_IMAGE_WIDTH_RESOLUTION;



			int newHeight;
			if (height == -1) //value passed in case of -1 means we want to use actual height.
				newHeight = bmp.getHeight();
			else
				newHeight = bmp.getHeight() * height / CONSIDERED_IMAGE_HEIGHT_RESOLUTION;

			
			
			// A bitmap of exactly master size is scaled by the per-axis percentages, and width and
			// height are ignored.
			if (bmp.getWidth() == Constants.MASTER_WIDTH && bmp.getHeight() == Constants.MASTER_HEIGHT) {
				return Util.resizeImageWithTransperency(bmp, (bmp.getWidth() * resize_per_x/100) , (bmp.getHeight() * resize_per_y/100));
			}
			// optmization to not scale when size is no change.
			else if(bmp.getWidth() == newWidth && bmp.getHeight() == newHeight ||
					(width == CONSIDERED_IMAGE_WIDTH_RESOLUTION && height == CONSIDERED_IMAGE_HEIGHT_RESOLUTION)){
				// When the requested size matches the bitmap or the considered resolution, the
				// bitmap is scaled uniformly by resizePercent instead.
				if(resizePercent==0)
					return bmp;
				newWidth = (bmp.getWidth()*resizePercent/100);
				newHeight = (bmp.getHeight()*resizePercent/100);
			} 
			
			return Util.resizeImageWithTransperency(bmp, newWidth, newHeight);

		} catch (Exception e) {
			e.printStackTrace();

		} 
		return null;

	}



	/**
	 * A null image removes the entry; appending an empty string turns a null file name into the
	 * key "null".
	 */
	protected void setImage(String fileName, Bitmap image) {
		if (image == null) {
			images.remove(fileName + "");
		} else {
			images.put(fileName + "", image);
		}
	}


	public Bitmap getImageFromKey(String key) {

		// A key without a dot falls back to the same name plus .png when no exact entry exists.
		if (images.get(key) == null && key.indexOf(".") == -1) {
			key += ".png";
		}
		return (Bitmap)(images.get(key));
	}

	protected Bitmap getImage(String key) {
		return (Bitmap)(images.get(key));
	}



	public Bitmap getImage(ImageLoadInfo imgInfo)
	{
		return imgInfo.getImage();
	}


	public static String getResDirectory() {
		return resDirectory;
	}




	/**
	 * Uses the configured orientation; for any other value it compares the display sides and
	 * counts a square display as portrait.
	 */
	public static boolean isPortrait(){

		Configuration config = context.getResources().getConfiguration();

		switch (config.orientation)
		{
		case Configuration.ORIENTATION_LANDSCAPE:
			return false;

		case Configuration.ORIENTATION_PORTRAIT:
			return true;

		default:

			Display display = GameActivity.getInstance().getWindowManager().getDefaultDisplay();

			if (display.getWidth() == display.getHeight())
				return true;
			else
				if (display.getWidth() < display.getHeight()) {
					return true;
				}
				else {
					return false;
				}
		}
	}


}
