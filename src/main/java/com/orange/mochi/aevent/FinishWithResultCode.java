/*
 * One-parameter command that sets the given result code on its activity before finishing it, so
 * the result is delivered.
 */
package com.orange.mochi.aevent;

import android.app.Activity;

public class FinishWithResultCode implements CommandWith<Integer>{
	
	private Activity activity;
	
	public FinishWithResultCode (Activity activity) {
		this.activity = activity;
	}

	@Override
	public void execute(Integer resultCode) {
		activity.setResult(resultCode);
		activity.finish();
	}

}
