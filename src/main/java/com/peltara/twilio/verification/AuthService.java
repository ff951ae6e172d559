package com.peltara.twilio.verification;

import com.peltara.restclient.RestClientException;
import com.peltara.restclient.torrivo.LoadSheddingException;

/**
 * Service client that sends the device verification (authentication) request for a Twilio request
 * id and answers with the server's JSON body.
 */
public interface AuthService {
    String authenticate(String twilioRequestId) throws RestClientException, LoadSheddingException;
}
