package com.orange.tui.obp;

import android.app.Activity;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.orange.labs.one_button_phone.R;

/**
 * The introduction shown at the first launch; a long press closes it.
 */
public class IntroActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View root = getLayoutInflater().inflate(R.layout.intro, null);
        setContentView(root);
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("intro_key", true).apply();
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                finish();
                return true;
            }
        });
    }
}
