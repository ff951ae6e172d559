/*
 * Declares nothing itself; it is StateProvider with type argument Object.
 */
package app.account4;

public interface ModerationListener extends StateProvider<Object> {}
