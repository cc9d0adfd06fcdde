package com.orange.edps.output.vocal;

/**
 * Settings parameters for the vocal output.
 */
public interface Parameters {
    /**
     * Specifies the speech engine rate parameter in VocalHandler settings.
     *
     * See {@link com.orange.edps.output.vocal.RatedSpeaker#onInit(int)} and
     * {@link TextToSpeech#setSpeechRate(float)}
     */
    String SPEECH_RATE = "speech_rate";
}
