package com.orange.edps.output.vocal;

/**
 * Output parameters for the vocal output.
 */
public interface OutputParameters {
    /**
     * Specifies the speech engine parameter queue mode.
     *
     * See {@link TextToSpeech#speak(String, int, HashMap)}
     */
    String QUEUE_MODE = "queue_mode";

    /**
     * Specifies the speech engine speech parameter speech.
     *
     * See {@link TextToSpeech#speak(String, int, HashMap)}
     */
    String SPEECH = "speech";
}
