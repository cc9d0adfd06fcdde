/*
 * Describes one incoming event: the InputHandler it came from, its Id, and any parameters
 * inherited from Parameterable.
 */
package com.orange.mochi.framework.events;

import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.framework.iohandlers.InputHandler;

public class Input extends Parameterable {

    private Id id=null;
    private InputHandler source;

    public Input(InputHandler source, Id id) {
        // The assert fires only when assertions are enabled; otherwise a null id is stored as
        // given.
        assert id != null;
        this.source = source;
        this.id= id;
    }

    public InputHandler getSource()      { return source; }

    public Id getId()               { return id; }

    @Override
    public String toString() {
        return "Input{" +
                "id=" + id +
                ", source=" + source +
                '}';
    }
}
