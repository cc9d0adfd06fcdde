package com.orange.tui.obp.util;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

/**
 * Fills the optional text parts of a screen: a view that is not there, an empty text or a resource
 * id of 0 leaves the view hidden.
 */
public class TextViewUtils {

    public static void populate(View parent, int id, String text, boolean bold) {
        populate((TextView) parent.findViewById(id), text, bold);
    }

    public static void populate(View parent, int id, String text) {
        populate(parent, id, text, false);
    }

    public static void populate(Activity activity, int id, String text) {
        populate((TextView) activity.findViewById(id), text, false);
    }

    public static void populate(Activity activity, int id, int resId) {
        populate(activity, id, resId == 0 ? null : activity.getString(resId));
    }

    private static void populate(TextView view, String text, boolean bold) {
        if (view != null) {
            boolean shown = text != null && !text.isEmpty();
            view.setVisibility(shown ? View.VISIBLE : View.GONE);
            if (shown) {
                view.setText(text);
                view.setTypeface(view.getTypeface(), bold ? Typeface.BOLD : Typeface.NORMAL);
            }
        }
    }
}
