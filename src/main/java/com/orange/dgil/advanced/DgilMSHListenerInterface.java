/*
 * Declares the callbacks that DgilInterfaceBase routes native MSH actions to, plus a nested
 * ResultsListener limited to the completed, rejected and forced-drag results.
 */
package com.orange.dgil.advanced;

/**
 * Listener for the MSH events sent by dgil.
 */
public interface DgilMSHListenerInterface
{
	public interface ResultsListener
	{
		public abstract void MSHCompleted(String identifie);
		public abstract void MSHRejected();
		public abstract void MSHForceDefaultDragMode();
	}

	public abstract void StartSymbolic();
	public abstract void MSHReset();
	public abstract void MSHStartFirstStroke();
	public abstract void MSHStartMoveInStroke();
	public abstract void MSHWaitNextStroke(int nbStrokes, int timeoutMS, boolean appendStroke);
	public abstract void MSHCompleted(String identifie);
	public abstract void MSHRejected();
	public abstract void MSHForceDefaultDragMode();
	public abstract void MSHResetTimeout();
}
