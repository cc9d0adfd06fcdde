/*
 * Feeds input-handler parameters into the shared gesture detector behind the overlay view with id
 * dgil_layout. init fetches that view and its detector and must run before onParametersChanged,
 * the only user of dgil. resume and pause look the view up again each time and overwrite layout,
 * so getDgilInstance reads from the latest lookup. Each parameter goes through getParameter, which
 * turns it into an int or -1.
 */
package com.orange.tui.menu.dgil;

import android.view.View;

import com.orange.edps.input.dgil.Parameters;
import com.orange.labs.one_button_phone.R;
import com.orange.mochi.framework.events.Parameterable;
import com.orange.mochi.framework.iohandlers.InputHandler;
import com.orange.mochi.framework.log.Log;

public class DgilHandler extends InputHandler {
	
	private static final String TAG = DgilHandler.class.getName();

	public static final String NAME = "dgil";
	
	private DgilGestureOverlayView layout = null;
	
	private DgilInstance dgil ;

    public DgilHandler(String name) {
        super(name);
    }

    public final void init(View view) {
		layout = (DgilGestureOverlayView) view.findViewById(R.id.dgil_layout);
		dgil = layout.getDgilInstance();
    }

	public final void resume(View view) {
		layout = (DgilGestureOverlayView) view.findViewById(R.id.dgil_layout);
		if (layout != null) {
			layout.onResume();
		}
	}
	
	public final void pause(View view) {
		layout = (DgilGestureOverlayView) view.findViewById(R.id.dgil_layout);
		if (layout != null) {
			layout.onPause();
		}
	}

	@Override
	protected void onParametersChanged(Parameterable parameters) {
		
		// A missing mode arrives as -1, which matches none of the three modes in setMode, so only
		// the stored mode field changes.
		dgil.setMode(getParameter(Parameters.MODE, parameters));
        dgil.setSeqModeParams(
                getParameter(Parameters.SEQ_MODE_TYPE, parameters),
                getParameter(Parameters.SEQ_MODE_SQUARE_X, parameters),
                getParameter(Parameters.SEQ_MODE_SQUARE_Y, parameters),
                getParameter(Parameters.SEQ_MODE_SIGNIFICANT_DIST_X, parameters),
                getParameter(Parameters.SEQ_MODE_SIGNIFICANT_DIST_Y, parameters)
        );
		
	}
	
	/**
	 * Returns a parameter as an int with a default value.
	 * @param paramName the name of the parameter to get
	 * @param parameters the set of parameters
	 * @return the int value of the desired parameter in the set, or -1 if
	 *         no value was found or the parsing failed.
	 */
	private int getParameter(String paramName, Parameterable parameters) {
		// -1 is returned for a missing value, an unparsable string, or any other type: "12" gives
		// 12, while "abc" gives -1.
		int paramValue = -1;
		Object param = parameters.getParameter(paramName);
		if (param == null) {
			Log.d_(TAG, paramName, " has no value. Take default value: " + paramValue);
		} else if (param instanceof String) {
			try {
				paramValue = Integer.valueOf((String)param);
			} catch (Exception e) {
				Log.d_(TAG, param, " is not an integer. Take default value: " + paramValue);
			}
		} else if (param instanceof Integer) {
			// Only String and Integer are read, so a Long value falls to the else branch and
			// yields -1.
			paramValue = (Integer) param;
		} else {
			Log.d_(TAG, param, " is not an integer. Take default value: " + paramValue);
		}
		return paramValue;
	}

    public DgilInstance getDgilInstance() {
        return layout.getDgilInstance();
    }
}
