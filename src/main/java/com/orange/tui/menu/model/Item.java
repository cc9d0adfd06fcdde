/*
 * XML-mapped menu entry that can carry a nested Menu, so Item and Menu together form a tree.
 * Simple XML fills the fields from attributes, and only title is required. i18n replaces
 * resource-style references in title, icon and aid with resolved Android resources and then
 * recurses into the submenu. find returns this item if the id matches, otherwise it searches the
 * submenu depth first, returning null when nothing matches.
 */
package com.orange.tui.menu.model;

import android.content.Context;

import com.orange.labs.one_button_phone.R;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class Item implements Serializable {
    private static final long serialVersionUID = -8837218607765620575L;

    @Attribute(required = false)
    public String aid;
    @Attribute(required = false)
    public int id;

    @Attribute
    public String title;
    @Attribute(required = false)
    public String icon;
    @Attribute(required = false)
    public int iconId;
    @Attribute(required = false)
    public String showAsAction;
    @Attribute(required = false)
    public boolean checkable;
    @Attribute(required = false)
    public String body;
    @Attribute(required = false)
    public boolean clickable;
    @Attribute(required = false)
    public String action = null;

    @Element(required = false)
    public Menu menu;

    // presentation data
    @Attribute(required = false)
    public boolean activated = true;
    @Attribute(required = false)
    public boolean bold = false;

    // app data
    @Attribute(required = false)
    public int value;

    public Item() {
    }

    public Item(int id) {
        this();
        this.id = id;
    }

    public Item(int id, String world) {
        this(id);
        title = world;
    }

    public Item(int id, String world, int i) {
        this(id, world);
        iconId = i;
    }

    @Override
    public String toString() {
        // Submenu item count for display, 0 when there is no menu.
        int nb = menu == null ? 0 : menu.size();
        return "Item(" + title + ", aid : " + aid + ", id : " + id + ", submenu:" + nb + ", checkable: " + checkable + " ) ";
    }

    /**
     * A null menu and an empty menu both count as having no menu.
     */
    public boolean hasMenu() {
        return menu != null && menu.size() > 0;
    }

    /**
     * A null or empty job never matches, and an item whose aid is null matches nothing.
     */
    public boolean is(String job) {
        return job != null && !job.isEmpty() && job.equals(aid);
    }

    public Item find(int id) {
        Item t = null;
        if (this.id == id) {
            t = this;
        } else {
            if (menu != null) {
                t = menu.find(id);
            }
        }
        return t;
    }

    public void i18n(Context context) {
        String pkg = context.getResources().getString(R.string.app_package);
        // For "@string/name", substring(1) gives "string/name", which is looked up in the
        // app_package package. If nothing is found, getIdentifier returns 0 and getString(0)
        // throws Resources.NotFoundException.
        if (title != null && title.startsWith("@string")) {
            int id = context.getResources().getIdentifier(title.substring(1), "string", pkg);
            title = context.getResources().getString(id);
        }
        if (icon != null && icon.startsWith("@drawable")) {
            iconId = context.getResources().getIdentifier(icon.substring(1), "drawable", pkg);
        }
        // An "@id" aid overwrites any numeric id attribute, so the resolved resource id is the one
        // that find and the switch in InCommand see.
        if (aid != null && aid.startsWith("@id")) {
            id = context.getResources().getIdentifier(aid.substring(1), "id", pkg);
        }
        // The recursion happens only when the submenu has items.
        if (hasMenu()) {
            menu.i18n(context);
        }
    }
}
