package app.scan.heuristics;

import signatures.ResourceSignatureSet;

/**
 * Adds no behaviour; it passes the signature set and phase straight through.
 */
public abstract class BaseHeuristic extends ResourceSignatureHeuristic {

    /**
     * Base constructor.
     *
     * @param signatures The signature set to match this file against.
     */
    public BaseHeuristic(ResourceSignatureSet signatures, int phase) {
        super(signatures, phase);
    }
}
