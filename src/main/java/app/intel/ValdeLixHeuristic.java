package app.intel;

import app.assets.AbstractScanNode;
import app.assets.Heuristic;

/**
 * The app-intelligence check, whose findings are of the APP_INTEL kind. Its rule is not in the
 * tree: only its kind is named, so it stays abstract and nothing makes one.
 */
public abstract class ValdeLixHeuristic extends AbstractScanNode implements Heuristic {
}
