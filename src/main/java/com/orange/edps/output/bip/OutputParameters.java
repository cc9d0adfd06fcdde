package com.orange.edps.output.bip;

/**
 * COUNT is optional and defaults to one in BipHandler.
 */
public interface OutputParameters {
	/**
	 * type of beep to be played
	 */
	public static final String BEEP_TYPE = "bip_type";
	/**
	 * number of times the bip sound will be played
	 */
	public static final String COUNT = "count";
}
