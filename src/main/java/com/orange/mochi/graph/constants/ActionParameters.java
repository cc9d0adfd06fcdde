/*
 * Declares no names of its own and inherits ITEM and RESULT.
 */
package com.orange.mochi.graph.constants;

public interface ActionParameters extends InputParameters {
	

}
