/*
 * Reports whether a property's reflective Java members are all accessible, treating any member
 * that cannot be resolved as accessible. Properties that are Accessor instances also have their
 * setter checked; other properties are checked through their field and getter only.
 */
package app.reflect2;

import app.cache.ResourceManager;

import app.reflect.Accessor;

import java.lang.reflect.AccessibleObject;

public final class AccessibilityChecker {

  public static final boolean isAccessible(ResourceManager property) {
    boolean isAccessible = false;
    if (property instanceof Accessor) {
      AccessibleObject javaField = ReflectionUtilsKt.getJavaField(property);
      isAccessible = javaField == null || javaField.isAccessible();
      if (!isAccessible) {
        return false;
      } else {
        javaField = ReflectionUtilsKt.getJavaMethod(property.getGetter());
        if (!(javaField == null || javaField.isAccessible())) {
          return false;
        } else {
          // Example: an accessible field and getter with an inaccessible setter yields false,
          // while a setter with no Java method yields true.
          javaField = ReflectionUtilsKt.getJavaMethod((((Accessor) property).getSetter()));
          isAccessible = javaField == null || javaField.isAccessible();
          return isAccessible;
        }
      }
    } else {
      AccessibleObject javaField = ReflectionUtilsKt.getJavaField(property);
      isAccessible = javaField == null || javaField.isAccessible();
      if (isAccessible) {
        javaField = ReflectionUtilsKt.getJavaMethod(property.getGetter());
        isAccessible = javaField == null || javaField.isAccessible();
      }

      return isAccessible;
    }
  }
}
