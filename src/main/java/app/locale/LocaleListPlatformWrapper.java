/*
 * Implements LocaleListInterface by forwarding every call to an Android LocaleList. unwrap returns
 * that list as is.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListPlatformWrapper implements LocaleListInterface {
    public final LocaleList delegate;

    /**
     * The argument is cast to LocaleList, so passing any other type throws ClassCastException
     * during construction.
     */
    public LocaleListPlatformWrapper(Object localeList) {
        this.delegate = (LocaleList) localeList;
    }

    @Override // app.locale.LocaleListInterface
    public Locale get(int index) {
        return this.delegate.get(index);
    }

    @Override // app.locale.LocaleListInterface
    public boolean isEmpty() {
        return this.delegate.isEmpty();
    }

    @Override // app.locale.LocaleListInterface
    public int size() {
        return this.delegate.size();
    }

    @Override // app.locale.LocaleListInterface
    public String toLanguageTags() {
        return this.delegate.toLanguageTags();
    }

    @Override // app.locale.LocaleListInterface
    public Object unwrap() {
        return this.delegate;
    }

    /**
     * Compares the wrapped platform list with the other side's unwrapped object. Two wrappers
     * around equal LocaleLists are therefore equal, consistent with hashCode.
     */
    public boolean equals(Object other) {
        Object otherList = ((LocaleListInterface) other).unwrap();
        return this.delegate.equals(otherList);
    }

    public int hashCode() {
        return this.delegate.hashCode();
    }

    public String toString() {
        return this.delegate.toString();
    }
}
