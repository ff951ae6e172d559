/*
 * Declares a final subtype of xn0.a_2 with the type argument Map<String, Object>, adding no
 * members of its own.
 */
package util.codec;

import java.util.Map;

public final class StringObjectMap extends xn0.a_2<Map<String, Object>> {
}
