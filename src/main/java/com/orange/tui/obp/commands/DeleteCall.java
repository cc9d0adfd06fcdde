/*
 * Deletes one call-log row matched by the call's id and, once the delete returns, ends the
 * activity with the RELAUNCH result code.
 */
package com.orange.tui.obp.commands;

import android.content.ContentResolver;
import android.provider.CallLog;

import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.BaseActivity;
import com.orange.tui.Log;
import com.orange.tui.obp.model.Call;

public class DeleteCall implements CommandWith<Call> {

	private final static String tag = DeleteCall.class.getName();

	private MochiActivity activity;

	private ContentResolver cr;

	/**
	 * Keeps the activity's resolver for the delete.
	 */
	public DeleteCall(MochiActivity activity) {
		this.activity = activity;
		this.cr = activity.getContentResolver();
	}

	@Override
	public void execute(Call call) {
		Log.d(tag, "call : " + call);
		try {
			// The id is passed as the argument for the _id=? placeholder rather than spliced into
			// the selection.
			String id = "" + call.id;
			cr.delete(CallLog.Calls.CONTENT_URI, "_id=?", new String[] { id });
			// RELAUNCH is set only when the delete call returns; on an exception the screen
			// stays open.
			activity.setResult(BaseActivity.RELAUNCH);
			activity.finish();
		} catch (Exception e) {
			Log.e(tag, "Could not delete : " + call, e);
		}
	}
}
