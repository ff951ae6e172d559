package com.peltara.dia.token;

import com.peltara.safebrowsing2.SafeBrowsingException;

/**
 * Represents something that can fetch {@link DiaToken DIA tokens} on-demand.
 */
public interface DiaTokenSource {
  /**
   * DiaUrlBuilder calls this only when its cached token is missing or expired.
   */
  DiaToken fetchToken() throws SafeBrowsingException;
}
