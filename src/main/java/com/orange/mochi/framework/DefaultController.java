package com.orange.mochi.framework;

import com.orange.mochi.framework.events.Action;

/**
 * An empty default controller.
 */
public class DefaultController extends Controller {

	/**
	 * Constructor.
	 * @param mochi
	 */
	public DefaultController(Mochi mochi) {
		// The class name serves as the controller name, so profile parameters for it are looked up
		// under that name.
		super(mochi, DefaultController.class.getName());
	}
	
	/**
	 * Ignores every action.
	 */
	protected void handleAction(Action action) {
	}
	
}
