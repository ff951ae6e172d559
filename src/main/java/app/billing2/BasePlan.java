/*
 * Holds an immutable plan record of four strings, of which only code must be non-null, and gives
 * it value semantics. equals accepts any Plan and compares through its getters, hashCode mixes the
 * same four fields in the same order, and toString prints them. All of these are final, so
 * subclasses cannot change how plans compare or print.
 */
package app.billing2;

import com.google.gson.annotations.SerializedName;

public abstract class BasePlan extends Plan {
    public final String code;
    public final String receipt;
    public final String billingMethod;
    public final String name;

    public BasePlan(String code, String receipt, String billingMethod, String name) {
        // Code is the one required field, and rejecting null here lets equals and hashCode call
        // methods on code without a null guard.
        if (code == null) {
            throw new NullPointerException("Null code");
        }
        this.code = code;
        this.receipt = receipt;
        this.billingMethod = billingMethod;
        this.name = name;
    }

    @SerializedName("code")
    @Override
    public final String getCode() {
        return code;
    }

    @SerializedName("receipt")
    @Override
    public final String getReceipt() {
        return receipt;
    }

    @SerializedName("billingMethod")
    @Override
    public final String getBillingMethod() {
        return billingMethod;
    }

    @SerializedName("name")
    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof Plan) {
            Plan that = (Plan) o;
            // Code is compared directly and the other three fields null-safely, so two plans whose
            // receipt is null on both sides still match.
            return this.code.equals(that.getCode())
                 && (this.receipt == null ? that.getReceipt() == null : this.receipt.equals(that.getReceipt()))
                 && (this.billingMethod == null ? that.getBillingMethod() == null : this.billingMethod.equals(that.getBillingMethod()))
                 && (this.name == null ? that.getName() == null : this.name.equals(that.getName()));
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step multiplies by 1000003 and then XORs in the next field's hash, with null
        // counting as 0; int overflow simply wraps, and because of the multiply, swapping two
        // fields' values generally changes the result.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= this.code.hashCode();
        h$ *= 1000003;
        h$ ^= (this.receipt == null) ? 0 : this.receipt.hashCode();
        h$ *= 1000003;
        h$ ^= (this.billingMethod == null) ? 0 : this.billingMethod.hashCode();
        h$ *= 1000003;
        h$ ^= (this.name == null) ? 0 : this.name.hashCode();
        return h$;
    }

    @Override
    public final String toString() {
        return "Plan{"
             + "code=" + code
             + ", receipt=" + receipt
             + ", billingMethod=" + billingMethod
             + ", name=" + name
             + "}";
    }
}
