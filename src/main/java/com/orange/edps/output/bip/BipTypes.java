/*
 * Beep type values for the bip_type parameter, compared by BipHandler.
 */
package com.orange.edps.output.bip;

public interface BipTypes {
	public static final String BEEP_01 = "beep_01";
}
