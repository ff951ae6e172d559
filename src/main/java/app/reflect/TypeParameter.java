/*
 * Kotlin classifier describing a type parameter by name, upper bounds and variance.
 */
package app.reflect;

import java.util.List;

import kotlin.reflect.KClassifier;

public interface TypeParameter extends KClassifier {
    String getName();

    List<Job2> getUpperBounds();

    Variance getVariance();
}
