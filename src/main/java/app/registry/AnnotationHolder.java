/*
 * Wraps one Annotation so it can be passed where an r0_2 is expected; b does nothing.
 */
package app.registry;

import java.lang.annotation.Annotation;

import or0.r0_2;

public final class AnnotationHolder implements r0_2 {
    public final Annotation annotation;

    public AnnotationHolder(Annotation annotation) {
        this.annotation = annotation;
    }

    @Override
    public final void b() {
    }
}
