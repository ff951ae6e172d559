package com.peltara.briletro.messages.security;

/**
 * The result of probing one endpoint, as a probing report carries it.
 */
public final class ProbingResult {
}
