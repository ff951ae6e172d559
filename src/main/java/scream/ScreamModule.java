package scream;

/**
 * Carries no state. Callers only null-check it through getClass().
 */
public final class ScreamModule {}
