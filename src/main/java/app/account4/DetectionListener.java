/*
 * Adds no members; only fixes StateProvider's type argument to Object.
 */
package app.account4;

public interface DetectionListener extends StateProvider<Object> {}
