package coroutine.channel;

import kotlinx.coroutines.Dispatchers;
import scheduler.b_2;

/**
 * Constants to support the channel.
 *
 */
public final class ChannelConstants {
    /**
     * Holds the shared Dispatchers.getIO() value, read once when the class loads.
     */
    public static final b_2 channelLogger = Dispatchers.getIO();
}
