package breach3;

/**
 * Single boolean check that BreachFeature.isEnabled delegates to.
 */
public interface BreachFeatureGate {
    boolean isEnabled();
}
