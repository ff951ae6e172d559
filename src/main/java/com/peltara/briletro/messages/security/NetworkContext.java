/*
 * Wire message describing the network a report was taken on. Callers fill the nested Builder field
 * by field and call build, which passes the builder to the private constructor. The constructor
 * copies each builder field into a final field, so reusing the builder later does not alter a
 * built message. ProxyConfiguration and VpnConfiguration are nested messages, set as finished
 * objects. Every field is optional, and a scalar or nested field left unset stays null.
 */
package com.peltara.briletro.messages.security;

import com.peltara.briletro.enums.NetworkConnectionType;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

import static com.squareup.wire.Message.Datatype.BOOL;
import static com.squareup.wire.Message.Datatype.ENUM;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Label.REPEATED;

/**
 * The network a probing report was made on: its name and type, DNS servers, Wi-Fi BSSID, proxy
 * and any VPN over it.
 */
public final class NetworkContext extends Message {

  private static final long serialVersionUID = 0L;

  @ProtoField(tag = 1, type = STRING)
  public final String network_name;

  @ProtoField(tag = 2, type = ENUM)
  public final NetworkConnectionType network_type;

  @ProtoField(tag = 3, type = STRING, label = REPEATED)
  public final List<String> dns_ip_address;

  @ProtoField(tag = 4, type = STRING)
  public final String wifi_bssid;

  @ProtoField(tag = 5)
  public final ProxyConfiguration proxy_config;

  @ProtoField(tag = 6)
  public final VpnConfiguration vpn_configuration;

  @ProtoField(tag = 7, type = BOOL)
  public final Boolean connected;

  private NetworkContext(Builder builder) {
    this.network_name = builder.network_name;
    this.network_type = builder.network_type;
    // immutableCopyOf copies the list, so adding to the builder's list after build does not change
    // this message.
    this.dns_ip_address = immutableCopyOf(builder.dns_ip_address);
    this.wifi_bssid = builder.wifi_bssid;
    this.proxy_config = builder.proxy_config;
    this.vpn_configuration = builder.vpn_configuration;
    this.connected = builder.connected;
    setBuilder(builder);
  }

  public static final class Builder extends Message.Builder<NetworkContext> {

    public String network_name;
    public NetworkConnectionType network_type;
    public List<String> dns_ip_address;
    public String wifi_bssid;
    public ProxyConfiguration proxy_config;
    public VpnConfiguration vpn_configuration;
    public Boolean connected;

    public Builder network_name(String network_name) {
      this.network_name = network_name;
      return this;
    }

    public Builder network_type(NetworkConnectionType network_type) {
      this.network_type = network_type;
      return this;
    }

    public Builder dns_ip_address(List<String> dns_ip_address) {
      // checkForNulls rejects a list holding a null element with a NullPointerException; assigning
      // the public field directly skips that check.
      this.dns_ip_address = checkForNulls(dns_ip_address);
      return this;
    }

    public Builder wifi_bssid(String wifi_bssid) {
      this.wifi_bssid = wifi_bssid;
      return this;
    }

    public Builder proxy_config(ProxyConfiguration proxy_config) {
      this.proxy_config = proxy_config;
      return this;
    }

    public Builder vpn_configuration(VpnConfiguration vpn_configuration) {
      this.vpn_configuration = vpn_configuration;
      return this;
    }

    public Builder connected(Boolean connected) {
      this.connected = connected;
      return this;
    }

    @Override
    public NetworkContext build() {
      // No field is required, so build succeeds with any mix of set and unset fields.
      return new NetworkContext(this);
    }
  }
}
