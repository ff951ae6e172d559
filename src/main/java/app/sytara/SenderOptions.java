/*
 * Declares the flags and strings each Wire message type is sent with, plus a factory whose
 * builders start with sending on, dedupe and bypass-queue off and the detection flag cleared.
 */
package app.sytara;

/**
 * Provides options used to post events to Sytara
 * 
 *
 */
public abstract class SenderOptions {
    public abstract boolean isDedupe();
    public abstract boolean isEnabled();
    public abstract boolean isCompressed();
    public abstract boolean isHighPriority();

    public abstract String getChannel();
    public abstract String getEventType();

    /**
     * Callers such as SenderOptionsRegistry override these defaults before calling build().
     */
    public static SytaraSenderConfig.Builder newBuilder() {
        SytaraSenderConfig.Builder builder = new SytaraSenderConfig.Builder();
        builder.shouldSend = true;
        builder.setBits = (byte) (1 | builder.setBits);
        builder.setDedupe(false);
        builder.setBypassQueue(false);
        builder.isDetectionEvent = false;
        builder.setBits |= 8;

        return builder;
    }

    public static abstract class SenderOptionsBuilder {
    }
}
