package model;

import com.google.common.collect.ImmutableList;

/**
 * A raw phone number as it was seen, with the hints that help find its country.
 */
public final class CallLogEvent {
    public final String number;
    public final ImmutableList<AssetsFragment> hints;

    public CallLogEvent(String number, AssetsFragment... hints) {
        this.number = number;
        this.hints = ImmutableList.copyOf(hints);
    }

    @Override
    public String toString() {
        return "CallLogEvent(" + number + ", " + hints + ")";
    }
}
