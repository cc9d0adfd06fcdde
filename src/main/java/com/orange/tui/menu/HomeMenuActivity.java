/*
 * Runs one menu level. It picks its item from a relaunch path or an id extra, sends events for
 * special items, and removes some preferences entries. It then picks a grid or list layout and
 * sets the dgil sequence mode to match. The MenuFragment or GridFragment that attaches supplies
 * the BaseList that list() returns. A relaunch passes RELAUNCH up the stack until the root starts
 * a new chain. onResume walks that chain back down one level at a time, using up the first uri
 * entry and index at each step.
 */
package com.orange.tui.menu;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.Event;
import com.orange.mochi.aevent.EventWith;
import com.orange.tui.BaseActivity;
import com.orange.tui.Listable;
import com.orange.tui.Log;
import com.orange.tui.menu.constants.Events;
import com.orange.tui.menu.dgil.DgilInstance;
import com.orange.tui.menu.mochi.ProfileMgr;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.AlertDialogActivity;
import com.orange.tui.obp.AppRater;
import com.orange.tui.obp.IntroActivity;
import com.orange.tui.obp.RateActivity;
import com.orange.tui.obp.commands.ContactsMenuCommand;
import com.orange.tui.obp.commands.PlaceCall;
import com.orange.tui.obp.util.ArrayUtils;

import java.util.List;

/**
 * HomeMenu
 * 
 * Based on the generated menu.xml
 *
 * According to the given item and index, provides the MenuFragment 
 * OR GridFragment for single UI axis support 
 */
public class HomeMenuActivity extends MenuActivity {

    private static final String tag = HomeMenuActivity.class.getName();

    protected Listable list = null;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // import model in memory
        MenuData.init(this);
        // uri specified?
        List<Integer> uri = ArrayUtils.toList(getIntent().getIntArrayExtra(EXTRA_URI));
        // A non-empty relaunch uri wins: its first id is this level's item. Otherwise the id extra
        // is used, with the root item as default.
        int id;
        if (!uri.isEmpty()) {
            id = uri.get(0);
            Log.d(tag, "automatic relaunch for item : " + id);
        }
        else { 
            id = getIntent().getIntExtra(EXTRA_ID, R.id.root);
        }
        
        // The result goes into the inherited item field, which fragments created later read
        // through item().
        item = MenuData.get().item().find(id);
        if (item == null) { 
            Log.e(tag, "No menu item to process! Item Id was : " + id);
        }
        Log.d(tag, "item is : " + item);
        
        // These checks are independent, so an item that matches several of them sends each event
        // in turn.
        if (item.id == R.id.calls) {
            new EventWith<>(Events.CALL.MENU, item, this).dispatch();
        }
        
        if (item.id == R.id.contacts) {
            new EventWith<>(Events.CONTACT.MENU, item, this).dispatch();
        }
        
        // Matches when the item id equals any id in ContactsMenuCommand.ids.
        if (is(ContactsMenuCommand.ids)) {
            new EventWith<>(Events.CONTACT.ALPHABET, item, this).dispatch();
        }
        
        if (item.id == R.id.smss) {
            new EventWith<>(Events.SMS.MENU, item, this).dispatch();
        }
        
        Menu menu = item.menu;
        Log.d(tag, "menu is : " + menu);
        
        // The timeout entry is removed only outside 1-gesture mode and the inertia entry only for
        // a non-zero profile (1 when none is saved, as ProfileMgr reads it); this edits the
        // shared model, so the entry stays gone while the
        // loaded data is kept.
        if (menu.id == R.id.preferences && !is1GestureMode()) { 
            menu.items.remove(menu.find(R.id.timeout));
        }
        
        if (menu.id == R.id.preferences && prefs.getInt(ProfileMgr.PROFILE, 1) != 0) { 
            menu.items.remove(menu.find(R.id.inertia));
        }
        
        // The grid layout is used only when the menu is flagged grid and gridPrefered() holds;
        // otherwise the list layout is used.
        setContentView((menu != null && menu.grid && gridPrefered()) ? R.layout.main_grid : R.layout.main);
        setTitle(item.title);
   
        // add dgil
        mochi.addDgil();
        boolean inertia = prefs.getBoolean(DgilInstance.INERTIAL_SCROLLING, false);
        Log.d(tag, "inertia : " + inertia);
        // Inertial scrolling defaults to off; sequence mode 1 goes with the grid choice above and
        // 2 with the list choice.
        mochi.getDgilInstance().setSeqModeType((menu.grid && gridPrefered()) ? 1 : 2, inertia);
        
        // ask for rate?
        if (AppRater.shallAskForRate(this)) {
            // The rate and intro screens both use request code 0, so their results come back
            // through onActivityResult like any other child's.
            startActivityForResult(new Intent(this, RateActivity.class), 0);
        }
        
        // Clears the static dirty flag that onResume checks for the SMS level.
        BaseActivity.dirty = false;
        
        // for 1st launch...
        boolean shownIntro = prefs.getBoolean("intro_key", false);
        // intro_key defaults to false, so the intro is started on each creation until that
        // preference becomes true.
        if (!shownIntro) { 
            startActivityForResult(new Intent(this, IntroActivity.class), 0);
        }
    }
    
    @Override
    protected void onResume() { 
        super.onResume();
        // An SMS level whose data was marked dirty since creation asks for a relaunch through the
        // RELAUNCH event.
        if (BaseActivity.dirty && item().id == R.id.smss) {
            new Event(Events.RELAUNCH, this).dispatch();
        }
        
        // isBack becomes true once a child result arrives, so this restore and step-down runs only
        // when the level first shows.
        if (!isBack) { 
            // Example: uri [root, smss] with indexes [3, 1]. The root selects 3, then launches a
            // level with uri [smss] and indexes [1]. That level selects 1 and, with one uri entry
            // left, stops. select ignores an out-of-range index.
            List<Integer> indexes = ArrayUtils.toList(getIntent().getIntArrayExtra(EXTRA_INDEXES));
            if (indexes.size() > 0) {
                list().select(indexes.get(0));
            }
                    
            List<Integer> uri = ArrayUtils.toList(getIntent().getIntArrayExtra(EXTRA_URI));
            if (uri.size() > 1) { // relaunch...
                uri.remove(0); // consumed
                if (!indexes.isEmpty()) {
                    indexes.remove(0);
                }
                Intent intent = new Intent(this, HomeMenuActivity.class);
                intent.putExtra(EXTRA_URI, ArrayUtils.toArray(uri));
                intent.putExtra(EXTRA_INDEXES, ArrayUtils.toArray(indexes));
                launch(intent);
            }
        }
    }
    
    @Override
    public void onAttachFragment(Fragment fragment) { 
        // Only a MenuFragment or a GridFragment is kept; other fragments leave list unchanged.
        super.onAttachFragment(fragment);
        if (fragment instanceof MenuFragment) { 
            this.list = (MenuFragment) fragment; 
        }
        if (fragment instanceof GridFragment) { 
            this.list = (GridFragment) fragment; 
        }
    }

    @Override
    public BaseList list() { 
        // list is null until one of those fragments attaches, so this must not be called before
        // then.
        return list.list();
    }
    
    @Override
    protected void onActivityResult(int requestCode,
            int resultCode, Intent data) {
        
        Log.d(tag, "onActivityResult for item : " + item + ", with resultCode = " + resultCode);
        
        // RELAUNCH bubbles a path back up: every level prepends its own item id and selected
        // index, then the root relaunches the whole chain.
        if (resultCode == BaseActivity.RELAUNCH) {
            if (data == null) { 
                data = new Intent();
            }
            // selected() reduces the selection modulo the menu size, so a cyclic list's shifted
            // position maps back to its row. Example: a child returning uri [smss] and indexes [1]
            // to a root with row 3 selected gives uri [root, smss] and indexes [3, 1].
            int[] mUri = ArrayUtils.prepend(item.id, data.getIntArrayExtra(EXTRA_URI));
            int[] mIndexes = ArrayUtils.prepend(list().selected(), data.getIntArrayExtra(EXTRA_INDEXES));
        
            Log.d(tag, "uri : " + ArrayUtils.toString(mUri));
            Log.d(tag, "indexes : " + ArrayUtils.toString(mIndexes));
            
            data.putExtra(EXTRA_URI, mUri);
            data.putExtra(EXTRA_INDEXES, mIndexes);
            setResult(BaseActivity.RELAUNCH, data);
            
            
            // just finish, and relaunch...
            finish();
            
            // The root has no caller to pass the path to, so after finishing it starts a new root
            // that carries the whole path.
            if (root()) { 
                Log.d(tag, "is root, will relaunch : " + ArrayUtils.toString(mUri));
                Intent intent = new Intent(this, HomeMenuActivity.class);
                intent.putExtra(EXTRA_URI, mUri);
                intent.putExtra(EXTRA_INDEXES, mIndexes);
                launch(intent);
            }
        }
        else if (resultCode == PlaceCall.HANG_UP) {
            // HANG_UP is passed to the caller and every level except the root finishes, so the
            // chain unwinds down to the root.
            setResult(PlaceCall.HANG_UP);
            if (item.id != R.id.root) { 
                finish();
            }
        }
        else { 
            // QUIT finishes this level and is passed up to the caller too.
            if (resultCode == BaseActivity.QUIT) {
                setResult(BaseActivity.QUIT);    
                finish();
            }
            // Every result except RELAUNCH and HANG_UP reaches MenuActivity.onActivityResult,
            // which sets isBack and handles CLOSE and a HANG_UP request code.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    
    
    /**
     * Alert for quit!    
     */
    public void onBackPressed() {
        // At the root, back opens a quit confirmation dialog instead of finishing; deeper levels
        // go back normally.
        if (root()) { 
            new AlertDialogActivity.Builder(this, R.id.dialog_quit)
            .setTitle(R.string.quit)
            .setMessage(R.string.quit_app)
            .show();
        }
        else { 
            super.onBackPressed();
        }
    }
}
