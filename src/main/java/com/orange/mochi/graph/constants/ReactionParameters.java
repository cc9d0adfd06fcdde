/*
 * Key strings for reaction parameters; ITEM has the same "item" text as InputParameters.ITEM, so
 * both name one key.
 */
package com.orange.mochi.graph.constants;

public interface ReactionParameters {
	public String ITEM = "item";
	public String PARAMETER_NAME = "param_name";
	public String PARAMETER_VALUE = "param_value";
	public String HANDLE_NAME = "hande_name";
	public String GRAPH = "graph";
	public String TARGET = "target";
	public String OLD_VALUE = "old_value";
	public String CURRENT_NAME = "current_name";
}
