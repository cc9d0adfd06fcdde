package com.orange.edps.output.vocal;

import android.content.Context;
import android.os.Environment;
import android.speech.tts.TextToSpeech;

import com.orange.mochi.framework.log.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A vocal speaker.
 *
 * Can speak at a specific speech rate.
 * Takes care of handling speaker creation and generation of speech files.
 * See {@link com.orange.edps.output.vocal.VocalHandler}.
 */
public class RatedSpeaker implements TextToSpeech.OnInitListener, TextToSpeech.OnUtteranceCompletedListener {

    private String TAG = RatedSpeaker.class.getName();

    // Speaker used to produce speech
    private TextToSpeech textToSpeech = null;

    private boolean ready = false;

    // Speech already preloaded by this speaker
    private List<String> loadedSpeach = new ArrayList<String>();

    // Speech to generate a sound file before playing it
    private final List<String> speachToGenerate = new ArrayList<String>();

    // Callback to send speech preloading status updates
    private PreloadListener listener;

    // Speech rate to be set on creation or once ready
    private float speechRate;

    // Speech to play on speaker creation or once ready
    private String speechWhenReady = null;

    /**
     * Create a rated speaker with specific speech speech rate.
     *
     * @param rate the speech rate
     * @param context the context used by the TextToSpeech service to create
     *                a {@link TextToSpeech} object.
     */
    public RatedSpeaker(float rate, Context context) {
        // The rate is appended to the tag so logs from speakers at different rates can be told
        // apart.
        TAG = new StringBuilder(TAG).append("[").append(String.valueOf(rate)).append("]").toString();
        this.speechRate = rate;
        textToSpeech = new TextToSpeech(context, this);
    }

    @Override
    public void onInit(int status) {
        // The rate is applied only here because the engine cannot take settings before onInit; the
        // status value is not checked.
        textToSpeech.setSpeechRate(this.speechRate);
        textToSpeech.setOnUtteranceCompletedListener(this);
        ready = true;
        // Runs any preload queued while the engine was still starting, since
        // lauchSoundFileGeneration does nothing until ready is true.
        lauchSoundFileGeneration();
        Log.d_(TAG, "I am ready");
        // Speak once ready if a speech is provided
        if (speechWhenReady != null) {
            Log.d_(TAG, "Now i can speak ", speechWhenReady);
            speak(speechWhenReady, TextToSpeech.QUEUE_FLUSH);
        }
    }

    // Preload a list of speeches
    public void preload(List<String> speeches, PreloadListener listener) {
        this.listener = listener;
        // A new preload discards speeches still waiting from a previous call and unmarks them, so
        // a later preload can queue them again. The queue is guarded as in onUtteranceCompleted.
        synchronized (speachToGenerate) {
            loadedSpeach.removeAll(speachToGenerate);
            speachToGenerate.clear();
            for (String speech : speeches)
                preload(speech);
            lauchSoundFileGeneration();
        }
    }

    private void lauchSoundFileGeneration() {
        if (ready) {
            if (!speachToGenerate.isEmpty()) {
                Log.d_(TAG, speachToGenerate.size(), " files to generate");
                if (listener != null) listener.onPreloadStart(speachToGenerate.size());
                // Files are synthesized one at a time; onUtteranceCompleted starts the next one,
                // so the queue drives itself.
                if (speachToGenerate.size() > 0) generate(speachToGenerate.remove(0));
            } else {
                if (listener != null) listener.onNothingToPreload();
                // Restore the speech rate
                textToSpeech.setSpeechRate(this.speechRate);
            }
        } else {
            Log.d_(TAG,"text to speech is not ready yet ! Postponed files generation when init method called");
        }
    }

    private void preload(String speach) {
        // Null and already-handled texts are skipped, so duplicates in the input list cost
        // nothing.
        if (speach != null && !loadedSpeach.contains(speach)) {
            loadedSpeach.add(speach);
            Log.d_(TAG, "Preloading ", speach);
            File desFile = getSoundFile(speach);
            // A cached file from an earlier run is registered directly instead of being
            // synthesized again.
            if (desFile.exists())
                textToSpeech.addSpeech(speach, desFile.getAbsolutePath());
            else if (!speachToGenerate.contains(speach)) {
                Log.d_(TAG, "The file does not exist --> adding to generation queue ");
                speachToGenerate.add(speach);
            }
        }
    }

    private void generate(String speach) {
        if (speach != null) {
            HashMap<String, String> myHashRender = new HashMap<String, String>();
            File desFile = getSoundFile(speach);
            desFile.getParentFile().mkdirs();
            Log.d_(TAG,"Generating sound file for ", speach, ": ", desFile.getAbsolutePath());
            // The utterance id is the text itself, so onUtteranceCompleted receives the text and
            // can rebuild the same file path.
            myHashRender.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, speach);
            textToSpeech.synthesizeToFile(speach, myHashRender, desFile.getAbsolutePath());
        }
    }

    private File getSoundFile(String speach) {
        String speachId = getSpeachVocId(speach);
        // Files are grouped by rate, since the same text at another rate sounds different; for
        // example rate 1.0 gives the folder "1.0".
        return new File(new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append("/data/navtouch/sounds/").append(String.valueOf(this.speechRate)).append("/").append(speachId).append(".wav").toString());
    }


    @Override
    public void onUtteranceCompleted(String speach) {
        // Completion callbacks arrive from the engine's thread, so the queue is guarded while it
        // is changed here.
        synchronized (speachToGenerate) {

            File desFile = getSoundFile(speach);
            String destFileName = desFile.getAbsolutePath();
            textToSpeech.addSpeech(speach, destFileName);
            speachToGenerate.remove(speach);
            if (listener != null) listener.onPreloading(speach,speachToGenerate.size());
            Log.d_(TAG, "generated: ", destFileName," reste ",speachToGenerate.size());
            if (speachToGenerate.size() <= 0) {
                if (listener != null) listener.onPreloadStop();
            }
            else {
                generate(speachToGenerate.remove(0));
            }
        }
    }

    private String getSpeachVocId(String speach) {
        // A negative hash such as -123 becomes n123, keeping the file name free of a leading
        // minus. Two texts with the same hash share one file.
        return String.valueOf(speach.hashCode()).replace("-","n");
    }

    public void speak(String speech, int queueMode) {
        Log.d_(TAG, "Trying to speak: ", speech);
        if (ready) {
            Log.d_(TAG, "Speaking: ", speech);
            textToSpeech.speak(speech, queueMode, null);
        }
        else {
            Log.d_(TAG, "Cannot speak because the speaker is not ready yet: ",speechWhenReady);
            // Before init the request is stored and replayed with QUEUE_FLUSH, whatever queue mode
            // was asked for.
            speechWhenReady = speech;
        }
    }

    @Override
    public String toString() {
        return new StringBuilder("RatedSpeaker{").append("speechRate=").append(speechRate).append(", ready=").append(ready).append("}").toString();
    }
}
