/*
 * Abstract Activity base that must supply a Mochi through MochiAware.
 */
package com.orange.mochi.aevent;

import android.app.Activity;

public abstract class MochiActivity extends Activity implements MochiAware {	
	
}
