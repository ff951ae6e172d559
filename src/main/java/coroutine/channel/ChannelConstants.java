package coroutine.channel;

import rt0.j0_2;
import scheduler.b_2;

/**
 * Constants to support the channel.
 *
 */
public final class ChannelConstants {
    /**
     * Holds the shared j0_2.c value, read once when the class loads.
     */
    public static final b_2 channelLogger = j0_2.c;
}
