/*
 * Carries the resume state of getAllAddressProfiles on AddressProfileHandlerImpl. Each resumption
 * stores the incoming result, flags label and re-enters that method with this same object.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.AddressProfileHandlerImpl", f = "AddressProfileHandlerImpl.kt", l = 57, m = "getAllAddressProfiles")
public final class AddressProfileContinuation extends qq0.c_2 {

    public final AddressProfileHandlerImpl handler;
    public Object result;
    public AddressProfileHandlerImpl savedHandler;
    public int label;

    public AddressProfileContinuation(AddressProfileHandlerImpl addressProfileHandlerImpl, Continuation<? super AddressProfileContinuation> continuation) {
        super(continuation);
        this.handler = addressProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Only the sign bit is set, so the low bits survive: a label of 1 becomes
        // Integer.MIN_VALUE + 1, which is -2147483647.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllAddressProfiles(this);
    }
}
