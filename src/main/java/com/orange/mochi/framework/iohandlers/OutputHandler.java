/*
 * Base for handlers that turn outputs into effects. Subclasses implement onOutput, which receives
 * each output, and look up the commands registered for an id. Three registries, one per command
 * kind, map each int id to a list of commands in registration order.
 */
package com.orange.mochi.framework.iohandlers;

import android.util.SparseArray;

import com.orange.mochi.aevent.Command;
import com.orange.mochi.aevent.CommandWith;
import com.orange.mochi.aevent.CommandWith2Params;
import com.orange.mochi.framework.events.Output;

import java.util.ArrayList;
import java.util.List;

public abstract class OutputHandler extends MochiIOHandler {

    /**
     * Per-id lists are created on the first register call for that id.
     */
    private SparseArray<List<Command>> commands = new SparseArray<List<Command>>();
    private SparseArray<List<CommandWith<?>>> withCommands = new SparseArray<List<CommandWith<?>>>();
    private SparseArray<List<CommandWith2Params<?, ?>>> with2ParamsCommands = new SparseArray<List<CommandWith2Params<?, ?>>>();

    public abstract void onOutput(Output output);

    protected OutputHandler(String name) {
        super(name);
    }

    /**
     * Registering the same command twice for one id stores it twice.
     */
    public void register(int id,Command commandRef) {
        List<Command> list = commands.get(id);
        if (list == null) {
            list = new ArrayList<Command>();
            commands.put(id, list);
        }
        list.add(commandRef);
    }
    /**
     * Returns the stored list itself, so changes to it reach the registry. For an unknown id it
     * returns a new empty list that is not stored, so adding to that list registers nothing.
     */
    public List<Command> commands(int id) {
        List<Command> list= commands.get(id);
        return (list==null)?new ArrayList<Command>():list;
    }

    public void register(int id, CommandWith<?> commandRef) {
        List<CommandWith<?>> list = withCommands.get(id);
        if (list == null) {
            list = new ArrayList<CommandWith<?>>();
            withCommands.put(id, list);
        }
        list.add(commandRef);
    }

    /**
     * Behaves like commands(int), but for one-parameter commands.
     */
    public List<CommandWith<?>> commandsWith(int id) {
        List<CommandWith<?>> list = withCommands.get(id);
        return (list == null) ? new ArrayList<CommandWith<?>>() : list;
    }

    public void register(int id, CommandWith2Params<?, ?> commandRef) {
        List<CommandWith2Params<?, ?>> list = with2ParamsCommands.get(id);
        if (list == null) {
            list = new ArrayList<CommandWith2Params<?, ?>>();
            with2ParamsCommands.put(id, list);
        }
        list.add(commandRef);
    }

    /**
     * Behaves like commands(int), but for two-parameter commands.
     */
    public List<CommandWith2Params<?, ?>> commandsWith2Params(int id) {
        List<CommandWith2Params<?, ?>> list = with2ParamsCommands.get(id);
        return (list == null) ? new ArrayList<CommandWith2Params<?, ?>>() : list;
    }

    @Override
    public String toString() {
        // Only the plain and one-parameter registries are printed.
        return "commands : " + commands + "\n" + "withCommands : " + withCommands;
    }
}
