/*
 * Transition that runs each of its actions in list order whenever the base handle method accepts
 * the input action, then reports the transition as handled. Actions come from inline "action" XML
 * elements or from addAction.
 */
package com.orange.mochi.graph.beans.transition;

import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.action.Action;
import com.orange.mochi.graph.beans.item.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/******************************************************************************/
/*
 * Beans class defining a transition whose actions are all run on the input action
 */

@Root
public class Nominal extends Transition {
	public static final String TAG = Nominal.class.getName();
    @ElementList(name="action", inline = true, required = false, empty = true)
	private List<Action> actions = new ArrayList<Action>();
	
	protected Nominal(){
		
	}	
	
	public Nominal(Id id){
		super(id);
	}

	
	@Override
	public boolean handleTransition(Item item,
			com.orange.mochi.framework.events.Action input,
			GraphController context) {
		// Every action receives the same item, input and context; the result is true even when the
		// list is empty.
		for (Action action : actions) {
			action.handle(item, input, context);
		}
		return true;
	}

	/**
	 * Read-only view; new actions must go through addAction.
	 */
	public List<Action> getActions() {
        return Collections.unmodifiableList(actions);
    }

	
	public void addAction(Action action){
        this.actions.add(action);
	}

    @Override
    public String toString() {
        return "Nominal [actions=" + actions + "]";
    }

}
