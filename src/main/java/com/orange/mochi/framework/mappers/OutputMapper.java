package com.orange.mochi.framework.mappers;

import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Reaction;

import java.util.List;

/**
 * Contract for turning one reaction into a list of outputs, with the Mochi instance supplied
 * through setMochi.
 */
public interface OutputMapper {
    public List<Output> handleReaction(Reaction reaction);
    public void setMochi(Mochi mochi);
}
