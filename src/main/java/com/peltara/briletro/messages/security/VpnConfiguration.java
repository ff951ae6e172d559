/*
 * Wire message for a VPN's settings, built like the other security messages: fields are set on the
 * Builder, then build copies them into final fields. It nests its own ProxyConfiguration message
 * for the VPN's proxy, apart from the one NetworkContext holds for the network under it.
 */
package com.peltara.briletro.messages.security;

import com.peltara.briletro.enums.VpnProtocolType;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * The VPN that a network context runs over: its DNS servers, local address, proxy and protocol.
 */
public final class VpnConfiguration extends Message {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING, label = REPEATED)
  public final List<String> dns_ip_address;

  @ProtoField(tag = 2, type = STRING)
  public final String local_address;

  @ProtoField(tag = 3)
  public final ProxyConfiguration proxy_config;

  /**
   * An unset protocol stays null rather than VPN_PROTOCOL_UNKNOWN.
   */
  @ProtoField(tag = 4, type = ENUM)
  public final VpnProtocolType vpn_protocol_type;

  private VpnConfiguration(Builder builder) {
    // The DNS list is copied into an unmodifiable list, so later edits to the builder's list don't
    // show in the message.
    this.dns_ip_address = immutableCopyOf(builder.dns_ip_address);
    this.local_address = builder.local_address;
    this.proxy_config = builder.proxy_config;
    this.vpn_protocol_type = builder.vpn_protocol_type;
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<VpnConfiguration> {

    public List<String> dns_ip_address;
    public String local_address;
    public ProxyConfiguration proxy_config;
    public VpnProtocolType vpn_protocol_type;

    public Builder dns_ip_address(List<String> dns_ip_address) {
      // A list with a null element is rejected here with a NullPointerException; writing the
      // public field directly skips the check.
      this.dns_ip_address = checkForNulls(dns_ip_address);
      return this;
    }

    public Builder local_address(String local_address) {
      this.local_address = local_address;
      return this;
    }

    public Builder proxy_config(ProxyConfiguration proxy_config) {
      this.proxy_config = proxy_config;
      return this;
    }

    public Builder vpn_protocol_type(VpnProtocolType vpn_protocol_type) {
      this.vpn_protocol_type = vpn_protocol_type;
      return this;
    }

    @Override
    public VpnConfiguration build() {
      return new VpnConfiguration(this);
    }
  }
}
