/*
 * Builds the menu tree from the raw menu XML with Simple XML's Persister, then calls i18n with the
 * context. It then walks the tree recursively to apply stored preferences: the activated flags of
 * the grid and inertia items, and the active entry of the size, look, profile and timeout menus.
 * init replaces the static instance and get returns it, throwing when init was never called.
 * Activities edit the loaded tree in place, so their changes last until the next init.
 */
package com.orange.tui.menu;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.BaseActivity;
import com.orange.tui.Log;
import com.orange.tui.menu.dgil.DgilInstance;
import com.orange.tui.menu.mochi.ProfileMgr;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.model.Contact;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * Menu data : initiate the menu model and restore from persisted
 * shared preferences. 
 * 
 * Single instance...
 */
public class MenuData {

    private static final String tag = MenuData.class.getName();

    // model
    private Item item = null;
    
    // share pref to save selected
    private SharedPreferences prefs = null;

    // contacts
    public List<Contact> contacts = new ArrayList<Contact>();
    
    // singleton
    private static MenuData instance = null;
    
    /**
     * Create the single instance.
     * 
     * @param context android context to read xml resource
     */
    public static void init(Context context) { 
        instance = new MenuData(context);
    }
    
    /**
     * MenuData
     * 
     * @param context android context to read xml resource
     */
    private MenuData(Context context) {

        prefs = PreferenceManager.getDefaultSharedPreferences(context);
        
        Serializer serializer = new Persister();
        // try-with-resources closes the raw stream. If reading or parsing fails, the error is only
        // logged; a failed read leaves item null, so item() returns null.
        try (InputStream is = context.getResources().openRawResource(R.raw.menu)) {
            item = serializer.read(Item.class, is);
            item.i18n(context);
            
            // add persisted
            populate(item.menu);
        } catch (Exception e) {
            Log.e(tag, "XML error : ", e);
        }
    }
    
    /**
     * Singleton
     */
    public static MenuData get() { 
        // Calling get before init throws ExceptionInInitializerError, which is an Error rather
        // than an Exception.
        if (instance == null) { 
            throw new ExceptionInInitializerError("ProfileMgr singleton to be initialized before with : ProfileMgr.init(context)...");
        }
        return instance;
    }
    
    /**
     * Get items
     * @return items
     */
    public Item item() { 
        return item;
    }
    
    /**
     * Populate menu with persisted preference items
     * 
     * @param menu menu to be populated
     */
    private void populate(Menu menu) {
        // A null menu is skipped, which lets the recursion stop at items without a sub menu.
        if (menu != null) { 

            for(int i = 0; i < menu.size(); i++) {
                Item item = menu.item(i);

                // When nothing is stored, grid defaults to activated and inertia to not activated.
                if (item.id == R.id.grid) {
                    item.activated = prefs.getBoolean(BaseActivity.KEY_AS_GRID, true);
                }
                if (item.id == R.id.inertia) {
                    item.activated = prefs.getBoolean(DgilInstance.INERTIAL_SCROLLING, false);
                }

                // The walk is depth first, so sub menus are populated before this menu's own
                // active entry is set below.
                if (item.hasMenu()) {
                    populate(item.menu);
                }
            }

            // When nothing is stored, size gets 2, look 0, profile 1 and timeout 1500. activate
            // receives the stored int; activateValue receives the stored timeout.
            if (menu.id == R.id.size) {
                int theme = prefs.getInt("THEME_SIZE", 2);
                menu.activate(theme);
            }
            if (menu.id == R.id.look) {
                int theme = prefs.getInt("THEME_LOOK", 0);
                menu.activate(theme);
            }

            if (menu.id == R.id.profile) {
                int theme = prefs.getInt(ProfileMgr.PROFILE, 1);
                menu.activate(theme);
            }

            if (menu.id == R.id.timeout) {
                menu.activateValue(prefs.getInt("timeout", 1500));
            }
        }
    }
}
