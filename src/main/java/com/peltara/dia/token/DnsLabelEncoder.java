/*
 * Converts a hostname into text usable inside DNS names. encodeHost normalizes the host through
 * the signer and Base64-encodes it. It then replaces characters with escapes beginning with _-,
 * percent-encodes the result and re-escapes it. The text then goes to escapeDots, which uses
 * chunkLabel to split any dot-separated part longer than 63 characters into 60-character pieces.
 */
package com.peltara.dia.token;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.network.Base64Util;
import com.peltara.safebrowsing2.SafeBrowsingUrlUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.commons.lang.StringUtils;

/**
 * Creates DNS labels from hostnames and URLs.
 */

public class DnsLabelEncoder {
  private final Logger LOG = LoggerFactory.getLogger(DnsLabelEncoder.class);
  private final SafeBrowsingUrlUtils signer;

  public DnsLabelEncoder(SafeBrowsingUrlUtils signer) {
    this.signer = signer;
  }

  /**
   * Splits a label into 60-character chunks separated by the label chunk token.
   */
  private String chunkLabel(String label) {
    // A 130-character label becomes 60 characters, the token, 60 characters, the token and the
    // last 10. A 120-character label gets one token and no trailing one, and an empty label yields
    // an empty string.
    final String LABEL_CHUNK_TOKEN = "_-0.";

    int MAX_LABEL_LENGTH = 60;
    int start = 0;
    int lastStart = 0;

    StringBuilder newLabel = new StringBuilder("");

    for (start = MAX_LABEL_LENGTH; start < label.length(); start += MAX_LABEL_LENGTH) {
      newLabel.append(label.substring(lastStart, start));
      newLabel.append(LABEL_CHUNK_TOKEN);
      lastStart = start;
    }
    if (start - MAX_LABEL_LENGTH < label.length()) {
      newLabel.append(label.substring(lastStart, label.length()));
    }
    return newLabel.toString();
  }

  /**
   * Returns string that is intended to me used as DNS label escaping all '.' in the hostname.
   */
  public String encodeHost(String host) {
    if (StringUtils.isBlank(host)) {
      return null;
    }
    String normalizedHost = signer.normalizeUrl(host);
    String b64Host;
    if (normalizedHost == null) {
      b64Host = null;
    } else {
      b64Host = Base64Util.encode(normalizedHost);

      // Existing _- pairs are doubled first, before the later replacements add their own _-
      // sequences, so the added sequences are not doubled.
      b64Host = b64Host.replaceAll("_-", "_-_-");
      b64Host = b64Host.replaceAll("/", "_-.");
      b64Host = b64Host.replaceAll("[.]{2}", "._-2e");
      if (b64Host.endsWith(".")) {
        b64Host = b64Host.substring(0, b64Host.length() - 1) + "_-2e";
      }
      b64Host = b64Host.replaceAll(":", "_--");

      try {
        b64Host = URLEncoder.encode(b64Host, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        LOG.error("URL could not be encoded: " + b64Host, e);
      }
      // URLEncoder output such as %3D for = becomes _-3D here; URLEncoder leaves * unencoded, so *
      // gets its own _-2a escape.
      b64Host = b64Host.replaceAll("%", "_-");
      b64Host = b64Host.replace("*", "_-2a");

      StringBuilder urlB64Builder = new StringBuilder(b64Host);
      urlB64Builder = escapeDots(urlB64Builder);

      // Cleans up the tail: trailing _-. groups are removed one at a time, and a trailing dot
      // causes the last four characters to be overwritten with _-2e. The loop stops once neither
      // case applies or the text is empty.
      while (urlB64Builder.length() > 0) {
        if (urlB64Builder.lastIndexOf("_-.") == (urlB64Builder.length() - 3)) {
          urlB64Builder.setLength(urlB64Builder.length() - 3);
          continue;
        }
        if (urlB64Builder.lastIndexOf(".") == urlB64Builder.length() - 1) {
          urlB64Builder.replace(urlB64Builder.length() - 4, urlB64Builder.length(), "_-2e");
          continue;
        }
        break;
      }

      b64Host = urlB64Builder.toString();
    }
    return b64Host;
  }

  /**
   * Takes an already encoded URI and chunks every dot-separated part that is longer than 63
   * characters. Returns the input unchanged if the dot positions are inconsistent.
   */
  private StringBuilder escapeDots(StringBuilder uri) {

    int start = 0;
    int firstNextDot = uri.indexOf(".");
    StringBuilder escaped = new StringBuilder();
    boolean mustCopy = false;
    while (firstNextDot > 0) {
      if ((start < 0) || (firstNextDot < start)) {
        return uri;
      }
      if (((firstNextDot - start) > 63)) {
        if ((start + 63) > uri.length()) {
          /* found next dot does not exist for our purposes */
          return escaped.append(uri.substring(start, uri.length()));
        }
        escaped.append(chunkLabel(uri.substring(start, firstNextDot)));
      } else {
        escaped.append(uri.substring(start, firstNextDot));
      }
      if (firstNextDot == uri.indexOf(".", firstNextDot)) {
        escaped.append(".");
        start = firstNextDot + 1;
      } else {
        start = firstNextDot;
      }
      firstNextDot = uri.indexOf(".", firstNextDot + 1);
      // The end of the string stands in for a missing next dot exactly once, so the part after the
      // last dot gets its own pass. On that pass the dot check above fails, so no dot is appended
      // after that part.
      if ((firstNextDot == -1) && (mustCopy == false)) {
        firstNextDot = uri.length();
        mustCopy = true;
      }
    }

    return escaped;
  }
}
