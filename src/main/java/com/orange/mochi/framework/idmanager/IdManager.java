/*
 * Assigns each distinct name a small integer from one shared instance. The first request for a
 * name takes the next counter value, starting at 0, and later requests return the same number.
 */
package com.orange.mochi.framework.idmanager;

import com.orange.mochi.framework.log.Log;

import java.util.HashMap;
import java.util.Map;

public class IdManager {

    private int count=0;
    private Map<String, Integer> all = new HashMap<String, Integer>();

    private static final String TAG = IdManager.class.getName();

    private IdManager() {}

    private static final IdManager instance = new IdManager();

    /**
     * Synchronized, so two concurrent first requests cannot receive the same number. For example,
     * the names "a", "b", "a" yield 0, 1, 0.
     */
    public static synchronized int getId(String name) {
        Integer id = instance.all.get(name);
        if (id==null) {
            id = instance.count++;
            instance.all.put(name, id);
        }
		Log.d_(TAG, "identifier for ",name," is ",id);
        return id;
    }
}
