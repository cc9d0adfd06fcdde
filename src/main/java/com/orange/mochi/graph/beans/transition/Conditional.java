package com.orange.mochi.graph.beans.transition;

import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.graph.GraphController;
import com.orange.mochi.graph.beans.item.Item;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/******************************************************************************/
/**
 * Beans class defining a conditional transition:
 * on giving action, actions related to first satisfied condition (with all parameters' values) are thrown
 * default condition can be defined by condition without parameter
 * on giving action, it is possible that no action is thrown 
 */
@Root
public class Conditional extends Transition {
    public static final String TAG = Conditional.class.getName();
    /**
     * Required in the XML, unlike the lists in Condition and Nominal.
     */
    @ElementList(inline = true)
    private List<Condition> conditions = new ArrayList<Condition>();

    
    protected Conditional(){
    	
    }
    
	/**
	 * @param input id of the input action which should be for this transition 
	 */
	public Conditional(Id input) {
		super(input);
	}

	public void addCondition(Condition condition){
		this.conditions.add(condition);
	}
	
	/**
	 * The first condition whose parameters all match wins. A condition without parameters is the
	 * fallback; if several exist, the last one listed is kept.
	 */
	private Condition evaluateConditions(GraphController context){
		Condition defaultCondition = null;
		Condition theCondition = null;
		for (Condition condition : conditions) {
			if(condition.getParameters() != null && !condition.getParameters().isEmpty()){
				if(condition.check(context)){
					theCondition = condition;
					break;
				}
			} else {
				defaultCondition = condition;
			}
		}
		if(theCondition == null && defaultCondition != null){
			theCondition = defaultCondition;
		}
		return theCondition;
	}
	
	/* (non-Javadoc)
	 * @see com.orange.mochi.graph.beans.transition.Transition#handleTransition(com.orange.mochi.graph.beans.item.Item, com.orange.mochi.framework.events.Action, com.orange.mochi.graph.GraphController)
	 */
	@Override
	protected boolean handleTransition(Item item, Action input, GraphController context) {
		// Returns false when no condition matches and no fallback exists, so no action runs.
		Condition theCondition = evaluateConditions(context);
		
		if(theCondition != null){
			for (com.orange.mochi.graph.beans.action.Action action : theCondition.getActions()) {
				action.handle(item, input, context);
			}
			return true;
		} else {
			return false;
		}
	}
	
    /**
     * Read-only view; add conditions through addCondition.
     */
    public List<Condition> getConditions() {
        return Collections.unmodifiableList(conditions);
    }

	@Override
	public String toString() {
		return "Conditional [conditions=" + conditions + ", getInput()=" + getInput() + "]";
	}
   
}
