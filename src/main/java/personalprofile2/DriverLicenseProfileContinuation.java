/*
 * Holds what getAllDriverLicenseProfiles on DriverLicenseProfileHandlerImpl needs to carry on
 * after a suspension: its handler, the resumed result, a saved handler and the step label.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.DriverLicenseProfileHandlerImpl", f = "DriverLicenseProfileHandlerImpl.kt", l = 67, m = "getAllDriverLicenseProfiles")
public final class DriverLicenseProfileContinuation extends qq0.c_2 {

    public final DriverLicenseProfileHandlerImpl handler;
    public Object result;
    public DriverLicenseProfileHandlerImpl savedHandler;
    public int label;

    public DriverLicenseProfileContinuation(DriverLicenseProfileHandlerImpl driverLicenseProfileHandlerImpl, Continuation<? super DriverLicenseProfileContinuation> continuation) {
        super(continuation);
        this.handler = driverLicenseProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Sets the top bit of label and leaves the rest unchanged, so 3 becomes -2147483645.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllDriverLicenseProfiles(this);
    }
}
