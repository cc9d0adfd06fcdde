/*
 * Base for handlers that produce inputs; it only forwards the required name to MochiIOHandler.
 */
package com.orange.mochi.framework.iohandlers;

public abstract class InputHandler extends MochiIOHandler {

    protected InputHandler(String name) {
        super(name);
    }
}
