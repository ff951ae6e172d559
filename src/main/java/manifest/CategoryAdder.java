/*
 * Appends each String it accepts to the categories collection of the IntentFilterParser it was
 * built with; an argument of any other type fails the String cast.
 */
package manifest;

import java.util.function.Consumer;

public final class CategoryAdder implements Consumer {
    public final IntentFilterParser owner;

    public CategoryAdder(IntentFilterParser intentFilterParser) {
        this.owner = intentFilterParser;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        String str = (String)obj;
        this.owner.categories.add(str);
    }
}
