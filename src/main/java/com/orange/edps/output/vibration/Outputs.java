package com.orange.edps.output.vibration;

import com.orange.mochi.framework.idmanager.Id;

/**
 * Outputs of {@link VibratorHandler}.
 */
public interface Outputs {
    /**
     * Vibration output Id.
     */
    Id VIBRATION = new Id("vibration");
}
