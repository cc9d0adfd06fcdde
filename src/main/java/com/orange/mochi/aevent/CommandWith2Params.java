/*
 * Command interface whose execute takes two values of independent types.
 */
package com.orange.mochi.aevent;

public interface CommandWith2Params<R, S> {
	
	void execute(R r, S s);

}
