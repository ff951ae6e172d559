package app.provisioning5;

import app.eligibility.EligiblePlan2;
import app.functions.Mapper;

/**
 * The provisioning functions, chosen by kind. Kind 9: whether an eligible plan can be switched
 * to, which is when its terms and conditions have been accepted.
 */
public final class ProvisioningFunc implements Mapper<Object, Object> {
    public final int kind;

    public ProvisioningFunc(int kind) {
        this.kind = kind;
    }

    @Override
    public Object call(Object input) {
        switch (kind) {
            case 9:
                return ((EligiblePlan2) input).isTcAccepted();
            default:
                throw new IllegalArgumentException("No provisioning function of kind " + kind);
        }
    }
}
