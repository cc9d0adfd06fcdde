/*
 * One key string; interface fields are implicitly public static final.
 */
package com.orange.mochi.graph.constants;

public interface ControllerParameters {
	public String ITEM_HISTORY = "item_history";
}
