/*
 * Carries locals of PasswordAccountViewModel.mapAccount across its suspension points in the fields
 * below. When work resumes, invokeSuspend records the value handed in and marks the object as
 * resumed. It then calls mapAccount again with this object as the continuation, and execution
 * picks up from the saved step.
 */
package app.passwords;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityWebAccountAndPasswordProfile;

import evrato.adapter.webaccount.WebAccountData;

import kotlin.coroutines.Continuation;

import qq0.ContinuationImpl;
import qq0.DebugMetadata;

import vt0.w0_2;

// Holds the suspended state of PasswordAccountViewModel.mapAccount between resumptions.
@DebugMetadata(c = "com.att.mobilesecurity.ui.categorydashboard.obvevio.passwords.manageaccountcard.PasswordAccountViewModel", f = "PasswordAccountViewModel.kt", l = {596, 599}, m = "mapAccount")
public final class MapAccountContinuation extends ContinuationImpl {
    public PasswordAccountViewModel viewModel;
    public SdkDVSecurityWebAccountAndPasswordProfile profile;
    public WebAccountData webAccountData;
    public w0_2 pending;
    public Object value;
    public AccountEntry entry;
    public String firstText;
    public String secondText;
    public String thirdText;
    public String fourthText;
    public String fifthText;
    public String sixthText;
    public String seventhText;
    public String eighthText;
    public boolean autofill;
    public boolean breached;
    public boolean thirdFlag;
    public boolean fourthFlag;
    // Value delivered by the most recent resumption, stored by invokeSuspend before mapAccount is
    // re-entered.
    public Object result;
    // Step to continue from; invokeSuspend sets its top bit (Integer.MIN_VALUE) before
    // re-entering, leaving the lower bits as they were.
    public int resumeState;
    public final PasswordAccountViewModel this$0;

    public MapAccountContinuation(PasswordAccountViewModel passwordAccountViewModel, Continuation<? super MapAccountContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = passwordAccountViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.resumeState |= Integer.MIN_VALUE;
        // Passes null for the second argument and this object as the continuation, so the state
        // has to come from the saved fields.
        return PasswordAccountViewModel.mapAccount(this.this$0, null, this);
    }
}
