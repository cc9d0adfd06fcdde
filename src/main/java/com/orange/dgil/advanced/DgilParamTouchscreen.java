/*
 * Holds touchscreen geometry and trail robust-seg settings as public fields, which
 * DgilInterfaceBase reads in its constructor and passes to native code. Both constructors fill the
 * same fields through init; the shorter one uses 6000 for the robust-seg error and 0 for the
 * scaling. Neither sets pixelPitch_um, so it keeps 0 unless assigned directly.
 */
package com.orange.dgil.advanced;

/**
 * Parameters of TS for the DGIL lib
 */
public class DgilParamTouchscreen
{
	/**
	 * DgilInterfaceBase reads these fields only in its constructor, so changing them afterwards
	 * does not affect an instance already built.
	 */
	public int screenResolutionX; // in pixels
	public int screenResolutionY; // in pixels
	public int screenSizeX_mm;
	public int screenSizeY_mm;
	public int windowOffsetX;     // in pixels
	public int windowOffsetY;     // in pixels
	public int screenSquare_um;   // in microns

	public int pixelPitch_um;
	public int screenTrailRobustSegError_um;
	public float screenTrailRobustSegScaling;

	public DgilParamTouchscreen(int ascreenResolutionX, int ascreenResolutionY,
						int ascreenSizeX_mm, int ascreenSizeY_mm,
						int awindowOffsetX, int awindowOffsetY,
						int ascreenSquare_um)
	{
		// Passes 6000 as the robust-seg error in microns and 0 as the scaling.
		init(ascreenResolutionX, ascreenResolutionY,
				ascreenSizeX_mm, ascreenSizeY_mm,
				awindowOffsetX, awindowOffsetY,
				ascreenSquare_um, 6000, 0);
	}

	public DgilParamTouchscreen(int ascreenResolutionX, int ascreenResolutionY,
						int ascreenSizeX_mm, int ascreenSizeY_mm,
						int awindowOffsetX, int awindowOffsetY,
						int ascreenSquare_um,
						int ascreenTrailRobustSegError_um, float ascreenTrailRobustSegScaling)
	{
		init(ascreenResolutionX, ascreenResolutionY,
			ascreenSizeX_mm, ascreenSizeY_mm,
			awindowOffsetX, awindowOffsetY,
			ascreenSquare_um,
			ascreenTrailRobustSegError_um, ascreenTrailRobustSegScaling);
	}

	private void init(int ascreenResolutionX, int ascreenResolutionY,
					  int ascreenSizeX_mm, int ascreenSizeY_mm,
					  int awindowOffsetX, int awindowOffsetY,
					  int ascreenSquare_um,
					  int ascreenTrailRobustSegError_um, float ascreenTrailRobustSegScaling)
	{
		screenResolutionX = ascreenResolutionX;
		screenResolutionY = ascreenResolutionY;
		screenSizeX_mm = ascreenSizeX_mm;
		screenSizeY_mm = ascreenSizeY_mm;
		windowOffsetX = awindowOffsetX;
		windowOffsetY = awindowOffsetY;
		screenSquare_um = ascreenSquare_um;
		screenTrailRobustSegError_um = ascreenTrailRobustSegError_um;
		screenTrailRobustSegScaling = ascreenTrailRobustSegScaling;
	}
}
