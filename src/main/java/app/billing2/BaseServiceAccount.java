/*
 * Holds an immutable service account record of three strings plus nested Terms and Plan objects,
 * any of which may be null because the constructor checks none. equals compares against any
 * ServiceAccount through its getters and leaves the nested parts to Terms.equals and Plan.equals.
 * hashCode and toString walk the same five fields in the same order.
 */
package app.billing2;

import com.google.gson.annotations.SerializedName;

public abstract class BaseServiceAccount extends ServiceAccount {
    public final String serviceId;
    public final String status;
    public final String emailToSms;
    public final Terms terms;
    public final Plan plan;

    public BaseServiceAccount(String serviceId, String status, String emailToSms,
            Terms terms, Plan plan) {
        this.serviceId = serviceId;
        this.status = status;
        this.emailToSms = emailToSms;
        this.terms = terms;
        this.plan = plan;
    }

    @SerializedName("serviceId")
    @Override
    public final String getServiceId() {
        return serviceId;
    }

    @SerializedName("status")
    @Override
    public final String getStatus() {
        return status;
    }

    @SerializedName("emailToSms")
    @Override
    public final String getEmailToSms() {
        return emailToSms;
    }

    /**
     * The terms are exposed under the JSON name "tc", the same key the account type adapter reads
     * and writes.
     */
    @SerializedName("tc")
    @Override
    public final Terms getTerms() {
        return terms;
    }

    @SerializedName("plan")
    @Override
    public final Plan getPlan() {
        return plan;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof ServiceAccount) {
            ServiceAccount that = (ServiceAccount) o;
            // Every field, nested ones included, is compared null-safely, so an account with no
            // terms equals another only if that one also has none.
            return (this.serviceId == null ? that.getServiceId() == null : this.serviceId.equals(that.getServiceId()))
                 && (this.status == null ? that.getStatus() == null : this.status.equals(that.getStatus()))
                 && (this.emailToSms == null ? that.getEmailToSms() == null : this.emailToSms.equals(that.getEmailToSms()))
                 && (this.terms == null ? that.getTerms() == null : this.terms.equals(that.getTerms()))
                 && (this.plan == null ? that.getPlan() == null : this.plan.equals(that.getPlan()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int h$ = 1;
        h$ *= 1000003;
        // A null field adds 0 after the multiply, so an account with every field null hashes to
        // 1000003 raised to the fifth power, wrapped to int.
        h$ ^= (this.serviceId == null) ? 0 : this.serviceId.hashCode();
        h$ *= 1000003;
        h$ ^= (this.status == null) ? 0 : this.status.hashCode();
        h$ *= 1000003;
        h$ ^= (this.emailToSms == null) ? 0 : this.emailToSms.hashCode();
        h$ *= 1000003;
        h$ ^= (this.terms == null) ? 0 : this.terms.hashCode();
        h$ *= 1000003;
        h$ ^= (this.plan == null) ? 0 : this.plan.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "ServiceAccount{"
             + "serviceId=" + serviceId
             + ", status=" + status
             + ", emailToSms=" + emailToSms
             + ", terms=" + terms
             + ", plan=" + plan
             + "}";
    }
}
