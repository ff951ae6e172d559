/*
 * Heuristic whose matches check returns true unconditionally; the signature set and severity pass
 * unchanged to the superclass constructor.
 */
package app.filters;

import app.scan.heuristics.SignatureMatchingHeuristic;

import signatures.ResourceSignatureSet;

/**
 * A filter that always matches.
 */
public abstract class ConstantTrueFilter extends SignatureMatchingHeuristic
{
    public ConstantTrueFilter( ResourceSignatureSet aFactory, int aSeverity ) { super( aFactory, aSeverity ); };

    @Override
    public final boolean matches() { return true; };
}
