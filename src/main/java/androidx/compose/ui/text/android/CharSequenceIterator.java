package androidx.compose.ui.text.android;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    public int index;
    private final int beginIndex;
    private final int endIndex;
    private final CharSequence text;

    /**
     * The end is taken from the argument, not from the text, so only the first i characters are
     * visible. i must not exceed the text length.
     */
    public CharSequenceIterator(CharSequence charSequence, int i) {
        this.text = charSequence;
        this.beginIndex = 0;
        this.endIndex = i;
        this.index = 0;
    }

    @Override
    public final Object clone() {
        try {
            // CharacterIterator extends Cloneable, so this shallow copy, which shares the text,
            // cannot throw. The catch only satisfies the checked exception.
            return super.clone();
        }
        catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    @Override
    public final char current() {
        int i = this.index;
        // The index equals endIndex after moving past the last character; that position reads as
        // DONE.
        return i == this.endIndex ? (char)65535 : this.text.charAt(i);
    }

    @Override
    public final char first() {
        this.index = this.beginIndex;
        return this.current();
    }

    @Override
    public final int getBeginIndex() {
        return this.beginIndex;
    }

    @Override
    public final int getEndIndex() {
        return this.endIndex;
    }

    @Override
    public final int getIndex() {
        return this.index;
    }

    @Override
    public final char last() {
        int i = this.endIndex;
        int start = this.beginIndex;
        // For an empty range, the index stays at end and DONE is returned. Otherwise it moves to
        // the final character.
        char c = start == i ? 65535 : this.text.charAt(i - 1);
        this.index = start == i ? i : i - 1;
        return c;
    }

    @Override
    public final char next() {
        int i = this.index + 1;
        this.index = i;
        int i2 = this.endIndex;
        char c = i >= i2 ? (char)65535 : this.text.charAt(i);
        // Advancing past the end pins the index at endIndex, so repeated next calls keep returning
        // DONE without running further.
        if (i >= i2) {
            this.index = i2;
        }
        return c;
    }

    @Override
    public final char previous() {
        int i = this.index;
        char currentValue;
        // At the beginning, previous returns DONE and leaves the index unchanged.
        if (i <= this.beginIndex) {
            currentValue = (char)65535;
        } else {
            this.index = i - 1;
            currentValue = this.text.charAt(i - 1);
        }
        return currentValue;
    }

    @Override
    public final char setIndex(int i) {
        // endIndex itself is a legal position and reads as DONE. Anything outside 0..endIndex
        // throws.
        if (i <= this.endIndex && this.beginIndex <= i) {
            this.index = i;
            return this.current();
        }
        throw new IllegalArgumentException("invalid position");
    }
}
