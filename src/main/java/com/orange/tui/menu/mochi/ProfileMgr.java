/*
 * Process-wide singleton that reads the profiles from the raw profiles XML resource and selects
 * the active one by the index saved under the PROFILE preference. The getters call load, which
 * parses the file on first use only. reload clears the list and parses it again, and any failure
 * is logged rather than thrown.
 */
package com.orange.tui.menu.mochi;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.framework.profile.Profile;
import com.orange.mochi.framework.profile.XmlProfiles;
import com.orange.tui.Log;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProfileMgr {

    private static final String TAG = ProfileMgr.class.getName();
    private static final ProfileMgr instance = new ProfileMgr();
    private List<Profile> profiles = new ArrayList<>();
    private boolean loaded = false;

    public static final String PROFILE = "PROFILE";

    private ProfileMgr() {
    }

    public static ProfileMgr instance() {
        return instance;
    }

    public synchronized void load(Context context) {
        // loaded is set even when parsing failed, so a failed load is retried only by calling
        // reload explicitly.
        if (!loaded) {
            reload(context);
            loaded = true;
        }
    }

    public synchronized void reload(Context context) {
        profiles.clear();
        try (InputStream inputStream = context.getResources().openRawResource(R.raw.profiles)) {
            XmlProfiles xmlprofiles = XmlProfiles.load(inputStream);
            profiles.addAll(xmlprofiles.getProfiles());
        } catch (Exception e) {
            Log.e(TAG, "Error loading xml profile file", e);
        }
    }

    /*
     * profile based behavior
     */
    public Profile getProfile(Context context) {
        load(context);
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        // The index defaults to 1 when none is saved. An index at or past the end, for example 3
        // with three profiles, returns null.
        int id = p.getInt(PROFILE, 1);
        return id < profiles.size() ? profiles.get(id) : null;
    }

    public List<Profile> getProfiles(Context context) {
        load(context);
        // This is a read-only view of the live list, so a later reload changes what earlier
        // callers see.
        return Collections.unmodifiableList(profiles);
    }

}
