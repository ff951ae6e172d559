/*
 * Builds click-event parameter maps for the SMS phone verification screens and passes each to the
 * shared analytics helper. Each track method fills the same pre-auth button event with its own
 * screen, button text and user action, adds the response code, and sends it at once; no state is
 * kept besides the helper.
 */
package app.analytics2;

import app.account.AppScreen;
import app.account.FlowStep;
import app.account.UiElementType;
import app.account.UiText;
import app.account.UserAction2;
import app.analytics8.AnalyticsHelper;
import analytics.views.ViewsClickEventData;

import java.util.HashMap;

/**
 * Sends analytics events for the phone number verification flow.
 */
public final class PhoneVerificationTracker {
	/** @see app.analytics8.AnalyticsHelper */
	public final AnalyticsHelper analytics;

	/**
	 * The helper is not checked here, so a null one fails only at the first track call.
	 */
	public PhoneVerificationTracker(AnalyticsHelper analytics) {
		this.analytics = analytics;
	}

	public final void trackAddNumberVerification(int responseCode) {
		// The response code goes into the ninth slot as text (200 becomes "200"); the other
		// optional slots stay null.
		HashMap<String, String> params = new ViewsClickEventData(
				AppScreen.CA_USER_ADD_NUMBER_VERIFICATION.getValue(),
				FlowStep.PRE_AUTH.getValue(),
				UiElementType.BUTTON.getType(),
				UiText.CONTINUE.getValue(),
				UserAction2.START_SMS_PHONE_VERIFICATION_PROCESS.getValue(),
				null, null, null, String.valueOf(responseCode), null, null, null).toMap();
		analytics.trackUiInteraction(params, false);
	}

	/**
	 * Same event shape on the SMS code screen, for the button shown when no pin arrived.
	 */
	public final void trackRetrySmsCode(int responseCode) {
		HashMap<String, String> params = new ViewsClickEventData(
				AppScreen.CA_USER_ENTER_SMS_CODE.getValue(),
				FlowStep.PRE_AUTH.getValue(),
				UiElementType.BUTTON.getType(),
				UiText.DID_NOT_RECEIVE_PIN.getValue(),
				UserAction2.RETRY_SMS_PHONE_VERIFICATION_PROCESS.getValue(),
				null, null, null, String.valueOf(responseCode), null, null, null).toMap();
		analytics.trackUiInteraction(params, false);
	}

	/**
	 * Differs from trackRetrySmsCode only in button text and user action.
	 */
	public final void trackVerifyCode(int responseCode) {
		HashMap<String, String> params = new ViewsClickEventData(
				AppScreen.CA_USER_ENTER_SMS_CODE.getValue(),
				FlowStep.PRE_AUTH.getValue(),
				UiElementType.BUTTON.getType(),
				UiText.VERIFY.getValue(),
				UserAction2.VERIFY_PHONE_NUMBER_WITH_SMS_CODE.getValue(),
				null, null, null, String.valueOf(responseCode), null, null, null).toMap();
		analytics.trackUiInteraction(params, false);
	}
}
