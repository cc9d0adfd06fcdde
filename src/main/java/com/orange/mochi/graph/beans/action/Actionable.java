/*
 * Declares an XML-mapped list of inline action elements that may be empty or absent, and a way to
 * add actions.
 */
package com.orange.mochi.graph.beans.action;

import java.util.List;

import org.simpleframework.xml.ElementList;

public abstract class Actionable {
    public abstract void addAction(Action action);
    
    @ElementList(empty = true, inline = true, name = "action", required = false)
    public abstract List<Action> getActions();
}
