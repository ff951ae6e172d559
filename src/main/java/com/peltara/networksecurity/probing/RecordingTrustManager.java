/*
 * Wraps the platform's system X509 trust manager and records its verdict on the server chain
 * instead of enforcing it. The constructor looks up the system manager once and keeps null if that
 * fails. resetStatus sets status back to DID_NOT_RUN before a connection, checkServerTrusted
 * writes SUCCESS, FAILED or MISSING_SYSTEM_TRUST_MANAGER during the handshake, and the caller
 * reads status afterwards. Client checks accept any chain, and accepted issuers come from the
 * system manager or are empty.
 */
package com.peltara.networksecurity.probing;

import android.annotation.SuppressLint;

import com.peltara.networksecurity.probing.ConnectionResult.TrustManagerResult;
import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**********************************************************************************************************************
  * Checks the system trust manager and remembers the result for later querying.
  *********************************************************************************************************************/
@SuppressLint({"CustomX509TrustManager", "TrustAllX509TrustManager"})
public final class RecordingTrustManager implements X509TrustManager
{
    public static final Logger        logger             = LoggerFactory.getLogger(RecordingTrustManager.class.getName());
    // A shared zero-length array, returned when there is no system manager so getAcceptedIssuers
    // never answers null on that path.
    public static final X509Certificate[] NO_CERTIFICATES = {};

    // volatile so the status written during the handshake is seen, without locking, by a thread
    // reading it after the connection returns.
    public volatile TrustManagerResult status;
    public final X509TrustManager    systemTrustManager;

    public RecordingTrustManager()
    {
        new X509CertificateUtils();
        status = TrustManagerResult.DID_NOT_RUN;
        // Any of the three lookup failures is logged and leaves the system manager null; later
        // methods check for null instead of failing here.
        X509TrustManager trustManager = null;
        try
        {
            trustManager = X509CertificateUtils.getSystemTrustManager();
        }
        catch (X509CertificateUtils.ConstructionException | NoSuchAlgorithmException | KeyStoreException e)
        {
            logger.error("Unable to find system trust manager", e);
        }
        systemTrustManager = trustManager;
    }

    /**********************************************************************************************************************
     * Resets the trust status before the next check.
     *********************************************************************************************************************/
    public final void resetStatus()
    {
        status = TrustManagerResult.DID_NOT_RUN;
    }

    /**********************************************************************************************************************
     * ALWAYS succeeds as the client must connect and doesn't have a certificate to present.
     *********************************************************************************************************************/
    @Override
    @SuppressLint("TrustAllX509TrustManager")
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    /**********************************************************************************************************************
     * Uses the system trust manager to check the server, reporting the result for later querying
     *********************************************************************************************************************/
    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // With no system manager the chain is not checked at all, and this distinct status lets a
        // result tell that apart from a failed check.
        if (systemTrustManager == null)
        {
            status = TrustManagerResult.MISSING_SYSTEM_TRUST_MANAGER;
        }
        else
        {
            try
            {
                // Status changes only after the system manager returns, so a chain it rejects
                // never shows SUCCESS.
                systemTrustManager.checkServerTrusted(chain, authType);
                status = TrustManagerResult.SUCCESS;
            }
            catch (CertificateException e)
            {
                // The CertificateException is recorded as FAILED and not rethrown, so this method
                // does not end the handshake; the verdict is visible only through status.
                status = TrustManagerResult.FAILED;
            }
        }
    }

    /**********************************************************************************************************************
     * @return The certificates accepted by the system trust manager. An empty set if the system trust manager was not found
     *********************************************************************************************************************/
    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        if (systemTrustManager == null)
        {
            return NO_CERTIFICATES;
        }
        // Delegates directly, so the issuers are those the system manager checks chains against.
        return systemTrustManager.getAcceptedIssuers();
    }
}
