package com.orange.tui.menu;

import android.content.Intent;
import android.os.Bundle;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.Event;
import com.orange.mochi.aevent.MochiAware;
import com.orange.mochi.framework.Mochi;
import com.orange.tui.BaseActivity;
import com.orange.tui.Entrance;
import com.orange.tui.Listable;
import com.orange.tui.Log;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.mochi.MenuMochi;
import com.orange.tui.menu.mochi.ProfileMgr;
import com.orange.tui.menu.model.Item;
import com.orange.tui.obp.commands.PlaceCall;

/**
 * Contract for menu entrance
 */
public abstract class MenuActivity extends BaseActivity implements Entrance, MochiAware, Listable {

    private static final String tag = MenuActivity.class.getName();

    // logs
    public static final boolean DEBUG = true;
    
    // extra ids
    public static final String EXTRA_URI = "uri";
    public static final String EXTRA_ID = "id";
    public static final String EXTRA_INDEXES = "indexes";

    // UI mode
    protected MenuMochi mochi = null;
    
    // does it come back, and from which item
    protected boolean isBack = false;
    protected Item item = null;
    
    public Item item() { 
        return item;
    }
    
    /**
     * Null-safe: false when no item is set yet.
     */
    private boolean is(int id) {
        return item() != null && item().id == id;
    }

    protected boolean is(int[] ids) { 
        for(int i = 0; i < ids.length; i++) {
            if (is(ids[i])) { 
                return true;
            }
        }
        return false;
    }

    protected boolean root() { 
        // Unlike is(), this assumes item is not null.
        return item().id == R.id.root;
    }
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // to check profile
        ProfileMgr.instance().load(this);
        // own Mochi
        mochi = new MenuMochi(this);
        
        // animation for menu when UI is observed - only if not custom animation...
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    
    @Override
    protected void onResume() { // init once...
        super.onResume();
        // enable mochi
        if (mochi != null) { 
            mochi.resume();
            mochi.enable();
        }

        if (!isBack) { 
            list().init();
        }
        
        // Input starts only in 1-gesture mode, but onPause always stops it.
        if (is1GestureMode()) { 
            start();
        }
    }

    @Override
    protected void onPause() {
        // Stops input before the mochi is disabled and paused.
        stop();
        // disable mochi
        if (mochi != null) { 
            mochi.disable();
            mochi.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // disable mochi
        if (mochi != null) { 
            mochi.disable();
        }
        super.onDestroy();
    }
    
    @Override
    public void in() {
        // in
        Item i = list().item();
        Log.d(tag, "setting data : " + i);
        Intent intent = new Intent(this, HomeMenuActivity.class);
        intent.putExtra(EXTRA_ID, i.id);
        launch(intent);
    }
    
    protected void launch(Intent intent) {
        // Request code 500 sends the child's result back through onActivityResult on this level.
        startActivityForResult(intent, 500);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        new Event(Events.VIBRO.TF_1, this).dispatch();
    }

    @Override
    public void out() {
        // out?
        if (!root()) { 
            new Event(Events.VIBRO.TF_1, this).dispatch();
            finish();
        }
    }
    

    @Override
    protected void onActivityResult(int requestCode,
            int resultCode, Intent data) {
        
        // replace animation when UI is not observed - custom animation for back menu
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        
        // Marks the activity as returning so the following onResume does not initialise the list
        // again.
        isBack = true; 
        // HANG_UP closes this level and is passed up: as the request code when a placed call
        // returns, as the result code when a child closes the chain.
        if (requestCode == PlaceCall.HANG_UP || resultCode == PlaceCall.HANG_UP) { 
            setResult(PlaceCall.HANG_UP);
            finish();
        }
        if (resultCode == BaseActivity.CLOSE) { 
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public Mochi mochi() {
        return mochi;
    }

    @Override
    public abstract BaseList list();
}
