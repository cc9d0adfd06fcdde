/*
 * Common base for input and output handlers: it holds a name, a state that starts as active, the
 * owning Mochi, and parameters. Subclasses react to changes through the empty onStateChange and
 * onParametersChanged hooks, which the final setters call.
 */
package com.orange.mochi.framework.iohandlers;

import com.orange.mochi.framework.Mochi;
import com.orange.mochi.framework.events.Parameterable;

public abstract class MochiIOHandler extends Parameterable {

    public enum State {
        active,
        disabled,
        inactive
    }

    protected MochiIOHandler(String name) {
        this.name = name;
    }

    protected State state = State.active;

    protected Mochi mochi = null;

    protected String name;

    public final String getName() {
        return this.name;
    }

    public final void setMochi(Mochi mochi) {
        this.mochi = mochi;
    }

    protected void onStateChange(State state) {
    }

    /**
     * The state is stored before the hook runs, so onStateChange sees the new value in both its
     * argument and this.state.
     */
    public final void setState(State state) {
        this.state=state;
        onStateChange(state);
    }

    /**
     * A null argument skips both the copy and the hook. Otherwise each parameter is copied onto
     * this handler by name, and the hook then runs once with this handler rather than the
     * argument.
     */
    public final void setParameters(Parameterable parameters) {
        if (parameters != null) {
            for (String name : parameters.getParameterNames()) {
                withParameter(name, parameters.getParameter(name));
            }
            onParametersChanged(this);
        }
    }

    protected void onParametersChanged(Parameterable parameters) {
    }

    public Mochi getMochi() { return mochi; }
}
