package com.peltara.networksecurity.internal;

import network.pinning.MitmConfig;

/**
 * A ProbeStep is one piece of the pipeline, performing a specific function.
 * Multiple steps are stacked together to form a "pipeline".
 */
public interface ProbeStep {

    /**
     * Validate and compute the step.
     * @param state: the state holder
     * @param initialAuthority: the MITM configuration
     * @return true if the step succeeds, false if it fails
     */
    boolean check(ProbeState state, MitmConfig initialAuthority);
}
