package com.peltara.networksecurity.probing;

import com.peltara.networksecurity.internal.ProbeState;
import com.peltara.networksecurity.internal.ProbeStep;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;
import network.pinning.MitmConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**********************************************************************************************************************
 * A single network test aimed at working out if SSL traffic has been tampered with.
 *
 * The completion of {@link #probe(int)} should be a meaningful observation regarding the topology between the device
 * and a given endpoint.
 *********************************************************************************************************************/
public abstract class BaseProbe implements ProbeStep 
{
    public static final Logger logger = LoggerFactory.getLogger(BaseProbe.class.getName());

    /**********************************************************************************************************************
     * Closes the connection, draining its input stream first when a response was received.
     *********************************************************************************************************************/
    public static void closeConnection(HttpURLConnection connection, boolean didConnect) {
        // Null when the connection could not be opened, for example after a failed host lookup.
        if (connection == null) {
            return;
        }

        // For status codes of 400 and above getInputStream throws IOException; that is only
        // logged, and disconnect still runs.
        if (didConnect) {
            try {
                InputStream in = connection.getInputStream();
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                logger.warn("Failed to close connection", e);
            }
        }
        connection.disconnect();
    }

    @Override
    public boolean check(ProbeState state, MitmConfig ossStub) {
        // The state decides whether and how this probe runs.
        return state.probe(this);
    }

    /**********************************************************************************************************************
     * Attempts to make the network connection and record how it went
     *********************************************************************************************************************/
    public abstract ConnectionResult probe(int timeoutMillis);
}
