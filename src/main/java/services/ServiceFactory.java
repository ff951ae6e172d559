/*
 * Picks a type adapter for a requested type, with the kind fixed at construction selecting which
 * family of types this factory instance serves. create reads the raw class from typeToken.a and
 * tests it with isAssignableFrom, so subtypes of a listed type also get that type's adapter. When
 * nothing matches, it returns null.
 */
package services;

import app.jobs.TaskInfoCodec;
import app.jobs.TaskRequest;

import auth.accesstoken.AccessTokenInfoBase;
import auth.accesstoken.AccessTokenInfoValue;

import fault.ErrorDetail2;
import fault.ErrorDetailImpl;
import fault.FaultDetail;
import fault.FaultImpl;
import fault.PolicyException2;
import fault.PolicyExceptionImpl;
import fault.ProvisioningErrorResponse;
import fault.RequestError2;
import fault.RequestErrorImpl;
import fault.ServiceException2;
import fault.ServiceExceptionImpl;
import fault.ServiceProvisioningError2;

import pushtoken.AutoValuePushTokenSigningKeyDetails;
import pushtoken.PushTokenDetails;

import snap.AutoValue_SnapErrorMessageResponse;
import snap.SnapErrorMessage;

import snap.token.SnapToken;
import snap.token.SnapTokenCodec;

import tokenvalue.TokenValue;
import tokenvalue.TokenValueCodec;

import vf.i_2;
import vf.x_2;
import vf.y;

public final class ServiceFactory
        implements y {
    /**
     * 0 serves TaskRequest, 1 serves the token, fault and error types, and any other value serves
     * TokenValue.
     */
    public final int kind;

    public ServiceFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final x_2 create(i_2 gson, bg.a_2 typeToken) {
        int kind = this.kind;
        // Starts as null so that an unmatched type falls through to a null return.
        x_2 adapter = null;
        switch (kind) {
            case 0:
                // For example, new ServiceFactory(0) asked for a TaskRequest subclass returns a
                // TaskRequestTypeAdapter, while the same factory asked for TokenValue returns
                // null.
                if (TaskRequest.class.isAssignableFrom(typeToken.a)) {
                    // Reading the field forces TaskRequest's static initialization.
                    int initMarker = TaskRequest.initMarker;
                    // Each adapter receives the gson instance passed to create.
                    adapter = new TaskInfoCodec.TaskRequestTypeAdapter(gson);
                }
                return adapter;
            case 1:
                {
                    Class rawType = typeToken.a;
                    // The checks run in order and the first match wins, so a class assignable to
                    // two listed types gets the adapter of the earlier check.
                    if (AccessTokenInfoBase.class.isAssignableFrom(rawType)) {
                        adapter = new AccessTokenInfoValue.AccessTokenInfoTypeAdapter(gson);
                    } else if (ErrorDetail2.class.isAssignableFrom(rawType)) {
                        adapter = new ErrorDetailImpl.DetailTypeAdapter(gson);
                    } else if (FaultDetail.class.isAssignableFrom(rawType)) {
                        adapter = new FaultImpl.FaultTypeAdapter(gson);
                    } else if (PolicyException2.class.isAssignableFrom(rawType)) {
                        adapter = new PolicyExceptionImpl.PolicyExceptionTypeAdapter(gson);
                    } else if (PushTokenDetails.class.isAssignableFrom(rawType)) {
                        adapter = new AutoValuePushTokenSigningKeyDetails.PushTokenSigningKeyDetailsTypeAdapter(gson);
                    } else if (RequestError2.class.isAssignableFrom(rawType)) {
                        adapter = new RequestErrorImpl.RequestErrorTypeAdapter(gson);
                    } else if (ServiceException2.class.isAssignableFrom(rawType)) {
                        adapter = new ServiceExceptionImpl.ServiceExceptionTypeAdapter(gson);
                    } else if (ProvisioningErrorResponse.class.isAssignableFrom(rawType)) {
                        adapter = new ServiceProvisioningError2.ServiceProvisioningErrorTypeAdapter(gson);
                    } else if (SnapErrorMessage.class.isAssignableFrom(rawType)) {
                        adapter = new AutoValue_SnapErrorMessageResponse.SnapErrorMessageResponseTypeAdapter(gson);
                    } else if (SnapToken.class.isAssignableFrom(rawType)) {
                        adapter = new SnapTokenCodec.SnapTokenTypeAdapter(gson);
                    }
                    return adapter;
                }
            default:
                // Reached for every kind other than 0 and 1, including negative values; for
                // example, kind 2 with a TokenValue type yields a TokenValueTypeAdapter.
                return TokenValue.class.isAssignableFrom(typeToken.a) ? new TokenValueCodec.TokenValueTypeAdapter(gson) : adapter;
        }
    }
}
