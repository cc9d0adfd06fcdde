/*
 * Output parameter key naming the targeted timer; it reuses the TIC input's key, so both carry the
 * timer Id under one name.
 */
package com.orange.edps.input.timer;

public interface OutputParameters {
	public static final String TIMER = InputParameters.TIMER;
}
