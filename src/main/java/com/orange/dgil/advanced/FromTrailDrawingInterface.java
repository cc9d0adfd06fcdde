package com.orange.dgil.advanced;

/**
 * Lets the trail drawing report when its animation has ended.
 */
public interface FromTrailDrawingInterface
{
	/**
	 * callback to call from the interactive trail drawing when the animation is finished
	 */
	public void animationFinished();
}
