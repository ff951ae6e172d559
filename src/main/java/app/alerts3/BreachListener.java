/*
 * Receives breach lookup outcomes: a breach count, each breach's details, or an error message.
 */
package app.alerts3;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityUserBreachInformation;

public interface BreachListener {
    void onBreachCount(int i);

    void onBreachDetected(SdkDVSecurityUserBreachInformation sdkDVSecurityUserBreachInformation);

    void onError(String str);
}
