/*
 * Base for commands that show a fixed text from the app resources. Each subclass supplies a string
 * resource id for the title and a raw resource id for the body. execute reads the raw stream into
 * text and opens TextActivity with both values, sliding it in from the right.
 */
package com.orange.tui.obp.commands;

import android.content.Intent;
import android.content.res.Resources;

import com.orange.labs.one_button_phone.R;
import com.orange.mochi.aevent.Command;
import com.orange.mochi.aevent.MochiActivity;
import com.orange.tui.obp.TextActivity;
import com.orange.tui.obp.util.StringUtils;

public abstract class RawTextCommand implements Command {
    private  Resources resources;
    private  MochiActivity activity;

    public RawTextCommand(MochiActivity activity) {
        this.activity = activity;
        // Resources are taken once from the activity at construction and reused on every execute.
        this.resources = activity.getResources();
    }

    @Override
    public void execute() {
        Intent intent = new Intent(activity, TextActivity.class);
        intent.putExtra(TextActivity.EXTRA_TITLE, resources.getString(title()));
        intent.putExtra(TextActivity.EXTRA_TEXT, StringUtils.readText(resources.openRawResource(raw())));
        activity.startActivityForResult(intent, 0);
        activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
    }
    
    /**
     * String resource id shown as the screen title; it is resolved through resources.getString.
     */
    protected abstract int title();
    /**
     * Raw resource id whose content becomes the body, read through StringUtils.readText.
     */
    protected abstract int raw();

}
