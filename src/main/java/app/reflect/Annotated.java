/*
 * Anything that can report the list of annotations attached to it.
 */
package app.reflect;

import java.lang.annotation.Annotation;
import java.util.List;

public interface Annotated {

    List<Annotation> getAnnotations();
}
