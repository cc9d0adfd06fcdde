package com.orange.dgil;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.orange.dgil.advanced.DgilParamTouchscreen;

/** 
 * This class specifies the parameters of the touchscreen.
 * It takes into account many hardware parameters with the corresponding values, but also filter criteria.<br>
 * Add the Android specifications to the standard DgilParamTouchscreen
 */
public class DgilParamTouchscreenAndroid extends DgilParamTouchscreen {
	/**
	 * Set user parameters of the touchscreen from Android information
	 * @param context Android current context (for OS information)
	 * @param screenSquare_um Length of the square for the first line speculative algorithm (if 0, it is calculated by Android SDK for current resolution)
	 * @param windowOffsetX touchscreen's area horizontal offset in pixel
	 * @param windowOffsetY touchscreen's area vertical offset in pixel
	 * @see DgilParamTouchscreen
	 */
	public DgilParamTouchscreenAndroid(Context context, int screenSquare_um, int windowOffsetX, int windowOffsetY) {
		// Resolution, size and pitch are passed as 0 here and only filled in by init, so the
		// superclass constructor cannot rely on them.
		super(0, 0, 0, 0, windowOffsetX, windowOffsetY, screenSquare_um);
		init(context);
	}
	/**
	 * Set user parameters of the touchscreen from Android information
	 * @param context Android current context (for OS information)
	 * @param screenSquare_um Length of the square for the first line speculative algorithm (if 0, it is calculated by Android SDK for current resolution)
	 * @param windowOffsetX touchscreen's area horizontal offset in pixel
	 * @param windowOffsetY touchscreen's area vertical offset in pixel
	 * @param screenTrailRobustSegError_um Length of the "no segment required" area with the robust algorithm
	 * @param screenTrailRobustSegScaling Ratio to extend the line forward when making the robust segmentation
	 * @see DgilParamTouchscreen
	 */
	public DgilParamTouchscreenAndroid(Context context, int screenSquare_um, int windowOffsetX, int windowOffsetY, int screenTrailRobustSegError_um, float screenTrailRobustSegScaling) {
		super(0, 0, 0, 0, windowOffsetX, windowOffsetY, screenSquare_um, screenTrailRobustSegError_um, screenTrailRobustSegScaling);
		init(context);
	}

	/**
	 * Fills the hardware fields from the default display. Pitch comes from ydpi only, so X sizes
	 * assume square pixels.
	 */
	private void init(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	    wm.getDefaultDisplay().getMetrics(dm);
		// Truncated to whole micrometers: at 420 dpi, 25400/420 = 60.47 gives 60 um.
		int pixelPitch_um = (int) (25400/dm.ydpi); // 25400 micrometers per inch

		this.screenResolutionX = dm.widthPixels;
		this.screenResolutionY = dm.heightPixels;

		// Integer math truncates to whole millimeters, e.g. 1080 px * 60 um / 1000 = 64 mm.
		this.screenSizeX_mm = dm.widthPixels  * pixelPitch_um / 1000;
		this.screenSizeY_mm = dm.heightPixels * pixelPitch_um / 1000;
		this.pixelPitch_um = pixelPitch_um;
		
	    // Any value of 0 or below is replaced; the touch slop in pixels times the pitch gives
	    // micrometers, e.g. 24 px * 60 um = 1440 um.
	    if (screenSquare_um <= 0)
	    	// Get square information from the Android touch slop
	    	this.screenSquare_um = ViewConfiguration.get(context).getScaledTouchSlop() * pixelPitch_um;
	}
}
