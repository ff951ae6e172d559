/*
 * Immutable value type for one billing history entry, with every field fixed in the constructor.
 * equals, hashCode and toString walk the same seven fields in the same order. equals reads the
 * other side only through the abstract getters, so it can match any BillingHistory subclass.
 */
package billing2;

import java.util.Date;

public final class BillingHistoryRecord extends BillingHistory {

    public final String countryCode;
    public final String transactionId;
    public final String status;
    public final Date createdAt;
    public final double amount;
    public final String humanizedAmount;
    public final String billingType;

    public BillingHistoryRecord(
            String countryCode,
            String transactionId,
            String status,
            Date createdAt,
            double amount,
            String humanizedAmount,
            String billingType
    ) {
        // Every reference argument except transactionId is required. The first null found throws
        // NullPointerException naming that field, so no instance holds a null in those five
        // fields.
        if (countryCode == null) {
            throw new NullPointerException("Null countryCode");
        } else {
            this.countryCode = countryCode;
            this.transactionId = transactionId;
            if (status == null) {
                throw new NullPointerException("Null status");
            } else {
                this.status = status;
                if (createdAt == null) {
                    throw new NullPointerException("Null createdAt");
                } else {
                    this.createdAt = createdAt;
                    this.amount = amount;
                    if (humanizedAmount == null) {
                        throw new NullPointerException("Null humanizedAmount");
                    } else {
                        this.humanizedAmount = humanizedAmount;
                        if (billingType == null) {
                            throw new NullPointerException("Null billingType");
                        } else {
                            this.billingType = billingType;
                        }
                    }
                }
            }
        }
    }

    @Override
    public double getAmount() {
        return this.amount;
    }

    @Override
    public String getBillingType() {
        return this.billingType;
    }

    @Override
    public String getCountryCode() {
        return this.countryCode;
    }

    @Override
    public Date getCreatedAt() {
        return this.createdAt;
    }

    @Override
    public String getHumanizedAmount() {
        return this.humanizedAmount;
    }

    @Override
    public boolean equals(Object o) {
        boolean equal = true;
        if (o == this) {
            return true;
        } else if (!(o instanceof BillingHistory)) {
            return false;
        } else {
            BillingHistory other = (BillingHistory) o;
            if (this.countryCode.equals(other.getCountryCode())) {
                String transactionId = this.transactionId;
                // transactionId is the one nullable field, so two nulls count as equal, and null
                // never equals a set value.
                if (transactionId == null) {
                    if (other.getTransactionId() != null) {
                        return false;
                    }
                } else if (!transactionId.equals(other.getTransactionId())) {
                    return false;
                }

                if (this.status.equals(other.getStatus()) && this.createdAt.equals(other.getCreatedAt())) {
                    // Amounts are compared by bit pattern, so two NaN amounts are equal while 0.0
                    // and -0.0 are not. This matches how hashCode folds the same bits.
                    return Double.doubleToLongBits(this.amount) == Double.doubleToLongBits(other.getAmount()) && this.humanizedAmount.equals(other.getHumanizedAmount()) && this.billingType.equals(other.getBillingType()) ? equal : false;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public String getStatus() {
        return this.status;
    }

    @Override
    public String getTransactionId() {
        return this.transactionId;
    }

    @Override
    public int hashCode() {
        // Each field is XORed in and the running value is multiplied by 1000003. A null
        // transactionId contributes 0.
        int hash = (this.countryCode.hashCode() ^ 1000003) * 1000003;
        hash ^= this.transactionId == null ? 0 : this.transactionId.hashCode();
        hash = (hash * 1000003 ^ this.status.hashCode()) * 1000003;
        hash = (hash ^ this.createdAt.hashCode()) * 1000003;
        double amount = this.amount;
        // The 64 bits are folded into 32 by XORing the high half into the low half. For amount
        // 1.0, the bits 0x3FF0000000000000 give 0x3FF00000.
        hash = (hash ^ (int) (Double.doubleToLongBits(amount) ^ (Double.doubleToLongBits(amount) >>> 32))) * 1000003;
        hash = (hash ^ this.humanizedAmount.hashCode()) * 1000003;
        return hash ^ this.billingType.hashCode();
    }

    @Override
    public String toString() {
        // The printed label is BillingHistoryData, followed by all seven fields in constructor
        // order. A null transactionId prints as null.
        return new StringBuilder("BillingHistoryData{countryCode=").append(this.countryCode).append(", transactionId=").append(this.transactionId)
                .append(", status=").append(this.status).append(", createdAt=").append(this.createdAt).append(", amount=").append(this.amount)
                .append(", humanizedAmount=").append(this.humanizedAmount).append(", billingType=").append(this.billingType).append("}").toString();
    }
}
