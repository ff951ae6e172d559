/*
 * Holds one Gson instance, created in the constructor with the entitlement type adapter factory
 * registered.
 */
package account;

import com.google.gson.Gson;

import entitlement.EntitlementGsonAdapterFactory;
import com.google.gson.GsonBuilder;
public final class JsonCodec {
  public final Gson gson;

  public JsonCodec() {
    GsonBuilder gsonBuilderWrapper = new GsonBuilder();
    gsonBuilderWrapper.registerTypeAdapterFactory(new EntitlementGsonAdapterFactory());
    this.gson = gsonBuilderWrapper.create();
  }
}
