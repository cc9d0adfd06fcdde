/*
 * Contract for turning one input into a list of actions, with the Mochi instance supplied through
 * setMochi.
 */
package com.orange.mochi.framework.mappers;

import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Action;
import com.orange.mochi.framework.events.Input;

import java.util.List;

public interface InputMapper {
    public List<Action> handle(Input input);
    public void setMochi(Mochi mochi);
}
