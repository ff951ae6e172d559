/*
 * Declares one load operation that takes a continuation and returns an Object.
 */
package app.ui.sizing;

import image.loader.ExecuteMainContinuation;

public interface Loader {
    Object load(ExecuteMainContinuation frame);
}
