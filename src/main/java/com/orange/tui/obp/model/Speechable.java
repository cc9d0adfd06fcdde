package com.orange.tui.obp.model;

/**
 * For better TTS, Speeschable objects are jsut a specialized toString() method for TTS only...
 * they may be different outside a TTS context.
 */
public interface Speechable {
	public String toSpeech();
}
