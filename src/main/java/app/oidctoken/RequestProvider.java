/*
 * Single-method contract that supplies a LookoutRestRequest each time it is asked.
 */
package app.oidctoken;

import com.peltara.restclient.LookoutRestRequest;

public interface RequestProvider {
    public LookoutRestRequest getRequest();
}
