package appcore;

/**
 * The colour that stands for a risk level: none, moderate (levels 1 to 5) and high (6 and up).
 */
public enum RiskColor {
    GREEN,
    YELLOW,
    RED
}
