/*
 * Pluggable source of country, location and profiles, created by class name.
 */
package com.att.vpnsdk;

import android.location.Location;

import java.util.List;

public interface LocationProvider2 {
    String getCountry();

    Location getLocation();

    List<VpnProfileParcel> getProfiles();
}
