/*
 * Typed source that also supplies an Outcome.
 */
package sources;

import outcomes.Outcome;

public interface OutcomeSource extends TypedSource {
    Outcome getOutcome();
}
