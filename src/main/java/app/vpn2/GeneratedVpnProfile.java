/*
 * Defines the concrete VPN profile value and a Gson TypeAdapter that converts any VpnProfile2 to
 * and from a JSON object with the keys ipsecGateway, deviceCertificate, devicePrivateKey,
 * peerCaCertificates, excludedApps and timestamp. Writing pulls each value through the VpnProfile2
 * getters. Reading fills a VpnProfileValueBuilder field by field and ends with build(), which
 * returns a GeneratedVpnProfile or throws if a property is missing. The adapter keeps the Gson
 * instance it was created with. It lazily caches one adapter each for String, List of String and
 * Long, and write and read share these caches for every field of the same type.
 */
package app.vpn2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * Data model representation of {@link VpnProfileValue}
 */
public final class GeneratedVpnProfile extends VpnProfileValue {

    /**
     * All six values go straight to VpnProfileValue, which throws NullPointerException for any
     * null reference argument; VpnProfileValueBuilder.build() is the path the adapter uses to
     * reach here.
     */
    public GeneratedVpnProfile(
            String ipsecGateway,
            String deviceCertificate,
            String devicePrivateKey,
            List caCertificates,
            List excludedApps,
            long timestamp
    ) {
        super(
                ipsecGateway,
                deviceCertificate,
                devicePrivateKey,
                caCertificates,
                excludedApps,
                timestamp
        );
    }

    /**
     * Custom TypeAdapter for VpnProfile
     */
    public static final class GeneratedVpnProfileTypeAdapter extends TypeAdapter<VpnProfile2> {
        public final Gson gson;
        /**
         * Adapter caches start null and are filled on first use by write or read. They are
         * volatile so a filled cache is seen across threads, and a race only means two lookups for
         * the same type with one result kept.
         */
        public volatile TypeAdapter<String> stringAdapter;
        /**
         * One cache serves both peerCaCertificates and excludedApps, since both are List of
         * String.
         */
        public volatile TypeAdapter<List<String>> stringListAdapter;
        public volatile TypeAdapter<Long> longAdapter;

        public GeneratedVpnProfileTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public String toString() {
            return "TypeAdapter(Profile)";
        }

        @Override
        public void write(JsonWriter out, VpnProfile2 object) throws IOException {
            // A null profile becomes a JSON null, which read turns back into null.
            if (object == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            // Keys are emitted in this fixed order, under the same names read() matches.
            out.name("ipsecGateway");
            // A null getter result is written as an explicit JSON null; VpnProfileValue subclasses
            // never produce one because their constructor rejects nulls.
            if (object.getIpsecGateway() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> strAdapter = stringAdapter;
                if (strAdapter == null) {
                    strAdapter = gson.getAdapter(String.class);
                    stringAdapter = strAdapter;
                }
                strAdapter.write(out, object.getIpsecGateway());
            }

            out.name("deviceCertificate");
            if (object.getDeviceCertificate() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> strAdapter = stringAdapter;
                if (strAdapter == null) {
                    strAdapter = gson.getAdapter(String.class);
                    stringAdapter = strAdapter;
                }
                strAdapter.write(out, object.getDeviceCertificate());
            }

            out.name("devicePrivateKey");
            if (object.getDevicePrivateKey() == null) {
                out.nullValue();
            } else {
                TypeAdapter<String> strAdapter = stringAdapter;
                if (strAdapter == null) {
                    strAdapter = gson.getAdapter(String.class);
                    stringAdapter = strAdapter;
                }
                strAdapter.write(out, object.getDevicePrivateKey());
            }

            out.name("peerCaCertificates");
            if (object.getPeerCaCertificates() == null) {
                out.nullValue();
            } else {
                TypeAdapter<List<String>> strListAdapter = stringListAdapter;
                if (strListAdapter == null) {
                    // The List of String type is built at runtime because a class literal cannot
                    // carry the element type, so Gson can pick the String element adapter.
                    TypeToken typeToken = TypeToken.getParameterized(List.class, String.class);
                    strListAdapter = gson.getAdapter(typeToken);
                    stringListAdapter = strListAdapter;
                }
                strListAdapter.write(out, object.getPeerCaCertificates());
            }

            out.name("excludedApps");
            if (object.getExcludedApps() == null) {
                out.nullValue();
            } else {
                TypeAdapter<List<String>> strListAdapter = stringListAdapter;
                if (strListAdapter == null) {
                    TypeToken typeToken = TypeToken.getParameterized(List.class, String.class);
                    strListAdapter = gson.getAdapter(typeToken);
                    stringListAdapter = strListAdapter;
                }
                strListAdapter.write(out, object.getExcludedApps());
            }

            out.name("timestamp");
            // No null branch here: getTimestamp returns a primitive long, boxed for the Long
            // adapter, so a timestamp is always written.
            TypeAdapter<Long> longAdapter = this.longAdapter;
            if (longAdapter == null) {
                longAdapter = gson.getAdapter(Long.class);
                this.longAdapter = longAdapter;
            }
            longAdapter.write(out, object.getTimestamp());
            out.endObject();
        }


        @Override
        public VpnProfile2 read(JsonReader in) throws IOException {
            // The builder is created before the null check; a top-level JSON null sets it to null
            // so the final line returns null without building.
            VpnProfileValueBuilder builder = new VpnProfileValueBuilder();
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                builder = null;
            } else {
                in.beginObject();
                while (in.hasNext()) {
                    String name = in.nextName();
                    // A null value under any key is consumed and ignored, leaving that builder
                    // field unset, so build() later reports it missing; for timestamp this leaves
                    // bit 0 of initBits clear.
                    if (in.peek() == JsonToken.NULL) {
                        in.nextNull();
                        continue;
                    }
                    // If a key repeats, the later value overwrites the earlier one.
                    switch (name) {
                        case "ipsecGateway": {
                            TypeAdapter<String> strAdapter = this.stringAdapter;
                            if (strAdapter == null) {
                                strAdapter = this.gson.getAdapter(String.class);
                                this.stringAdapter = strAdapter;
                            }
                            String ipsecGateway = strAdapter.read(in);
                            if (ipsecGateway == null) {
                                throw new NullPointerException("Null ipsecGateway");
                            }
                            builder.ipsecGateway = ipsecGateway;
                            break;
                        }
                        case "deviceCertificate": {
                            TypeAdapter<String> strAdapter = this.stringAdapter;
                            if (strAdapter == null) {
                                strAdapter = this.gson.getAdapter(String.class);
                                this.stringAdapter = strAdapter;
                            }
                            String deviceCertificate = strAdapter.read(in);
                            if (deviceCertificate == null) {
                                throw new NullPointerException("Null deviceCertificate");
                            }
                            builder.deviceCertificate = deviceCertificate;
                            break;
                        }
                        case "devicePrivateKey": {
                            TypeAdapter<String> strAdapter = this.stringAdapter;
                            if (strAdapter == null) {
                                strAdapter = this.gson.getAdapter(String.class);
                                this.stringAdapter = strAdapter;
                            }
                            String devicePrivateKey = strAdapter.read(in);
                            if (devicePrivateKey == null) {
                                throw new NullPointerException("Null devicePrivateKey");
                            }
                            builder.devicePrivateKey = devicePrivateKey;
                            break;
                        }
                        // The JSON key peerCaCertificates feeds the builder's caCertificates
                        // field.
                        case "peerCaCertificates": {
                            TypeAdapter<List<String>> strListAdapter = this.stringListAdapter;
                            if (strListAdapter == null) {
                                TypeToken typeToken = TypeToken.getParameterized(List.class, String.class);
                                strListAdapter = this.gson.getAdapter(typeToken);
                                this.stringListAdapter = strListAdapter;
                            }
                            List caCertificates = strListAdapter.read(in);
                            if (caCertificates == null) {
                                throw new NullPointerException("Null caCertificates");
                            }
                            builder.caCertificates = caCertificates;
                            break;
                        }
                        case "excludedApps": {
                            TypeAdapter<List<String>> strListAdapter = this.stringListAdapter;
                            if (strListAdapter == null) {
                                TypeToken typeToken = TypeToken.getParameterized(List.class, String.class);
                                strListAdapter = this.gson.getAdapter(typeToken);
                                this.stringListAdapter = strListAdapter;
                            }
                            List excludedApps = strListAdapter.read(in);
                            if (excludedApps == null) {
                                throw new NullPointerException("Null excludedApps");
                            }
                            builder.excludedApps = excludedApps;
                            break;
                        }
                        case "timestamp":
                            TypeAdapter<Long> longAdapter = this.longAdapter;
                            if (longAdapter == null) {
                                longAdapter = this.gson.getAdapter(Long.class);
                                this.longAdapter = longAdapter;
                            }
                            builder.timestamp = longAdapter.read(in);
                            // Marks the timestamp as assigned, because a primitive field left at 0
                            // cannot show whether it was read.
                            builder.initBits |= 1;
                            break;
                        default:
                            // Unknown keys are skipped along with their whole value, nested
                            // objects and arrays included, so extra fields do not break reading.
                            in.skipValue();
                            break;
                    }
                }
                in.endObject();
            }
            // build() throws IllegalStateException naming every absent property; an object holding
            // only ipsecGateway and timestamp fails listing deviceCertificate, devicePrivateKey,
            // caCertificates and excludedApps.
            return builder == null ? null : builder.build();
        }
    }
}
