package com.orange.edps.output.vocal;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Parameterable;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.iohandlers.MochiIOHandler;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.mochi.framework.log.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Vocal IO handler.
 *
 * This handler is able to handle a set of speakers, each one with a specific speech rate.
 * A speaker allows to produce an audible speech (see {@link RatedSpeaker}).
 * A speech rate can be dynamically set according to a parameter of the handler settings
 * (see {@link VocalHandler#withParameter(String, Object)})
 *
 */
public class VocalHandler extends OutputHandler {

    private static final String TAG = VocalHandler.class.getName();

    public static final String NAME = "vocal";

    // Context used by the TextToSpeech service to create a {@link TextToSpeech} object.
    private Context context = null;

    // Speakers that can be used
    private Map<String,RatedSpeaker> speakers = new HashMap<String,RatedSpeaker>();

    // Speaker currently used
    private RatedSpeaker currentSpeaker = null;

    /**
     * Create a vocal handler with the default speech rate.
     *
     * @param name handler name
     * @param context the context used by the TextToSpeech service
     */
    public VocalHandler(String name, Context context) {
        super(name);
        this.context = context;
        // A speaker at rate 1.0 is always created here, so currentSpeaker is non-null from
        // construction on.
        setRate(1.0f);
    }

    @Override
    public void onOutput(Output output) {
        if (Outputs.SPEAK.equals(output.getId())) {
            String speech = (String)output.getParameter(OutputParameters.SPEECH);
            Integer queueMode = (Integer)output.getParameter(OutputParameters.QUEUE_MODE);
            // A missing queue mode falls back to flushing, matching the two-argument
            // buildSpeakOutput.
            queueMode = queueMode != null ? queueMode : TextToSpeech.QUEUE_FLUSH;
            Log.d_(TAG,"Received speak output: ", speech);
            // An output without a speech string is dropped.
            if (speech != null) {
                speak(speech, queueMode);
            }
        }
    }

    /**
     * Build a speak output.
     *
     * Default queue mode flushes previous speeches in queue.
     *
     * See {@link TextToSpeech#speak(String, int, HashMap)}.
     *
     * @param speech string explaining the speech
     * @param reaction the reaction to pass to the output
     */
    public static Output buildSpeakOutput(String speech, Reaction reaction) {
        Output out = new Output(Outputs.SPEAK, reaction);
        out.withParameter(OutputParameters.SPEECH, speech);
        out.withParameter(OutputParameters.QUEUE_MODE, TextToSpeech.QUEUE_FLUSH);
        return out;
    }

    /**
     * Build a speak output with the possibility to flush existing speeches in queue.
     *
     * @param speech string explaining the speech
     * @param queueMode {@link TextToSpeech#QUEUE_ADD} to wait for the end of the speech
     *                  currently played. Otherwise {@link TextToSpeech#QUEUE_FLUSH} forces
     *                  last speeches queued to be flushed before playing the new speech
     * @param reaction the reaction to pass to the output
     * @see TextToSpeech#speak(String, int, HashMap)
     */
    public static Output buildSpeakOutput(String speech, int queueMode, Reaction reaction) {
        Output out = new Output(Outputs.SPEAK, reaction);
        out.withParameter(OutputParameters.SPEECH, speech);
        out.withParameter(OutputParameters.QUEUE_MODE, queueMode);
        return out;
    }

    /**
     * Start preloading of a list of speeches.
     *
     * The preloading generates sound files for the speeches that have none yet.
     *
     * @param speeches list of speeches to preload
     * @param listener callback to notify the handler when the preload is start, run and stopped.
     */
    public void preload(List<String> speeches, PreloadListener listener) {
        if (currentSpeaker != null)
            currentSpeaker.preload(speeches, listener);
        else
            Log.d_(TAG,"Set a speak rate before preloading");
    }

    public void speak(String speech, int queueMode) {
        if (currentSpeaker != null){
            Log.d_(TAG,"Speaker to use: ",currentSpeaker);
            currentSpeaker.speak(speech, queueMode);}
        else
            Log.d_(TAG,"Set a speak rate before speaking");
    }

    /**
     * Set the handler speech rate.
     *
     * The name of the parameter is {@link Parameters#SPEECH_RATE}. Object is a Float or a String.
     */
    @Override
    public Parameterable withParameter(String name, Object object) {
        if (Parameters.SPEECH_RATE.equals(name)) {
            // Any value that is neither a String nor a Float resets the rate to 1.0. A String that
            // is not a number makes Float.valueOf throw NumberFormatException before setRate runs.
            float rate = 1.0f;
            if (object instanceof String)
                rate = Float.valueOf((String)object);
            else if (object instanceof Float)
                rate = (Float)object;
            setRate(rate);
        }
        // The parameter is passed on to the base class as well, including the speech rate.
        return super.withParameter(name, object);
    }

    // Set the handler speech rate
    private void setRate(float rate) {
        // Speakers are cached by the rate's string form, so going back to an earlier rate reuses
        // its engine and its preloaded files; each new rate creates and keeps another TextToSpeech
        // instance.
        currentSpeaker = speakers.get(String.valueOf(rate));
        if (currentSpeaker == null) {
            currentSpeaker = new RatedSpeaker(rate, context);
            speakers.put(String.valueOf(rate), currentSpeaker);
        }
    }

    @Override
    public void onStateChange(MochiIOHandler.State state) {
        // Leaving the active state silences the speaker: an empty speech with QUEUE_FLUSH drops
        // whatever is queued or playing.
        if (state != State.active) {
            Log.d_(TAG,"State change to ", state.toString());
            currentSpeaker.speak("", TextToSpeech.QUEUE_FLUSH);
        }
    }
}
