package com.orange.mochi.framework;

import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Parameterable;
import com.orange.mochi.framework.events.Reaction;

/**
* This class is one of the main building blocks of a controller.
* This class is subclassed to provide the core logic of the application. It is responsible for taking 
* <i>actions</i> given on input and creating the <i>reactions</i> triggering the outputs. 
*/
public abstract class Controller extends Parameterable {
	
	private String TAG = Controller.class.getName();	
	
	private String name;
	
    // Relationships
	private Mochi mochi;	
	
	/**
	 * Constructor.
	 * @param mochi a Mochi instance
	 * @param name the name of the controller
	 */
	public Controller(Mochi mochi, String name) {
	    super();
		// These asserts run only when assertions are enabled, so a null name or mochi is not
		// rejected otherwise.
		assert(name != null);
		assert(mochi != null);
		this.mochi = mochi;
		this.name = name;
		// A tag such as Controller[DefaultController] tells the log output of each controller
		// apart.
		this.TAG = TAG + "[" + name + "]";
	}
	
	public String getName() { return name; }
	
	public Mochi getMochi() { return mochi; }
	
	/**
	 * This method is invoked by the controller when it needs to react by generating some output.
	 * It is basically delegating the call to the Mochi framework.
	 * @param reaction
	 */
	public void onReaction(Reaction reaction) {
		// Output is suppressed by Mochi while it is disabled or has no active profile.
		mochi.onReaction(reaction);
	}

	/**
	 * This method is invoked by the {@link InputMapper} when an action has been generated 
	 * by the processing of an input. The <i>action</i> is a reaction coming from the <i>world outside</i>
	 * to which the controller must react by firing some output.
	 * @param action the action to process
	 */
	protected abstract void handleAction(Action action);
	
}
