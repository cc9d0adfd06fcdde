package com.orange.edps.input.touch;

import android.view.MotionEvent;
import android.view.View;

import com.orange.edps.R;
import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.iohandlers.InputHandler;
import com.orange.mochi.framework.iohandlers.MochiIOHandler;
import com.orange.mochi.framework.log.Log;

/**
 * Input handler handling touch events, and looking for different type of gesture (long press, simple tape ,double tap)
 * 
 * It uses a {@link TouchLayout} for receiving the touch event to be handled
 * 
 */
public class TouchHandler extends InputHandler implements TouchLayout.TouchListener {
	/**
	 * Name constant for registration; differs from the timer handlers' "timer".
	 */
	public static final String NAME = "touchs";
	public static final String TAG = TouchHandler.class.getName();
	/**
	 * Reused input objects; each send overwrites their parameters.
	 */
	private final Input DOUBLE_TAP = new Input(this, Inputs.DOUBLE_TAP);
	private final Input SIMPLE_TAP = new Input(this, Inputs.SIMPLE_TAP);
	private final Input LONG_PRESS = new Input(this, Inputs.LONG_PRESS);
	private final Input LONG_PRESS_UP = new Input(this, Inputs.LONG_PRESS_UP);
	private final Input SEVERAL_POINTERS = new Input(this, Inputs.SEVERAL_POINTERS);

	/**
	 * layout recovering the touch event
	 */
	private TouchLayout layout = null;

	/**
	 * Without initView the layout stays null and any gesture callback would fail in handle.
	 */
	public TouchHandler(String name) {
		super(name);
	}

	/**
	 * The layout is looked up in the given view root through initView
	 * 
	 * @param name
	 * @param root
	 */
	public TouchHandler(String name, View root) {
		super(name);
		initView(root);
	}

	/**
	 * Initialize the touch handler and link it to the touch layout embedded into the view root
	 * 
	 * @param root
	 */
	public final void initView(View root) {
		// If the root lacks touch_layout, no listener is registered and no gestures arrive.
		layout = (TouchLayout) root.findViewById(R.id.touch_layout);
		if (layout != null) {
			// the touch layout will use the touch handler to send gesture event (simple_tap,...)
			layout.addListener(this);
		}
	}

	/**
	 * add common parameters to the input provided, and send it to controller
	 * 
	 * @param input
	 * @param e
	 */
	private void handle(Input input, MotionEvent e) {
		// common input parameter
		input.withParameter(InputParameters.X, e.getRawX()).withParameter(InputParameters.Y, e.getRawY())
				.withParameter(InputParameters.LAYOUT_TOP, layout.getTop())
				.withParameter(InputParameters.LAYOUT_BOTTOM, layout.getBottom())
				.withParameter(InputParameters.LAYOUT_LEFT, layout.getLeft())
				.withParameter(InputParameters.LAYOUT_RIGHT, layout.getRight());
		// Layout bounds are read at send time, so they follow later layout changes.
		mochi.handleInput(input);

	}

	@Override
	public void onSimpleTap(MotionEvent e) {
		Log.d_(TAG, "Send input: simple tap");
		handle(SIMPLE_TAP, e);
	}

	@Override
	public void onDoubleTap(MotionEvent e) {
		Log.d_(TAG, "Send input: double tap");
		handle(DOUBLE_TAP, e);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		Log.d_(TAG, "Send input: long press");
		handle(LONG_PRESS, e);
	}

	@Override
	public void onSeveralDown(MotionEvent e) {
		Log.d_(TAG, "Send input: several pointer down");
		handle(SEVERAL_POINTERS, e);
	}

	@Override
	public void onLongPressEnd(MotionEvent e) {
		Log.d_(TAG, "Send input: long press end");
		handle(LONG_PRESS_UP, e);
	}

	/**
	 * Gestures are sent whatever the state, since state is ignored here.
	 */
	@Override
	public void onStateChange(MochiIOHandler.State state) {
	}

}
