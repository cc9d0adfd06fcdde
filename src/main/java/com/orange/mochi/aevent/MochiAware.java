/*
 * Implemented by activities or the application to hand out their Mochi.
 */
package com.orange.mochi.aevent;

import com.orange.mochi.framework.Mochi;

public interface MochiAware {
	public Mochi mochi();
}
