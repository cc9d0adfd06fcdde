/*
 * Id of the output to which BipHandler reacts by beeping.
 */
package com.orange.edps.output.bip;

import com.orange.mochi.framework.idmanager.Id;

public interface Outputs {
	public static final Id BIP = new Id("bip");
}
