/*
 * Ordered list of Items loaded from XML, forming the container side of the Item/Menu tree.
 * Positions passed to item, isFirst, isLast and isPenultimate are taken modulo the size, so the
 * list wraps: with 5 items, position 7 is item 2. activate and activateValue set the activated
 * flags of the items. populateWithBacks inserts back items at intervals of PERIOD. i18n and find
 * recurse through nested items.
 */
package com.orange.tui.menu.model;

import android.content.Context;

import com.orange.labs.one_button_phone.R;
import com.orange.tui.obp.model.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class Menu implements Serializable {
    private static final long serialVersionUID = -3501897158313338060L;
    private static final String tag = Menu.class.getName();

    @Attribute(required = false)
    public int id;
    @Attribute(required = false)
    public String aid;
    @ElementList(inline = true)
    public List<Item> items = new ArrayList<>();
    @Attribute(required = false)
    public boolean group;
    @Attribute(required = false)
    public boolean grid = false;
    @Element(required = false)
    public Model model = new Model();

    public Menu() {
    }

    public Menu(int id) {
        this.id = id;
    }

    public Menu(Model model) {
        this();
        this.model = model;
    }

    /**
     * The spacing, in positions, between back items inserted by populateWithBacks.
     */
    private static final int PERIOD = 12;

    public int size() {
        return items.size();
    }

    public Menu add(Item item) {
        items.add(item);
        return this;
    }

    public Menu add(int position, Item item) {
        items.add(position, item);
        return this;
    }

    public Item item(int pos) {
        // An empty menu makes the modulo divide by zero, which throws ArithmeticException.
        return items.get(pos % items.size());
    }

    public boolean isLast(int pos) {
        return pos % items.size() == items.size() - 1;
    }

    public boolean isPenultimate(int pos) {
        // With a single item, size minus 2 is -1, so this is never true.
        return pos % items.size() == items.size() - 2;
    }

    public boolean isFirst(int pos) {
        return pos % items.size() == 0;
    }

    /**
     * Only clickable items are reset, and non-clickable items keep whatever flag they had.
     */
    public void clear() {
        for (Item item : items) {
            if (item.clickable) {
                item.activated = false;
            }
        }
    }

    /**
     * An index outside 0 to size minus 1, or a non-clickable item, leaves every clickable item
     * deactivated.
     */
    public void activate(int i) {
        clear();
        if (i >= 0 && i < size()) {
            if (item(i).clickable) {
                item(i).activated = true;
            }
        }
    }

    /**
     * Each item, clickable or not, is set by whether its value matches, which overrides the
     * clear() call. Several items with the same value all end up activated.
     */
    public void activateValue(int v) {
        clear();
        for (Item item : items) {
            item.activated = (item.value == v);
        }
    }

    public void i18n(Context context) {
        String pkg = context.getResources().getString(R.string.app_package);
        if (aid != null && aid.startsWith("@id")) {
            id = context.getResources().getIdentifier(aid.substring(1), "id", pkg);
        }
        for (Item item : items) {
            item.i18n(context);
        }
    }

    /**
     * Each item's own id is checked before its submenu is searched, and the first match wins; the
     * result is null if nothing matches.
     */
    public Item find(int id) {
        Item item = null;
        for (Item i : items) {
            if (i.id == id) {
                item = i;
                break;
            } else if (i.menu != null) {
                Item r = i.menu.find(id);
                if (r != null) {
                    item = r;
                    break;
                }
            }
        }
        return item;
    }

    @Override
    public String toString() {
        return "Menu( id= " + id + ", aid= " + aid + ", # items : " + size() + ")";
    }

    /**
     * The later checks use the size after earlier inserts. With 30 items, laps is 2, so the loop
     * inserts a back item at 12 and the size becomes 31. Then 31 % 12 = 7 > 6 adds one at 24,
     * giving 32, and the final append gives 33.
     */
    public void populateWithBacks() {
        int laps = (size() / PERIOD);
        for (int i = 1; i <= laps - 1; i++) {
            add(i * PERIOD, new Item(R.id.back));
        }
        if (size() % PERIOD > (PERIOD / 2)) {
            add(laps * PERIOD, new Item(R.id.back));
        }
        add(new Item(R.id.back));
    }
}
