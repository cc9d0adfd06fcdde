/*
 * Key strings that ActionParameters inherits; implicitly public static final constants.
 */
package com.orange.mochi.graph.constants;

public interface InputParameters {
	public String ITEM = "item";
	public String RESULT = "result";

}
