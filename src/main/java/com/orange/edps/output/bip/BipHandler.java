/*
 * Plays short beeps when a bip output arrives: onOutput checks the output id and beep type,
 * defaults the count to one, and playBeep01 starts one tone per count on the handler's single
 * ToneGenerator. buildBeep01Output creates an output carrying exactly the id and parameters that
 * onOutput reads.
 */
package com.orange.edps.output.bip;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.iohandlers.MochiIOHandler;
import com.orange.mochi.framework.iohandlers.OutputHandler;

public class BipHandler extends OutputHandler {

	public static final String NAME = "bip";

	/**
	 * Tone length in milliseconds, as passed to startTone.
	 */
	private static final int BEEP_DURATION = 35;
	
	// single beep with lower volume 
	private final ToneGenerator mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC,75);

	public BipHandler(String name) {
		super(name);
	}

	// plays the sound
    @Override
    public void onOutput(Output output) {
        if (Outputs.BIP.equals(output.getId())) {
            final String type = (String) output.getParameter(OutputParameters.BEEP_TYPE);
            Integer count = (Integer) output.getParameter(OutputParameters.COUNT);
            // A missing count plays a single beep; a count of zero or below skips the loop and
            // plays nothing.
            if (count == null) {
            	count = 1;
            }
            // Any other beep type, or none, is ignored; calling equals on the constant tolerates a
            // null type.
            if (BipTypes.BEEP_01.equals(type)) {
                playBeep01(count);
            }
        }
        
        
    }
    
    
    /**
     * The count is stored boxed, matching the Integer cast in onOutput.
     */
    public static Output buildBeep01Output(Reaction reaction,int count) {
        final Output output = new Output(Outputs.BIP, reaction);
        output.withParameter(OutputParameters.BEEP_TYPE, BipTypes.BEEP_01);
        output.withParameter(OutputParameters.COUNT, count);
        return output;
    }
	
    private void playBeep01(int count) {
    	for( int i = 0 ; i< count; i++) {
    		mToneGenerator.startTone(ToneGenerator.TONE_DTMF_1, BEEP_DURATION);
    	}
    }

    @Override
    public String toString() {
        return "BipHandler{" + '}';
    }

	@Override
	public void onStateChange(MochiIOHandler.State state) {
		
	}

}
