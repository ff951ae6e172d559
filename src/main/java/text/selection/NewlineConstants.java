/*
 * Holds a string built by StringUtils2.repeat(10, "H") and a second string that joins two copies
 * of it around a newline character.
 */
package text.selection;

import app.animation.StringHelpers;

import app.strings.StringUtils2;

public final class NewlineConstants {
    public static final String newlines = StringUtils2.repeat(10, "H");
    public static final String separatedNewlines = StringHelpers.concatWithChar(NewlineConstants.newlines, '\n', NewlineConstants.newlines);
}
