/*
 * Hands out a LookoutRestClient through its single method.
 */
package com.peltara.restclient;

public interface RestClientProvider {
    LookoutRestClient getRestClient();
}
