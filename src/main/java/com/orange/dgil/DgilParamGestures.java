/*
 * Holds the press, long-press and rotation thresholds and a switch for flick forwarding in public
 * fields. Both constructors fill them through init; the four-argument one leaves forwarding
 * enabled.
 */
package com.orange.dgil;

public class DgilParamGestures
{
	public int thresholdShortPress;
	
	public int thresholdLongPress;
	public int thresholdLongLongPress;
	
	public int thresholdRotation;
	
	/**
	 * When true, DgilInterfaceAndroid creates no flick point array, so a detected flick is never
	 * replayed.
	 */
	public boolean disableFlickForward;

	public DgilParamGestures(
			int athresholdShortPress,
			int athresholdLongPress,
			int athresholdLongLongPress,
			int athresholdRotation)
	{
		init( athresholdShortPress, athresholdLongPress, athresholdLongLongPress,athresholdRotation, false);
	}
	
	public DgilParamGestures(
			int athresholdShortPress,
			int athresholdLongPress,
			int athresholdLongLongPress,
			int athresholdRotation,
			boolean adisableFlickForward)
	{
		init( athresholdShortPress, athresholdLongPress, athresholdLongLongPress,athresholdRotation, adisableFlickForward);
	}
	private void init(
			int athresholdShortPress,
			int athresholdLongPress,
			int athresholdLongLongPress,
			int athresholdRotation,
			boolean adisableFlickForward)
	{
		thresholdShortPress = athresholdShortPress;
		thresholdLongPress = athresholdLongPress;
		thresholdLongLongPress = athresholdLongLongPress;
		thresholdRotation = athresholdRotation;
		disableFlickForward  = adisableFlickForward;
	}
}
