/*
 * Starts a phone call to the given number through an ACTION_CALL Intent with a tel: URI, launched
 * for a result. Any failure to start it is caught and logged, so the caller never sees an
 * exception.
 */
package com.orange.tui.obp.commands;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.Log;

public class PlaceCall implements CommandWith<String> {
    private static final String tag = PlaceCall.class.getName();
    /**
     * Request code passed with the call Intent; a result coming back with 199 identifies a return
     * from the call.
     */
    public static final int HANG_UP = 199;
    private MochiActivity activity;

    public PlaceCall(MochiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(String number) {
        Log.d(tag, "number : " + number);

        // Uri.fromParts puts the number in the scheme-specific part and encodes it, so characters
        // such as '#' stay part of the number instead of starting a fragment.
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", number, null));
        try {
            activity.startActivityForResult(callIntent, HANG_UP);
        } catch (ActivityNotFoundException anfe) {
            Log.e(tag, "action.CALL pb...", anfe);
        } catch (Exception e) {
            Log.e(tag, "ERROR : ", e);
        }
    }

}
