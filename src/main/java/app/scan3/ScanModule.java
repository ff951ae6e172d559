package app.scan3;

/**
 * Has no members; the factories only require a non-null instance of it.
 */
public final class ScanModule {}
