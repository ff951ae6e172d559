/*
 * Shared networking values: a class logger and one empty okio ByteString that callers can reuse
 * instead of making new empty instances.
 */
package network.probing;

import com.peltara.shaded.slf4j.Logger;

import okio.ByteString;

import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Constants used in networking code.
 */
public final class NetworkConstants {

    public static final Logger log = LoggerFactory.getLogger(NetworkConstants.class.getName());

    public static final ByteString emptyBytes = ByteString.EMPTY;
}
