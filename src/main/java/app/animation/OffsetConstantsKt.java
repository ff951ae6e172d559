package app.animation;

public final class OffsetConstantsKt {

    /**
     * Both coordinates are Integer.MIN_VALUE, the smallest int value.
     */
    public static final long minOffset = q2.g_2.a(Integer.MIN_VALUE, Integer.MIN_VALUE);
}
