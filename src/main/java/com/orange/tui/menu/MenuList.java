package com.orange.tui.menu;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.BrowsableList;
import com.orange.tui.FocusableList;
import com.orange.tui.Log;
import com.orange.tui.menu.adapter.MenuFocusableAdapter;
import com.orange.tui.menu.model.Menu;

/**
 * MenuList
 * 
 * View for the menu list...
 *  
 * Use the adapter. 
 * 
 * Carousel is optionnal (command based for direction)
 */
public class MenuList extends BaseList implements BrowsableList, FocusableList {

    private static final String tag = MenuList.class.getName();

    private MenuFragment fragment = null;
    // descriptor of activity
    private MenuFocusableAdapter adapter = null;
    // is it cyclic?
    private boolean cyclic = false;
    // current scroll value
    protected int viewport = 0;
    // scroll duration
    public static final int SCROLL_DURATION = 0;

    // item height
    private int h = 90;
    
    /**
     * MenuList
     * 
     * @param fragment fragment to which it belongs to adapter, etc.
     * @param menu menu to be listed
     */
    public MenuList(MenuFragment fragment, Menu menu) { 
        super((MochiActivity) fragment.getActivity(), menu);
        this.fragment = fragment;
        this.adapter = new MenuFocusableAdapter(fragment.getActivity(), fragment, menu);
    }
    
    /**
     * Menu descriptor
     */
    public ListAdapter adapter() {
        return adapter;
    }
    
    /**
     * Get the view of fragment.
     */
    private ListView getListView() {
        return fragment.getListView();
    }
    
    
    /**
     * Go to initial position - after the UI has entered
     */
    public void init() {
        super.init();
        ListView v = getListView();
        
        // remove dividers
        v.setDividerHeight(0);
        
        // to be executed once
        v.post(new Runnable() { 
            public void run() { 
                ListView v = getListView();
                cyclic = adapter.isCyclic();
                if (cyclic) { // keeps the row selected before, such as a relaunch's
                    selected = menu.size() * 10 + selected % menu.size();
                }
                viewport = selected;
                v.setSelection(selected);
                v.postInvalidate();
            }
        });

        // to be executed once
        v.postDelayed(new Runnable() { 
            public void run() { 
                // doubt : is inflating view, how to know its size?
                try { 
                    ListView v = getListView();
                    h = adapter.getItemHeight();
                    v.smoothScrollBy(-h / 2, 100);

                    v.postInvalidate();
                }
                catch(Exception e) { 
                    Log.d(tag, "PB VIEw...", e);
                }
            }
        }, 200);
    }
    
    public void previous() {
        if (selected > 0) {
            selected--;
            doScroll(false);
            if (menu.isFirst(selected)) { // end of paginate...
                ListView v = getListView();
                v.postDelayed(new Runnable() { 
                    public void run() { 
                        // lock
                    }
                }, 250);
            }
        }
        else { // carousel...
            // On the first item, jumps to the last and aligns the view one item earlier, run after
            // pending layout.
            getListView().post(new Runnable() { 
                public void run() { 

                    selected = menu.size() - 1;
                    viewport = selected - 1;
                    getListView().setSelection(selected - 1);
                    getListView().invalidateViews();
                }

            });
        }
    }
    
    public void next() {
        // Wraps against the adapter count, which can be larger than the menu when cyclic.
        if (selected >= adapter.getCount() - 1) { 
            selected = 0;
            viewport = 0;
            getListView().setSelection(0);
            getListView().invalidateViews();
        }
        else { 
            selected++;
            doScroll(true);

            // check if last, then lock...
            if (menu.isLast(selected)) {
                ListView v = getListView();
                v.postDelayed(new Runnable() { 
                    public void run() { 
                        // lock
                    }
                }, 250);
            }
        }
    }
    
    /**
     * Do scroll of delta of one item!
     * 
     * @param ascending true if ascending, false otherwise
     */
    protected void doScroll(boolean ascending) {
        getListView().setSmoothScrollbarEnabled(true);

        ListView v = getListView();

        h = adapter.getItemHeight();
        final int distance = h;
        if (ascending) { // bottom
            // Scrolls down one item only once the selection leaves the visible window; with 5
            // items per screen and viewport 0, selecting 5 scrolls.
            if (selected >= viewport + adapter.getItemCountByScreen()) {
                viewport++;
                v.smoothScrollBy(distance, SCROLL_DURATION);
            }
        }
        else { // top
            if (selected < viewport) {
                int scroll = -distance;
                // The viewport never goes below 0, but the scroll still runs.
                if (viewport > 0) {
                    viewport--;
                }
                v.smoothScrollBy(scroll, SCROLL_DURATION);
            }
        }
        v.post(new Runnable() { 
            public void run() { 
                getListView().invalidateViews();
            }
        });
    }
}
