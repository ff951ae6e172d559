/*
 * Gson TypeAdapterFactory that routes the eligibility, billing and terms model types to their
 * dedicated value adapters, each built with the calling Gson instance. Matching uses
 * isAssignableFrom, so implementations and subtypes of a listed type get that type's adapter.
 * Checks run in written order and the first match wins, so a class assignable to two listed types
 * gets the earlier adapter. Returning null tells Gson this factory does not handle the type, so
 * other factories or the defaults take over.
 */
package provisioning;

import app.billing2.Plan;
import app.billing2.PlanValue;
import app.billing2.ServiceAccount;
import app.billing2.ServiceAccountValue;
import app.billing2.ServiceEligibilityInfo;
import app.billing2.ServiceEligibilityInfoValue;
import app.billing2.Terms;
import app.billing2.TermsValue;
import app.eligibility.EligiblePlan2;
import app.eligibility.EligiblePlanValue;
import app.eligibility.InEligibilityReason2;
import app.eligibility.InEligibilityReasonValue;
import app.eligibility.ServiceAccountInfo2;
import app.eligibility.ServiceAccountInfoValue;
import app.eligibility.ServiceEligibility2;
import app.eligibility.ServiceEligibilityValue;
import app.eligibility.TermsInfoValue;
import app.eligibility.TokenSource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

public final class EligibilityTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getRawType drops generic parameters, so parameterized forms of a listed type match as
        // well.
        Class<? super T> rawType = type.getRawType();
        // A new adapter is built per create call; Gson caches the result per type, so this runs
        // once per type per Gson instance.
        if (EligiblePlan2.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new EligiblePlanValue.EligiblePlanTypeAdapter(gson);
        }
        if (InEligibilityReason2.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new InEligibilityReasonValue.InEligibilityReasonTypeAdapter(gson);
        }
        if (Plan.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new PlanValue.PlanTypeAdapter(gson);
        }
        if (ServiceAccount.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new ServiceAccountValue.ServiceAccountTypeAdapter(gson);
        }
        if (ServiceAccountInfo2.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new ServiceAccountInfoValue.ServiceAccountInfoTypeAdapter(gson);
        }
        if (ServiceEligibility2.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new ServiceEligibilityValue.ServiceEligibilityTypeAdapter(gson);
        }
        if (ServiceEligibilityInfo.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new ServiceEligibilityInfoValue.ServiceEligibilityInfoTypeAdapter(gson);
        }
        if (Terms.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new TermsValue.TermsTypeAdapter(gson);
        }
        // TokenSource types are read and written with the TermsInfo adapter.
        if (TokenSource.class.isAssignableFrom(rawType)) {
            return (TypeAdapter<T>) new TermsInfoValue.TermsInfoTypeAdapter(gson);
        }
        return null;
    }
}
