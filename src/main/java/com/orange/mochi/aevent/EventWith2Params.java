/*
 * Sends an action code and two values to each output handler the Mochi currently allows, and runs
 * every two-parameter command that handler lists for that action. The Mochi is read from the
 * activity at construction. If that gives null, dispatch uses the application context's Mochi, and
 * that context must implement MochiAware or the cast fails. With no active profile the handler
 * list is empty and nothing runs.
 */
package com.orange.mochi.aevent;

import android.content.Context;
import android.util.Log;

import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.iohandlers.OutputHandler;

import java.util.List;

public class EventWith2Params <R, S>{

	private static final String TAG = "event";
	private Context context;
	private int action;
	private Mochi mochi;
	private R r;
	private S s;

	public EventWith2Params (int action, R r, S s, MochiActivity activity) {
		this.action = action;
		this.r = r;
		this.s = s;
		this.mochi = activity.mochi();
		this.context = activity;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public void dispatch() {
		// Without a Mochi from the activity, the application's is used.
		if (mochi == null) {
			Log.d(TAG, "app context : " + context);
			MochiAware app = (MochiAware)context.getApplicationContext();	
			mochi = app.mochi(); 
		}
		
		List<OutputHandler> handlers = mochi.outputHandlers();
		for (OutputHandler handler : handlers) {
			List<CommandWith2Params<?, ?>> commands = handler.commandsWith2Params(action);
			// The raw type lets the unchecked assignment treat every command as taking R and S, so
			// a type mismatch shows up only when execute runs.
			for (CommandWith2Params command : commands) {
				CommandWith2Params<R, S> c = command;
				if (c != null) {
					c.execute(r, s);
				}
			} 
 		}
		
	}
	
}
