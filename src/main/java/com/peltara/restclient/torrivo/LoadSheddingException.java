package com.peltara.restclient.torrivo;

/**
 * A request refused because the service is shedding load.
 */
public class LoadSheddingException extends Exception {
    public LoadSheddingException(String message) {
        super(message);
    }
}
