package com.peltara.briletro.messages.security;

/**
 * The network a probing report was made on.
 */
public final class NetworkContext {
}
