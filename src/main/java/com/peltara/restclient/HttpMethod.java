package com.peltara.restclient;

/**
 * HTTP verbs a LookoutRestRequest can be sent with.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE
}
