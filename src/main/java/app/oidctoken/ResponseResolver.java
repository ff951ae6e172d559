/*
 * Turns a LookoutRestResponse into a String through one method.
 */
package app.oidctoken;

import com.peltara.restclient.LookoutRestResponse;

public interface ResponseResolver {
    public String resolve(LookoutRestResponse lookoutRestResponse);
}
