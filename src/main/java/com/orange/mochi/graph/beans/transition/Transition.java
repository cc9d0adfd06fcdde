package com.orange.mochi.graph.beans.transition;

import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.item.Item;

import org.simpleframework.xml.Attribute;

/**
 * Describes the transition of a state
 * on an input action
 */
public abstract class Transition {
    private Id input;
    
    protected Transition(){
    	
    }
    
	
	/**
	 * @param input id of the input action which should be for this transition 
	 */
	public Transition(Id input) {
		this.input = input;
	}

	
	/**
	 * A null action bypasses the input check and always runs the transition; otherwise the action
	 * id must equal this transition's input.
	 */
	public final boolean handle(Action action, Item item, GraphController context){
		if(action == null || input.equals(action.getId())){
		    return handleTransition(item, action, context);
		} else {
			return false;
		}
	}

	protected abstract boolean handleTransition(Item item, Action action, GraphController context);
	
	
	@Attribute
	public String getInput() {
		return input.getName();
	}

	/**
	 * Lets the XML attribute rebuild the Id from its name, matching getInput.
	 */
	@Attribute
	protected void setInput(String input) {
		this.input = new Id(input);
	}


}
