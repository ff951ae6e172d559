/*
 * An interface with no members of its own, extending StateProvider of Object.
 */
package app.account4;

public interface ScanCallback extends StateProvider<Object> {}
