/*
 * A dispatch table from Id numbers to IdProcessors. add replaces any earlier processor for the
 * same number and returns this, so calls can be chained. process runs the matching processor with
 * the given arguments and reports whether one was found.
 */
package com.orange.mochi.framework.processors;

import android.util.SparseArray;

import com.orange.mochi.framework.idmanager.Id;

public class Processor {

    private SparseArray<IdProcessor> processors = new SparseArray<IdProcessor>();


    public Processor add(Id id, IdProcessor processor) {
        processors.put(id.getId(), processor);
        return this;
    }

    public boolean process(Id id, Object... params) {
        IdProcessor processor = processors.get(id.getId());
        if (processor != null) {
            processor.run(params);
            return true;
        }
        return false;
    }
}
