/*
 * Captures ArrayList<String> as a Guava TypeToken, keeping its generic argument available at
 * runtime.
 */
package app.di.factory;

import com.google.common.reflect.TypeToken;

import java.util.ArrayList;

public final class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
