/*
 * Stores the resume state of getAllMedicalIdProfiles on MedicalIdProfileHandlerImpl. invokeSuspend
 * keeps the delivered result, flags label and calls that method again with this object.
 */
package personalprofile2;

import kotlin.coroutines.Continuation;

@qq0.e_2(c = "com.peltara.sdkdatavaultsecurity.internal.personalprofile.MedicalIdProfileHandlerImpl", f = "MedicalIdProfileHandlerImpl.kt", l = 59, m = "getAllMedicalIdProfiles")
public final class MedicalIdProfileContinuation extends qq0.c_2 {

    public final MedicalIdProfileHandlerImpl handler;
    public Object result;
    public MedicalIdProfileHandlerImpl savedHandler;
    public int label;

    public MedicalIdProfileContinuation(MedicalIdProfileHandlerImpl medicalIdProfileHandlerImpl, Continuation<? super MedicalIdProfileContinuation> continuation) {
        super(continuation);
        this.handler = medicalIdProfileHandlerImpl;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // ORing in Integer.MIN_VALUE sets just the sign bit: a label of 1 reads -2147483647
        // afterwards.
        this.label |= Integer.MIN_VALUE;
        return this.handler.getAllMedicalIdProfiles(this);
    }
}
