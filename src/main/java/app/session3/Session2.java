/*
 * Empty marker interface that declares no methods at all.
 */
package app.session3;

public interface Session2 {}
