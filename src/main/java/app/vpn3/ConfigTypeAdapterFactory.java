/*
 * Gson adapter factory. For any requested type whose raw class is VpnProfile2 or a subtype, it
 * builds a new GeneratedVpnProfileTypeAdapter bound to the given Gson, and it returns null for
 * every other type.
 */
package app.vpn3;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.vpn2.GeneratedVpnProfile;
import app.vpn2.VpnProfile2;

import fz.w_2;
import fz.x_2;

public final class ConfigTypeAdapterFactory implements x_2 {
    @Override
    public final <T> w_2<T> create(Gson gson, TypeToken<T> typeToken) {
        if (VpnProfile2.class.isAssignableFrom(typeToken.getRawType())) {
            //noinspection unchecked
            return (w_2<T>) new GeneratedVpnProfile.GeneratedVpnProfileTypeAdapter(gson);
        }

        return null;
    }
}
