/*
 * Wraps a single immutable string; the two final nested subclasses add nothing but let callers
 * tell plain text apart from an action by its type.
 */
package app.addname;

public abstract class Message2 {
    public final String text;

    public Message2(String str) {
        this.text = str;
    }

    public final static class TextMessage extends Message2 {
        public TextMessage(String str) {
            super(str);
        }
    }

    public final static class ActionMessage extends Message2 {
        public ActionMessage(String str) {
            super(str);
        }
    }
}
