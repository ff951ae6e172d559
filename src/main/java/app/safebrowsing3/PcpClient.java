package app.safebrowsing3;

import com.peltara.restclient.LookoutRestException;
import com.peltara.restclient.rate.RateLimitException;
import com.peltara.safebrowsingcore.SafeBrowsingException;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

/**
 *  Is in charge of connecting to the classification service using the PCP
 *  protocol.
 *
 */

public interface PcpClient {

    // handles setting up the connection to the UCS using the appropriate PCP protocol
    void connect2() throws IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException, RateLimitException, LookoutRestException, SafeBrowsingException;

    // close the connection to the UCS
    void close();

    // gets the host name of the server
    String getHost();

    /**
     * The address of the current connection as text. The TLS implementation returns an empty
     * string, never null, when no address is available.
     */
    String getClientAddress();

    /**
     * Sends the request and returns the result.
     *
     * @param request the request to send.
     * @return the response from server as a byte array
     */
    byte[] sendRequest(final byte[] request) throws IOException, SafeBrowsingException;
}
