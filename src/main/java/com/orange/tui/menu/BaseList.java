package com.orange.tui.menu;

import android.widget.AbsListView;

import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.BrowsableList;
import com.orange.tui.FocusableList;
import com.orange.tui.menu.dgil.DgilInstance;
import com.orange.tui.menu.dgil.DgilSeqFilter;
import com.orange.tui.menu.model.Item;
import com.orange.tui.menu.model.Menu;
import com.orange.tui.obp.ObpMochi;

/**
 * A default implementation for menu or grid.
 * 
 * Semi logical items, not really composition...
 */
public class BaseList implements BrowsableList, FocusableList {

    private static final String tag = BaseList.class.getName();

    // mochi activity
    protected MochiActivity context = null;
    // menu to browse
    protected Menu menu = null;
    
    // invalidatable view
    private AbsListView view = null;

    // item currently selected
    protected int selected = 0;
    private boolean singleAxis = false; // is it the UI single axis
    private DgilInstance dgil = null; // dgil instance to be updated

    /**
     * Base list.
     * 
     * @param context android mochi activity context
     * @param menu menu to browse
     */
    public BaseList(MochiActivity context, Menu menu) {
        this.context = context;
        this.menu = menu;
    }
    
    /**
     * Base list.
     * 
     * @param context android mochi activity context
     * @param menu menu to browse
     * @param singleAxis if its a single axis UI
     */
    public BaseList(MochiActivity context, Menu menu, boolean singleAxis) {
        this.context = context;
        this.menu = menu;
        this.singleAxis = singleAxis;
    }

    /**
     * Select one item by index of given menu
     * 
     * @param i index of item to be selected
     */
    public boolean select(int i) { 
        // Bounds are checked against the menu size, so an out-of-range index leaves the selection
        // unchanged and returns false; an empty menu rejects every index.
        if (i >= 0 && i < menu.size()) {
            this.selected = i;
            return true;
        }
        return false;
    }

    /**
     * Index of the item currently selected in the menu; a cyclic list's position past the end
     * wraps to it.
     */
    public int selected() { 
        return selected % menu.size();
    }
    

    /**
     * Menu currently browsed.
     */
    public Menu menu() { 
        return menu;
    }

    /**
     * Item current selected,
     * equivalent to menu().item(selected())
     */
    public Item item() { 
        // Relies on selected being a valid index; on an empty menu this asks for item 0.
        return menu.item(selected);
    }
    

    /**
     * View to be invalidated;
     */
    public void setView(AbsListView view) { 
        this.view = view;
    }
    
    /**
     * View to be invalidated;
     */
    protected AbsListView getView() { 
        return view;
    }
    
    /**
     * init list : done when UI has entered!
     */
    public void init() { 
        // Needs the activity's mochi to be an ObpMochi, otherwise the cast fails; called once the
        // UI has entered, not in the constructor.
        this.dgil = ((ObpMochi) context.mochi()).getDgilInstance();        
    }

    @Override
    public void previous() {
        // Wraps from the first item to the last; with 3 items, selected goes 0 to 2.
        if (selected == 0) { 
            selected = menu.size() - 1;
        }
        else { 
            selected--;
        }        
        invalidate(); // not really needed, but ok
        // The dgil filter only runs once init() has set it and only for a single axis UI; both
        // directions pass the same RIGHT direction.
        if (singleAxis && dgil != null) { // for grid
            dgil.filter(DgilSeqFilter.DIRECTION.RIGHT);
        }
    }

    @Override
    public void next() {
        // The test uses >= rather than ==, so a selection left beyond the end also wraps back to
        // 0.
        if (selected >= menu.size() - 1) { 
            selected = 0;
        }
        else { 
            selected++;
        }
        
        invalidate();
        
        if (singleAxis && dgil != null) { // for grid
            dgil.filter(DgilSeqFilter.DIRECTION.RIGHT);
        }
    }


    
    /**
     * Has sub menu?
     * 
     * @return if current item has a sub menu
     */
    public boolean hasSubMenu() { 
        return item().hasMenu();
    }
    
    /**
     * Invalidate UI
     */
    public void invalidate() { 
        // Before setView() is called there is no view, so invalidation is skipped.
        if (view != null) {
            view.invalidateViews();
        }
    }

    @Override
    public boolean hasFocus(int position) {
        return selected == position;
    }

    @Override
    public int focused() {
        return selected; 
    }

}
