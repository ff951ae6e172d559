/*
 * Contract of admin lifecycle callbacks together with a getter for a tag string.
 */
package app.deviceadmin2;

public interface AdminCallbacks {

    void onGrant();

    void onInit();

    String getTag();

    void onEnable();

    void onStop();

    void onStart();

}
