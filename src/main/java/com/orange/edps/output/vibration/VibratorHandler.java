package com.orange.edps.output.vibration;

import android.content.Context;
import android.os.Vibrator;

import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.iohandlers.MochiIOHandler;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.mochi.framework.log.Log;

/**
 * Vibration IO handler.
 */
public class VibratorHandler extends OutputHandler {

    private static final String TAG = VibratorHandler.class.getName();

    public static final String NAME = "vibrator";

    private Vibrator vibrator;

    /**
     * Create a {@link VibratorHandler}.
     *
     * @param name the IO handler name
     * @param context the context used by the Vibrator service
     */
    public VibratorHandler(String name, Context context) {
        super(name);
        // Looked up once per handler; every later output reuses this same service instance.
        this.vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
    }

    @Override
    public void onStateChange(MochiIOHandler.State state) {
        // No state change expected
    }

    @Override
    public void onOutput(Output output) {
        Log.d_(TAG, "Received output ", output);
        // Only the vibration id triggers a buzz; any other output id is logged and ignored, and
        // the reaction is not read here.
        if (Outputs.VIBRATION.equals(output.getId())) {
            Log.d_(TAG,"   ... process output");
            // Vibrate one time
            vibrator.vibrate(50);
        }
    }

    /**
     * The output carries no parameters, so the 50 ms pulse in onOutput is fixed.
     */
    public static Output buildVibrationOutput(Reaction reaction) {
        return new Output(Outputs.VIBRATION, reaction);
    }
}
