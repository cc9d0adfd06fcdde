/*
 * Routes events between input handlers, a controller and output handlers under an active profile.
 * handleInput passes input to the input mapper, which turns it into actions for the controller.
 * onReaction passes reactions to the output mapper, which turns them into outputs for the allowed
 * output handlers. dispatch runs commands that output handlers register for an event code.
 * Handlers join through addHandler, and activateProfile decides which of them are active and gives
 * parameters to them and to the controller. Until a profile is activated, no input, output or
 * command gets through.
 */
package com.orange.mochi.framework;

import com.orange.mochi.aevent.Command;
import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Input;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Parameterable;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.iohandlers.InputHandler;
import com.orange.mochi.framework.iohandlers.MochiIOHandler;
import com.orange.mochi.framework.iohandlers.MochiIOHandler.State;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.mochi.framework.log.Log;
import com.orange.mochi.framework.mappers.DefaultInputMapper;
import com.orange.mochi.framework.mappers.DefaultOutputMapper;
import com.orange.mochi.framework.mappers.InputMapper;
import com.orange.mochi.framework.mappers.OutputMapper;
import com.orange.mochi.framework.profile.Parameter;
import com.orange.mochi.framework.profile.Profile;

import java.util.ArrayList;
import java.util.List;

public class Mochi {
    private static final String TAG = Mochi.class.getName();    
    
    // Relationships
    private Controller controller = null;
    /**
     * Never null after construction, because the setters below put a default mapper in place of
     * null.
     */
    private InputMapper inputMapper;
    private OutputMapper outputMapper;
    
    /**
     * Handlers are kept in the order addHandler received them. A handler that implements both
     * interfaces is in both lists.
     */
    private List<InputHandler> inputHandlers = new ArrayList<InputHandler>();
    private List<OutputHandler> outputHandlers = new ArrayList<OutputHandler>();
    
    // Status
    private Profile activeProfile = null;
    /**
     * handleInput and onReaction check this flag. dispatch and outputHandlers go by the profile
     * alone.
     */
    private boolean disabled = false;

    // ------------------------------------------------------------------------------------------------------------------------ CONSTRUCTION
    // ------------------------------------------------------------------------------------------------------------------------

	/**
	 * Constructor.
	 */
    public Mochi() {
        super();
        // The default mappers serve until others are set.
        setController(new DefaultController(this));
        setInputMapper(null);
        setOutputMapper(null);
    }
    
	/**
	 * Constructor.
	 * @param controller the controller
	 * @param im the input mapper
	 * @param om the output mapper
	 */
    public Mochi(Controller controller, InputMapper im, OutputMapper om) {
        // The assert runs only with assertions enabled. Otherwise a null controller is stored, and
        // handleInput then skips every action.
        assert(controller != null);
        setController(controller);
        setInputMapper(im);
        setOutputMapper(om);
    }
    
    /**
     * Sets every registered handler active whether or not the current profile allows it. Only
     * activateProfile narrows states by profile.
     */
    public void enable() {
    	disabled = false;
    	for (InputHandler inputHandler : inputHandlers) {
    		inputHandler.setState(State.active);
    	}
    	for (OutputHandler outputHandler : outputHandlers) {
    		outputHandler.setState(State.active);
    	}
    }
    
    /**
     * Sets the handlers' states and the disabled flag checked in handleInput and onReaction.
     */
    public void disable() {
    	disabled = true;
    	for (InputHandler inputHandler : inputHandlers) {
    		inputHandler.setState(State.disabled);
    	}
    	for (OutputHandler outputHandler : outputHandlers) {
    		outputHandler.setState(State.disabled);
    	}
    }
    
    /**
     * A null profile is ignored, and the current profile stays in place.
     */
    public void activateProfile(Profile profile) {
		if (profile != null) {
			// Only handlers the old profile allowed and the new one refuses become inactive. For
			// example, a handler refused by both profiles keeps whatever state it had.
			if (activeProfile != null) {
				for (InputHandler inputHandler : inputHandlers) {
					if (activeProfile.isAllowed(inputHandler) && !profile.isAllowed(inputHandler)) {
						inputHandler.setState(State.inactive);
					}	
				}
				for (OutputHandler outputHandler : outputHandlers) {
					if (activeProfile.isAllowed(outputHandler) && !profile.isAllowed(outputHandler)) {
						outputHandler.setState(State.inactive);
					}
				}
			}
			// The new profile must be stored before the lookups below, because they read
			// activeProfile.
			activeProfile = profile;
	
			// Parameters are looked up under the controller's name. A null list adds nothing, and
			// nothing here clears parameters that an earlier profile gave the controller.
			List<Parameter> parameters = activeProfile.getParameters(controller.getName());
			Log.d_(TAG, "List of parameters for the controller: ", parameters);
			if (parameters != null) {
				for (Parameter parameter : parameters) {
					Log.d_(TAG, "Parameter for controller: ", controller.getName(), "[", parameter.getName(), "=", parameter.getValue(), "]");
					controller.withParameter(parameter.getName(), parameter.getValue());
				}
			}
			
			// Each allowed input handler gets a new Parameterable that holds only this profile's
			// parameters for its name, or none if none are listed. The handler is then made
			// active.
			for (InputHandler inputHandler : inputHandlers) {
				if (profile.isAllowed(inputHandler)) { 
					Parameterable parameterable = new Parameterable();
					List<Parameter> handlerParameters = activeProfile.getParameters(inputHandler.getName());
					if (handlerParameters != null) {
						for (Parameter parameter : handlerParameters) {
							Log.d_(TAG, "Parameter for input handler: ", inputHandler.getName(), "[", parameter.getName(), "=", parameter.getValue(), "]");
							parameterable.withParameter(parameter.getName(), parameter.getValue());
						}
					}
					inputHandler.setParameters(parameterable);
					inputHandler.setState(State.active);
				}
			}
			// Same steps as for input handlers, keyed by each output handler's name.
			for (OutputHandler outputHandler : outputHandlers) {
				if (profile.isAllowed(outputHandler)) {
					Parameterable parameterable = new Parameterable();
					List<Parameter> handlerParameters = activeProfile.getParameters(outputHandler.getName());
					if (handlerParameters != null) {
						for (Parameter parameter : handlerParameters) {
							Log.d_(TAG, "Parameter for output handler: ", outputHandler.getName(), "[", parameter.getName(), "=", parameter.getValue(), "]");
							parameterable.withParameter(parameter.getName(), parameter.getValue());
						}
					}
					outputHandler.setParameters(parameterable);
					outputHandler.setState(State.active);
				}
			}
		}
	}
    
    public Profile getActiveProfile() {
    	return activeProfile;
    }   
   
    /**
     * Input reaches the controller only when Mochi is enabled, a profile is active and that
     * profile allows this input from its source. Each non-null action from the mapper then goes to
     * handleAction in order.
     */
    public void handleInput(Input input) {
        if (!disabled && activeProfile != null && activeProfile.isAllowed(input.getSource(), input)) {
            List<Action> actions = inputMapper.handle(input);
            for (Action action : actions) {
            	if(action != null) {
            		if (controller != null) {
            		controller.handleAction(action);
            		}
            	}
            }
        } else {
        	// Only the disabled case is logged. Input refused for lack of a profile, or by the
        	// profile, is dropped without a log entry.
        	if(disabled) {
				Log.d_(TAG, "Cannot process the input");
        	}	
        }
    }

    /**
     * Links the handler to this Mochi and files it by type. This method does not set its state.
     */
    public void addHandler(MochiIOHandler handler) {
        handler.setMochi(this);
        if(handler instanceof InputHandler) { inputHandlers.add((InputHandler)handler); }
        if(handler instanceof OutputHandler) { outputHandlers.add((OutputHandler)handler); }
    }

    /**
     * The mapper runs whenever Mochi is enabled. Its outputs are delivered only if a profile is
     * active, and null outputs are skipped.
     */
    public void onReaction(Reaction reaction) {
        if (!disabled) {
        	Log.d_(TAG, "Processing reaction ", reaction);
            List<Output> outputs = outputMapper.handleReaction(reaction);
            Log.d_(TAG, "   ...the outputs to process for reaction ", reaction, " are ", outputs);
            for (Output output : outputs) {
            	Log.d_(TAG, "   ...filtering output ", output);
            	if(output != null) {
                    // every allowed output handler handles the output
            		if (activeProfile != null) { 
            			for (OutputHandler outputHandler : outputHandlers) {
           				Log.d_(TAG,"   ...checking against handler ", outputHandler);
            				// The two-argument check lets a profile allow a handler for some
            				// outputs and refuse it for others.
            				if (activeProfile.isAllowed(outputHandler, output)) {
            					Log.d_(TAG,"   ...the handler is allowed: now it can handler the output");
            					outputHandler.onOutput(output);
            				} else { 
                            	Log.d_(TAG,"   ...the handler is not allowed!");
                            }
                    	}
                    }
                }
            }
        } else {
        	Log.d_(TAG, "Cannot process the reaction because the controller is disabled");
        } 
    }

    public boolean isDisabled() {
        return disabled;
    }
    
    // ------------------------------------------------------------------------------------------------------------------------ ACCESSORS
    // ------------------------------------------------------------------------------------------------------------------------
	
	public final void setController(Controller controller) { this.controller = controller; }

	/**
	 * A null mapper installs a DefaultInputMapper. Either way the mapper is linked back to this
	 * Mochi.
	 */
	public final void setInputMapper(InputMapper mapper) {
		this.inputMapper = (mapper == null) ? new DefaultInputMapper(): mapper;
		this.inputMapper.setMochi(this);
	}

	/**
	 * A null mapper installs a DefaultOutputMapper. Either way the mapper is linked back to this
	 * Mochi.
	 */
	public final void setOutputMapper(OutputMapper mapper) {
		this.outputMapper = (mapper == null) ? new DefaultOutputMapper(): mapper;
		this.outputMapper.setMochi(this);
	}
	
	public Controller getController() { return controller; }
	
	/**
	 * Runs, in handler order, each command that an allowed output handler lists for this event
	 * code. The disabled flag is not checked, and with no active profile nothing runs.
	 */
	public void dispatch(int event) {
		if (activeProfile != null) {
			for (OutputHandler outputHandler : outputHandlers) {
				if (activeProfile.isAllowed(outputHandler)) { 
					Log.d_(TAG,"   dispatching for handler ", outputHandler);
					List<Command> commands = outputHandler.commands(event);
					for (Command command : commands) {
						Log.d_(TAG," firing command ", command);
						command.execute();
					}
				} else {
					Log.d_(TAG, " the handler is not allowed!", outputHandler);
				}
			}
		}
	}
	
	/**
	 * Builds a new list on every call, so changing it leaves the registered handlers untouched.
	 */
	public List<OutputHandler> outputHandlers() {
		List<OutputHandler> handlers = new ArrayList<OutputHandler>();
		// With no active profile the loop is skipped and the list returned is empty. Otherwise it
		// keeps registration order.
		if (activeProfile != null)
			for (OutputHandler outputHandler : outputHandlers) {
				if (activeProfile.isAllowed(outputHandler)) {
					handlers.add(outputHandler);
				}
			}
		return handlers;
	}
	
}
