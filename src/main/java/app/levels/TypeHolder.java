/*
 * An anonymous subclass of a_3 records its l_2 type argument in its generic superclass.
 */
package app.levels;

import or0.a_2;

import app.state6.l_2;

public final class TypeHolder {
    public static final a_2.a_3<l_2> listenerType = new a_2.a_3<l_2>() {
    };
}
