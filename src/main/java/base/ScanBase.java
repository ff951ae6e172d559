/*
 * Empty abstract base type that declares no members or behavior.
 */
package base;

public abstract class ScanBase { }
