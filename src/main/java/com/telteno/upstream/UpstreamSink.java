/*
 * Declares an empty marker interface that the upstream implementation implements.
 */
package com.telteno.upstream;

public interface UpstreamSink {
}
