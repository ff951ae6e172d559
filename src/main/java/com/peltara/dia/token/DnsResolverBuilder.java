/*
 * Builds a dnsjava ExtendedResolver over the DNS servers listed in the LinkInfo, and fails with
 * UnknownHostException when that list is empty.
 */
package com.peltara.dia.token;

import com.peltara.platform.network.LinkInfo;

import java.net.UnknownHostException;

import org.xbill.DNS.ExtendedResolver;

/**
 * Builds DNS resolver instances from {@link LinkInfo} configuration instances.
 */
public class DnsResolverBuilder {

  private LinkInfo config;

  public DnsResolverBuilder(LinkInfo config) {
    this.config = config;
  }

  ExtendedResolver createResolver() throws UnknownHostException {
    ExtendedResolver resolver;
    if (config.getDnsServers().isEmpty()) {
      throw new UnknownHostException("DNS host missing");
    }
    String[] dnsHosts = config.getDnsServers().toArray(new String[0]);
    resolver = new ExtendedResolver(dnsHosts);
    // Queries go over UDP to port 53 with no retries and are spread across the listed servers.
    resolver.setTCP(false);
    resolver.setPort(53);
    resolver.setRetries(0);
    resolver.setLoadBalance(true);
    return resolver;
  }
}
