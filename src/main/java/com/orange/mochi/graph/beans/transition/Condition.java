/*
 * Holds the actions of one condition and the parameter values it expects, both read from inline
 * XML lists by the Simple framework. The check method compares each expected value with the
 * controller's current parameter of the same name. Conditional calls check on each condition in
 * turn and runs the actions of the first one that passes, or of a condition without parameters.
 */
package com.orange.mochi.graph.beans.transition;

import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.Parameter;
import com.orange.mochi.graph.beans.action.Action;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/******************************************************************************/
/*
 * Beans class defining a condition: list of action with associated parameter 
 * 
 */

@Root
public class Condition {
	public static final String TAG = Condition.class.getName();
	
    @ElementList(inline = true, required = false) 
    private List<Action> actions = new ArrayList<Action>();
    @ElementList(inline = true, required = false)
	private List<Parameter> parameters;

	protected Condition(){
		
	}

    public Condition(List<Parameter> parameters) {
        this.parameters = parameters;
    }

    public List<Action> getActions() {
        return actions;
    }

    public List<Parameter> getParameters() {
        return parameters;
    }
    
    @Override
    public String toString() {
        return "Condition [actions=" + actions + ", parameters=" + parameters + "]";
    }
    
    public void addAction(Action action) {
        this.actions.add(action);
    }
    
    /**
     * Stops at the first mismatch, so with expected {mode=a} and a current mode of "b" the result
     * is false; an empty parameter list returns true.
     */
    public boolean check(GraphController context) {
    	boolean res = true;
    	for(Parameter parameter : parameters){
    		
    		// The cast means a current value that is not a String throws ClassCastException
    		// instead of counting as a mismatch.
    		String currentValue = (String) context.getParameter(parameter.getName());
    		if(!parameter.getValue().equals(currentValue)){
    			res = false;
    			break;
    		}
    	}
    	return res;
    	
    }
}
