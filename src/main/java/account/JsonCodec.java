package account;

import com.google.gson.Gson;

import entitlement.EntitlementGsonAdapterFactory;
import jsonutil.GsonBuilderWrapper;

/**
 * Holds one Gson instance, built with the entitlement type adapter factory registered.
 */
public final class JsonCodec {
  public final Gson gson;

  public JsonCodec() {
    GsonBuilderWrapper gsonBuilderWrapper = new GsonBuilderWrapper();
    gsonBuilderWrapper.registerTypeAdapterFactory(new EntitlementGsonAdapterFactory());
    this.gson = gsonBuilderWrapper.build();
  }
}
