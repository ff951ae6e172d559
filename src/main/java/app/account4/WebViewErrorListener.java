/*
 * Adds no members; fixes StateProvider's type argument to ErrorCategory.
 */
package app.account4;

public interface WebViewErrorListener extends StateProvider<ErrorCategory> {}
