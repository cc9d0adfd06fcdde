/*
 * Opens the call detail screen for one Call. The Call travels in the Intent under Call.EXTRA as a
 * Serializable extra, and CallActivity is started for a result with request code 0.
 */
package com.orange.tui.obp.commands;

import android.content.Intent;

import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.Log;
import com.orange.tui.obp.CallActivity;
import com.orange.tui.obp.model.Call;

public class OpenCall implements CommandWith<Call> {
    private static final String tag = OpenCall.class.getName();
    private MochiActivity activity;

    public OpenCall(MochiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Call call) {
        Log.d(tag, "call : " + call);
        Intent intent = new Intent(activity, CallActivity.class);
        intent.putExtra(Call.EXTRA, call);
        // No pending-transition override follows here, so this screen opens with the default
        // animation rather than the slide used by the other open commands.
        activity.startActivityForResult(intent, 0);
    }


}
