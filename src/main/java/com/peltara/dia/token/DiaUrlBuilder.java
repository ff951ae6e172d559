/*
 * Turns a hostname into a signed DNS query name. buildUrl gets a live token from currentToken,
 * which reuses the cached DiaToken until it expires. It then checks the token with the signer and
 * hashes the signer's getHost2 form of the host together with the token. Finally it encodes the
 * host with DnsLabelEncoder and assembles the name under the fixed environment and domain labels.
 */
package com.peltara.dia.token;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import com.peltara.safebrowsing2.SafeBrowsingException;
import com.peltara.safebrowsing2.SafeBrowsingUrlUtils;

import org.apache.commons.lang.StringUtils;

/**
 * Builds DIA URLs on demand. Manages the DIA authentication token internally to minimize fetch
 * requests.
 */
public class DiaUrlBuilder {
  private static final Logger LOG = LoggerFactory.getLogger(DiaUrlBuilder.class);
  private final DiaTokenSource tokenSource;
  private SafeBrowsingUrlUtils signer;
  private DiaToken cachedToken;
  private final DnsLabelEncoder hostEncoder;

  public DiaUrlBuilder(DiaTokenSource tokenSource, SafeBrowsingUrlUtils signer,
                DnsLabelEncoder hostEncoder) {
    this.tokenSource = tokenSource;
    this.signer = signer;
    this.hostEncoder = hostEncoder;
    this.cachedToken = null;
  }

  /** Always returns a live token, or throws SafeBrowsingException. */
  private String currentToken() throws SafeBrowsingException {
    // Fetches only when nothing is cached or the cached token has expired, so repeated calls share
    // one token.
    if ((cachedToken == null) || (cachedToken.isExpired())) {
      cachedToken = tokenSource.fetchToken();
    }

    LOG.debug("DIA token available: {}", cachedToken != null);

    return cachedToken.getToken();
  }

  /** Builds a DIA url from the provided string. Returns null for blank input. */
  public String buildUrl(String hostName) throws SafeBrowsingException {

    if (StringUtils.isBlank(hostName)) {
      return null;
    }

    String diaToken = currentToken();

    if (!signer.isValidDiaToken(diaToken)) {
      throw new SafeBrowsingException("Invalid diaKey");
    }

    String diaUrl = signer.getHost2(hostName);

    String mac = signer.computeUrlHash(diaUrl, diaToken);

    String encodedHostName = hostEncoder.encodeHost(hostName);

    if (!StringUtils.isBlank(encodedHostName)) {
      String fqdn = formatUrl("lo-01234567", "dns.dia.example", encodedHostName, mac);

      // maxUrlLength is 255 minus the fixed part of the name. For example, with an 8-character mac
      // the fixed part is 2+1+8+1+11+1+15+1 = 40 characters, which leaves 215 for the encoded
      // host.
      int overheadLength = encodedHostName.length();
      int maxUrlLength = 255 - fqdn.length() + overheadLength;
      int fqdnUrlLength = encodedHostName.length();

      String truncatedHostName = signer.truncate(encodedHostName, maxUrlLength);
      int truncatedUrlLength = truncatedHostName.length();

      // If the length is unchanged, truncation had no effect and the already built name is
      // returned; otherwise the name is rebuilt around the shortened host with the same mac.
      if (fqdnUrlLength == truncatedUrlLength) {
        return fqdn;
      } else {
        return formatUrl("lo-01234567", "dns.dia.example", truncatedHostName, mac);
      }
    } else {
      throw new SafeBrowsingException("Invalid url");
    }
  }

  private String formatUrl(String environment, String hostname, String encodedHostName,
                           String mac) {
    return String.format("0.%s.%s.%s.%s.", encodedHostName, mac, environment, hostname);
  }
}
