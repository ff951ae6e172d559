package com.peltara.networksecurity.probing;

import android.util.Base64;

import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.io.IOUtils;
import org.apache.commons.io.input.BoundedInputStream;
import org.apache.commons.lang3.StringUtils;

import app.device2.CharsetConstants;
import com.peltara.shaded.slf4j.LoggerFactory;

/** parses an HTTP response and returns class of parsed elements */
public final class ResponseParser {

    public static final Logger log = LoggerFactory.getLogger(ResponseParser.class.getName());

    public final X509CertificateUtils certUtils;
    /**
     * Upper bound, in bytes, on how much of a response body is read.
     */
    public final int maxBodyBytes;

    public ResponseParser() {
    this.certUtils = new X509CertificateUtils();
        this.maxBodyBytes = 4096;
    }

    /**
     * Reads the response from the endpoint, and returns parsed fields of interest
     * @param connection The connection with which to read the response
     * @return a {@link ParsedResponse} containing parsed response fields
     * @throws IOException if the response is bad
     * @throws NoSuchAlgorithmException if the content hash cannot be computed
     */
    public final ParsedResponse parse (final HttpURLConnection connection)
            throws IOException, NoSuchAlgorithmException {

        // A connection with no input stream yields zero HTTPS links and empty hash, text and
        // Base64 fields.
        InputStream stream = connection.getInputStream();
        if (stream == null) {
            return new ParsedResponse(0, "", "", "");
        }
        // Bodies longer than 4096 bytes are cut off, so the hash, the text and the link count only
        // cover the first 4096 bytes.
        final byte[] body = IOUtils.toByteArray(new BoundedInputStream(stream, maxBodyBytes));
        // NO_WRAP keeps the Base64 body on a single line.
        final String bodyB64 = Base64.encodeToString(body, Base64.NO_WRAP);
        final String contentHash = X509CertificateUtils.computeContentHash(body);
        final Charset charset = CharsetConstants.utf8;
        final int numberOfHttpsLinks = StringUtils.countMatches(new String(body, charset), "https://");
        final String bodyText = new String(body, charset);

        return new ParsedResponse(numberOfHttpsLinks, contentHash, bodyText, bodyB64);
    }

    public static final class ParsedResponse {
        public final String contentHash;
        public final int httpsLinkCount;
        public final String bodyText;
        public final String base64Body;

        public ParsedResponse(int httpsLinkCount, String contentHash, String bodyText, String base64Body) {
            this.contentHash = contentHash;
            this.httpsLinkCount = httpsLinkCount;
            this.bodyText = bodyText;
            this.base64Body = base64Body;
        }
    }
}
