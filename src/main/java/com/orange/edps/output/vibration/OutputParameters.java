package com.orange.edps.output.vibration;

/**
 * Output parameters for the vibration output.
 */
public interface OutputParameters {
}
