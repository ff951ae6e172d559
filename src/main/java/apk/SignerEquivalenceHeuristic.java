package apk;

import app.assets.AbstractScanNode;
import app.assets.Heuristic;

/**
 * The package signer equivalence check, whose findings are of the PACKAGE_SIGNER_EQUIVALENCE
 * kind. Its rule is not in the tree: only its kind is named, so it stays abstract and nothing
 * makes one.
 */
public abstract class SignerEquivalenceHeuristic extends AbstractScanNode implements Heuristic {
}
