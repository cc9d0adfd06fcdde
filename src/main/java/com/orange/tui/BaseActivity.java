/*
 * Shared base for activities: it applies a theme before the superclass setup, loads the default
 * shared preferences and prepares a media button receiver. While resumed, the activity registers
 * that receiver and records itself as both current and active. An optional daemon timer dispatches
 * NEXT events at a period read from preferences and finishes the activity after a fixed number of
 * ticks. Subclasses also get helpers that show or hide text and image views by id. onCreate has to
 * run before onResume and onPause, which use the receiver and audio manager it creates.
 */
package com.orange.tui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.orange.mochi.aevent.Event;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.mochi.aevent.MochiAware;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.mochi.ProfileMgr;
import com.orange.tui.obp.MediaButtonReceiver;
import com.orange.tui.theme.ThemeMgr;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Common functionalities of the activities
 */
public abstract class BaseActivity extends MochiActivity implements MochiAware, Listable {

  public static boolean dirty = false;

  protected SharedPreferences prefs;

  private BroadcastReceiver receiver = null;
  private AudioManager manager;
  private ComponentName component;

  protected Timer timer = null;

  /**
   * Counts AutoNext ticks; once it reaches MAX_NEXT, AutoNext finishes the activity.
   */
  protected int counter;

  // Dispatches a periodic "next" event and finishes the activity after MAX_NEXT ticks
  private class AutoNext extends TimerTask {
    @Override
    public void run() {
      // Runs on the timer thread; with the default 1500 ms period and MAX_NEXT of 300, finish is
      // requested after about 450 seconds, and that tick still dispatches NEXT.
      counter++;
      if (counter >= MAX_NEXT) {
        finish();
      }
      // The event is posted to the UI thread because the timer thread runs this method.
      runOnUiThread(new Runnable() {
        @Override
        public void run() {
          new Event(Events.NEXT, BaseActivity.this).dispatch();
        }
      });
    }
  }

  public static BaseActivity current() {
    return current;
  }

  protected ThemeMgr themeMgr;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    themeMgr = new ThemeMgr(this);

    // We need a theme before onCreate
    themeMgr.theme();
    super.onCreate(savedInstanceState);

    prefs = PreferenceManager.getDefaultSharedPreferences(BaseActivity.this);

    receiver = new MediaButtonReceiver();
    manager = (AudioManager) getSystemService(AUDIO_SERVICE);
    component = new ComponentName(this, MediaButtonReceiver.class);
  }

  /**
   * Hides the view first and shows it again only for a non-empty message, so null or "" leaves it
   * hidden; an unknown id is ignored.
   */
  protected void text(int id, String msg) {
    final TextView tv = (TextView) findViewById(id);
    if (tv != null) {
      tv.setVisibility(View.GONE);
      if (msg != null && !msg.isEmpty()) {
        tv.setText(msg);
        tv.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Unlike the String overload, this one always leaves the view visible.
   */
  protected void text(int id, int msg) {
    final TextView tv = (TextView) findViewById(id);
    if (tv != null) {
      tv.setVisibility(View.GONE);
      tv.setText(getResources().getString(msg));
      tv.setVisibility(View.VISIBLE);
    }
  }

  protected void image(int id, int resource) {
    final ImageView im = (ImageView) findViewById(id);
    if (im != null) {
      im.setImageResource(resource);
      im.setVisibility(View.VISIBLE);
    }
  }

  /**
   * A null bitmap leaves the image hidden.
   */
  protected void image(int id, Bitmap bitmap) {
    final ImageView im = (ImageView) findViewById(id);
    if (im != null) {
      im.setVisibility(View.GONE);
      if (bitmap != null) {
        im.setImageBitmap(bitmap);
        im.setVisibility(View.VISIBLE);
      }
    }
  }

  protected String string(int id) {
    return getResources().getString(id);
  }

  private static final int MAX_NEXT = 300;
  public static final int RELAUNCH = -99;
  public static final int QUIT = -98;
  public static final int CLOSE = -97;

  public boolean is1GestureMode() {
    return is1GestureMode(prefs);
  }

  /**
   * Only profile value 2 counts; a missing profile reads as 0.
   */
  public static boolean is1GestureMode(SharedPreferences prefs) {
    return prefs.getInt(ProfileMgr.PROFILE, 0) == 2;
  }

  public static final String KEY_AS_GRID = "MENU_GRID";

  /**
   * Grid display is the default when the key is unset.
   */
  public boolean gridPrefered() {
    return prefs.getBoolean(KEY_AS_GRID, true);
  }

  public void restartTimer() {
    // Cancelling the old timer first keeps two AutoNext tasks from ticking at once.
    stop();
    start();
  }

  protected void start() {
    // A daemon timer, so its thread does not keep the process alive; the first tick comes one
    // period after scheduling.
    timer = new Timer(true);
    int period = prefs.getInt("timeout", 1500);
    timer.schedule(new AutoNext(), period, period);
  }

  protected void stop() {
    // The timer is null until the first start; cancel stops it and purge drops its queued tasks.
    if (timer != null) {
      timer.cancel();
      timer.purge();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    register();
    final IntentFilter filter = new IntentFilter(Intent.ACTION_MEDIA_BUTTON);
    // Highest priority, so this receiver gets media button broadcasts before receivers with lower
    // priority.
    filter.setPriority(Integer.MAX_VALUE);
    manager.registerMediaButtonEventReceiver(component);
    registerReceiver(receiver, filter);
    // current is never cleared on pause, so current() can still return a paused activity, while
    // active() returns null after unregister.
    current = this;
  }

  @Override
  protected void onPause() {
    // Undoes the onResume registrations before calling the superclass.
    unregisterReceiver(receiver);
    manager.unregisterMediaButtonEventReceiver(component);

    unregister();
    super.onPause();
  }

  protected synchronized void register() {
    _active = this;
  }

  protected synchronized void unregister() {
    _active = null;
  }

  public static BaseActivity active() {
    return _active;
  }

  private static BaseActivity current = null;
  private static BaseActivity _active = null;
}
