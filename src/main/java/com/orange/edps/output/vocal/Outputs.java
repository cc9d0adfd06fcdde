package com.orange.edps.output.vocal;

import com.orange.mochi.framework.idmanager.Id;

/**
 * Outputs of {@link VocalHandler}.
 */
public interface Outputs {
    /**
     * Speak output Id.
     */
    Id SPEAK = new Id("speak");
}
