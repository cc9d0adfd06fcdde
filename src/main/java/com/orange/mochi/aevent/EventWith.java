package com.orange.mochi.aevent;

import android.content.Context;
import android.util.Log;

import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.iohandlers.OutputHandler;

import java.util.List;

public class EventWith <T>{

	private static final String TAG = "event";
	private Context context;
	private int action;
	private Mochi mochi;
	private T data;

	/**
	 * Mochi is read from the activity at construction; the activity is kept as the context.
	 */
	public EventWith (int action, T data, MochiActivity activity) {
		this.action = action;
		this.data = data;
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
		
		// Only output handlers allowed by the active profile are returned; with no profile,
		// nothing runs.
		List<OutputHandler> handlers = mochi.outputHandlers();
		for (OutputHandler handler : handlers) {
			List<CommandWith<?>> commands = handler.commandsWith(action);
			for (CommandWith command : commands) {
				// Unchecked: a command registered with a different parameter type fails with
				// ClassCastException inside execute.
				CommandWith<T> c = command;
				if (c != null) {
					c.execute(data);
				}
			} 
 		}
		
	}
	
}
