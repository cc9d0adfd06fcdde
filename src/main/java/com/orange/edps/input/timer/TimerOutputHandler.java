package com.orange.edps.input.timer;

import com.orange.mochi.framework.events.Output;
import com.orange.mochi.framework.events.Reaction;
import com.orange.mochi.framework.idmanager.Id;
import com.orange.mochi.framework.iohandlers.MochiIOHandler;
import com.orange.mochi.framework.iohandlers.OutputHandler;
import com.orange.mochi.framework.log.Log;

/**
 * Output handler handling start or stop of a timer.
 * 
 * The corresponding timer is linked to an {@link TimerInputHandler}, which is started or stopped when needed.
 * 
 */
public class TimerOutputHandler extends OutputHandler {

	public static final String NAME = "timer";

	/**
	 * Suffixed with the handler name in the constructor for readable logs.
	 */
	private String TAG = TimerOutputHandler.class.getName();

	private TimerInputHandler input = null;
	/**
	 * Starts inactive, so outputs arriving before the first state change are ignored.
	 */
	private MochiIOHandler.State state = MochiIOHandler.State.inactive;

	/**
	 * Shares the input handler's name; the pair is tied by the input's timer id.
	 */
	public TimerOutputHandler(TimerInputHandler inputHandler) {
		super(inputHandler.getName());
		this.input = inputHandler;
		// Change TAG to provide more information in log
		TAG = TAG + "[" + name + "]";
	}

	/**
	 * Records the state locally since onOutput checks it before acting.
	 */
	@Override
	protected void onStateChange(MochiIOHandler.State state) {
		super.onStateChange(state);
		this.state = state;
	}

	@Override
	public void onOutput(Output output) {
		Log.d_(TAG, "Recevied output: ", output);
		// Outputs with no timer parameter or another timer's id are ignored, so several timer
		// pairs can share the output stream.
		if (state == MochiIOHandler.State.active) {
			Id timer = (Id) output.getParameter(OutputParameters.TIMER);
			if ((timer != null) && timer.equals(input.getTimerId())) {
				// Any other output id matching this timer does nothing.
				if (Outputs.START_TIMER.equals(output.getId())) {
					// start or retart timer
					input.startTimer();

				} else if (Outputs.STOP_TIMER.equals(output.getId())) {
					// stop timer
					input.stopTimer();
				}
			}
		}
	}

	/**
	 * Method used to build the output to start the timer
	 * 
	 * @param timer
	 *            ID of the timer
	 * @param reaction
	 *            of the output
	 * 
	 * @return the Output
	 */
	public static Output buildStartTimerOutput(Id timer, Reaction reaction) {
		// Builds an output that this handler acts on only if timer matches the linked input's id.
		Output output = new Output(Outputs.START_TIMER, reaction);
		output.withParameter(OutputParameters.TIMER, timer);
		return output;
	}

	/**
	 * Method used to build the output to stop the timer
	 * 
	 * @param timer
	 *            ID of the timer
	 * @param reaction
	 *            of the output
	 * 
	 * @return the Output
	 */
	public static Output buildStopTimerOutput(Id timer, Reaction reaction) {
		// Same matching rule as the start output.
		Output output = new Output(Outputs.STOP_TIMER, reaction);
		output.withParameter(OutputParameters.TIMER, timer);
		return output;
	}

}
