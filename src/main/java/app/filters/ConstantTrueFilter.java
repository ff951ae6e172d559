package app.filters;

import app.scan.heuristics.SignatureMatchingHeuristic;

import providers.CallLogAllStateProvider;

/**
 * A filter that always matches.
 */
public class ConstantTrueFilter extends SignatureMatchingHeuristic
{
    public ConstantTrueFilter( CallLogAllStateProvider aFactory, int aSeverity ) { super( aFactory, aSeverity ); };

    /**
     * Ignores all state, so every check passes whatever the severity or factory.
     */
    @Override
    public final boolean matches() { return true; };
}
