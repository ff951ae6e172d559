/*
 * Tells Gson which adapter to use for the service's model types. create takes the raw class of the
 * requested type and checks it against nine interfaces in a fixed order. It returns a new adapter,
 * built with the given Gson, for the first interface the class is assignable to. If none matches,
 * it returns null so Gson moves on to its next factory. The variant field selects one of three
 * branches, and all three run the same checks in the same order.
 */
package app.callbacks4;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.auth.token.AccessTokenInfo;
import app.auth.token.AccessTokenInfoValue;
import app.push.signing.PushTokenSigningKeyDetails;
import app.push.signing.PushTokenSigningKeyDetailsImpl;
import app.service.error.DetailImpl;
import app.service.error.ErrorCode;
import app.service.error.Fault2;
import app.service.error.FaultImpl;
import app.service.error.PolicyException2;
import app.service.error.PolicyExceptionImpl;
import app.service.error.RequestError2;
import app.service.error.RequestErrorImpl;
import app.service.error.ServiceException2;
import app.service.error.ServiceExceptionImpl;
import app.service.error.ServiceProvisioningError2;
import snap.SnapErrorMessageResponseImpl;
import snap.SnapErrorResponse;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import app.service.error.ServiceProvisioningErrorImpl;

public final class ModelTypeAdapterFactory implements TypeAdapterFactory {
    /**
     * Set at construction. 0, 1 and any other value each pick a branch of create, and the branches
     * return the same adapters.
     */
    public final int variant;

    @Override
    @SuppressWarnings("unchecked")
    public final TypeAdapter create(Gson gson, TypeToken typeToken) {
        switch (this.variant) {
            case 0: {
                // getRawType drops generic parameters, so a parameterized type is matched by its
                // class alone.
                Class rawType = typeToken.getRawType();
                // isAssignableFrom accepts the interface itself and any subtype, so an
                // implementing class also gets this adapter. If one class implements several of
                // the listed types, the first check in this order wins.
                if (AccessTokenInfo.class.isAssignableFrom(rawType)) {
                    // A new adapter is built on each call; Gson keeps the adapter it gets for a
                    // type, so this normally runs once per type.
                    return new AccessTokenInfoValue.AccessTokenInfoTypeAdapter(gson);
                }
                // ErrorCode and its subtypes are read and written by the adapter nested in
                // DetailImpl.
                if (ErrorCode.class.isAssignableFrom(rawType)) {
                    return new DetailImpl.DetailTypeAdapter(gson);
                }
                if (Fault2.class.isAssignableFrom(rawType)) {
                    return new FaultImpl.FaultTypeAdapter(gson);
                }
                if (PolicyException2.class.isAssignableFrom(rawType)) {
                    return new PolicyExceptionImpl.PolicyExceptionTypeAdapter(gson);
                }
                if (PushTokenSigningKeyDetails.class.isAssignableFrom(rawType)) {
                    return new PushTokenSigningKeyDetailsImpl.PushTokenSigningKeyDetailsTypeAdapter(gson);
                }
                if (RequestError2.class.isAssignableFrom(rawType)) {
                    return new RequestErrorImpl.RequestErrorTypeAdapter(gson);
                }
                if (ServiceException2.class.isAssignableFrom(rawType)) {
                    return new ServiceExceptionImpl.ServiceExceptionTypeAdapter(gson);
                }
                if (ServiceProvisioningError2.class.isAssignableFrom(rawType)) {
                    // Provisioning errors use the GsonTypeAdapter nested in
                    // ServiceProvisioningErrorImpl.
                    return new ServiceProvisioningErrorImpl.GsonTypeAdapter(gson);
                }
                // SnapErrorResponse types use the adapter nested in SnapErrorMessageResponseImpl.
                if (SnapErrorResponse.class.isAssignableFrom(rawType)) {
                    return new SnapErrorMessageResponseImpl.SnapErrorMessageResponseTypeAdapter(gson);
                }
                // Null tells Gson this factory does not handle the type, so Gson tries the next
                // registered factory or its built-in adapters.
                return null;
            }
            case 1: {
                // Same nine checks, in the same order, as the branch for variant 0.
                Class rawType = typeToken.getRawType();
                if (AccessTokenInfo.class.isAssignableFrom(rawType)) {
                    return new AccessTokenInfoValue.AccessTokenInfoTypeAdapter(gson);
                }
                if (ErrorCode.class.isAssignableFrom(rawType)) {
                    return new DetailImpl.DetailTypeAdapter(gson);
                }
                if (Fault2.class.isAssignableFrom(rawType)) {
                    return new FaultImpl.FaultTypeAdapter(gson);
                }
                if (PolicyException2.class.isAssignableFrom(rawType)) {
                    return new PolicyExceptionImpl.PolicyExceptionTypeAdapter(gson);
                }
                if (PushTokenSigningKeyDetails.class.isAssignableFrom(rawType)) {
                    return new PushTokenSigningKeyDetailsImpl.PushTokenSigningKeyDetailsTypeAdapter(gson);
                }
                if (RequestError2.class.isAssignableFrom(rawType)) {
                    return new RequestErrorImpl.RequestErrorTypeAdapter(gson);
                }
                if (ServiceException2.class.isAssignableFrom(rawType)) {
                    return new ServiceExceptionImpl.ServiceExceptionTypeAdapter(gson);
                }
                if (ServiceProvisioningError2.class.isAssignableFrom(rawType)) {
                    return new ServiceProvisioningErrorImpl.GsonTypeAdapter(gson);
                }
                if (SnapErrorResponse.class.isAssignableFrom(rawType)) {
                    return new SnapErrorMessageResponseImpl.SnapErrorMessageResponseTypeAdapter(gson);
                }
                return null;
            }
            default: {
                // Taken by any variant other than 0 or 1, and returns the same adapters as those
                // branches.
                Class rawType = typeToken.getRawType();
                if (AccessTokenInfo.class.isAssignableFrom(rawType)) {
                    return new AccessTokenInfoValue.AccessTokenInfoTypeAdapter(gson);
                }
                if (ErrorCode.class.isAssignableFrom(rawType)) {
                    return new DetailImpl.DetailTypeAdapter(gson);
                }
                if (Fault2.class.isAssignableFrom(rawType)) {
                    return new FaultImpl.FaultTypeAdapter(gson);
                }
                if (PolicyException2.class.isAssignableFrom(rawType)) {
                    return new PolicyExceptionImpl.PolicyExceptionTypeAdapter(gson);
                }
                if (PushTokenSigningKeyDetails.class.isAssignableFrom(rawType)) {
                    return new PushTokenSigningKeyDetailsImpl.PushTokenSigningKeyDetailsTypeAdapter(gson);
                }
                if (RequestError2.class.isAssignableFrom(rawType)) {
                    return new RequestErrorImpl.RequestErrorTypeAdapter(gson);
                }
                if (ServiceException2.class.isAssignableFrom(rawType)) {
                    return new ServiceExceptionImpl.ServiceExceptionTypeAdapter(gson);
                }
                if (ServiceProvisioningError2.class.isAssignableFrom(rawType)) {
                    return new ServiceProvisioningErrorImpl.GsonTypeAdapter(gson);
                }
                if (SnapErrorResponse.class.isAssignableFrom(rawType)) {
                    return new SnapErrorMessageResponseImpl.SnapErrorMessageResponseTypeAdapter(gson);
                }
                return null;
            }
        }
    }

    /**
     * Any int is accepted; values other than 0 and 1 fall to the default branch of create.
     */
    public ModelTypeAdapterFactory(int variant) {
        this.variant = variant;
    }
}
