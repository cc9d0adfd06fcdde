/*
 * Deletes one message from the SMS provider by its id, then closes the activity with the RELAUNCH
 * result code.
 */
package com.orange.tui.obp.commands;

import android.content.ContentResolver;
import android.net.Uri;

import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.BaseActivity;
import com.orange.tui.Log;
import com.orange.tui.obp.model.Sms;

public class DeleteSms implements CommandWith<Sms> {

	private final static String tag = DeleteSms.class.getName();

	private MochiActivity activity;

	private ContentResolver cr;

	public DeleteSms(MochiActivity activity) {
		this.activity = activity;
		this.cr = activity.getContentResolver();
	}

	@Override
	public void execute(Sms sms) {
		try {
			// The numeric id is turned into a string to fill the _id=? selection argument; the
			// whole sms provider URI is used, not a folder.
			String id = "" + sms.id;
			cr.delete(Uri.parse("content://sms"), "_id=?",
					new String[] { id });
			// Same RELAUNCH result as call deletion; a failed delete is only logged and the activity
			// stays open.
			activity.setResult(BaseActivity.RELAUNCH);
			activity.finish();
		} catch (Exception e) {
			Log.e(tag, "Could not delete : " + sms, e);
		}
	}
}
