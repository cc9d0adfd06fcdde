/*
 * Identifiers of internal reactions, each a single Id created when the interface is initialised;
 * interface fields are public even without the modifier.
 */
package com.orange.mochi.graph.constants;

import com.orange.mochi.framework.idmanager.Id;

/**
 * Id of internal reactions
 */
public interface Reactions {
	static final Id ITEM_CHANGED = new Id("item_changed");
	static final Id HANDLE_ITEM = new Id("handle_item");
	static final Id PARAMETER_SET = new Id("parameter_set");
	static final Id INVALID_TRANSITION = new Id("invalid_transition");
	static final Id RESULT_CHANGED = new Id("result_changed");
	static final Id COMPOSE_MESSAGE = new Id("compose_message");
}
