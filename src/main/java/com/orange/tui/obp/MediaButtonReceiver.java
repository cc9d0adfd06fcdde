/*
 * Turns a media button press into menu navigation on the active screen. A short press moves to the
 * next item, or selects it in one-gesture mode, and a press held until the key has repeated three
 * times selects. The static done flag ties together the separate broadcasts of one press: the
 * first down event clears it and the first action taken sets it, so each press fires at most once.
 * Nothing happens when no activity is active.
 */
package com.orange.tui.obp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;

import com.orange.mochi.aevent.Event;
import com.orange.tui.BaseActivity;
import com.orange.tui.menu.constants.Events;

public class MediaButtonReceiver extends BroadcastReceiver {

  private static final String tag = MediaButtonReceiver.class.getName();
  private static final int COUNT_LIMIT = 3;
  /**
   * Static so that it carries over between broadcasts, which may each reach a new receiver
   * instance.
   */
  private static boolean done = false;

  private SharedPreferences prefs;

  @Override 
  public void onReceive(Context context, Intent intent) {
    if (disabled())
      return;
    final String intentAction = intent.getAction();

    if (!Intent.ACTION_MEDIA_BUTTON.equals(intentAction))
    {
      return;
    }
    prefs = PreferenceManager.getDefaultSharedPreferences(context);

    final KeyEvent event = (KeyEvent)intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);

    if (event == null)
    {
      return;
    }

    int action = event.getAction();
    int counts = event.getRepeatCount();
    Log.d(tag, "action " + action + ",  counts : " + counts + ", done : " + done);
    if ((action == KeyEvent.ACTION_DOWN) && (counts == 0))
      done = false;
    if (done)
      return;
    // Long press means the down event whose repeat count is exactly 3; done then blocks later
    // repeats and the matching up event.
    if ((action == KeyEvent.ACTION_DOWN) && (counts == COUNT_LIMIT)) {
      Log.d(tag, "long press");
      select();
      done = true;
    }

    // An up event before the third repeat counts as a short press; a quick tap, for example, gives
    // down with count 0 and then up.
    if ((action == KeyEvent.ACTION_UP) && (counts < COUNT_LIMIT)) {
      done = true;
      Log.d(tag, "short press");
      if (is1GestureMode()) {
        select();
      }
      else
        next();
    }

    // Ordered broadcasts that get past the checks above stop here.
    if (isOrderedBroadcast()) {
      abortBroadcast();
    }
  }

  private void next() {
    if (disabled())
      return;
    Event event = new Event(Events.NEXT, BaseActivity.active());
    event.dispatch();
  }

  private void select() {
    if (disabled())
      return;
    Event event = new Event(Events.IN, BaseActivity.active());
    event.dispatch();
  }

  private boolean is1GestureMode() {
    return BaseActivity.is1GestureMode(prefs);
  }

  private boolean disabled() {
    return BaseActivity.active() == null;
  }
}
