package app.assets;

/**
 * Receives the findings produced while evaluating assets.
 */
public interface FindingSink {
    /**
     * Tell the sink about an evaluation that produced a finding.
     *
     * @param asset  The asset that was under evaluation
     * @param active The finding that was produced
     */
    void report(Asset asset, Finding active);
}
