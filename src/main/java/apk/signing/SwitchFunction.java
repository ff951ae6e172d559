/*
 * Maps an input to a result chosen by functionId: 1 ignores its Integer and returns a new empty
 * LinkedList, 2 turns a string into an Optional Boolean, and any other id returns a DNS Name's
 * text form.
 */
package apk.signing;

import arsc.table.VelmeRioUiState;
import arsc.table.TablePackage;
import com.peltara.shaded.slf4j.Logger;
import org.xbill.DNS.Name;

import java.util.LinkedList;
import java.util.Optional;
import java.util.function.Function;

// Several small functions share this class; functionId selects which one apply runs.
public final class SwitchFunction implements Function {
    /**
     * Fixed at construction; every apply call runs the same branch.
     */
    public final int functionId;

    public SwitchFunction(int functionId) {
        this.functionId = functionId;
    }

    /**
     * Each branch casts obj to the type it expects, so an argument of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final Object apply(Object obj) {
        switch (this.functionId) {
            case 1: {
                Integer value = (Integer) obj;
                Logger logger = TablePackage.LOG;
                return new LinkedList();
            }
            case 2: {
                String text = (String) obj;
                Logger logger2 = VelmeRioUiState.LOG;
                // Case is ignored, so "TRUE" and "False" both parse; any other text gives
                // Optional.empty(), and null text throws NullPointerException.
                return text.equalsIgnoreCase("true") ? Optional.of(Boolean.TRUE) : text.equalsIgnoreCase("false") ? Optional.of(Boolean.FALSE) : Optional.empty();
            }
            default:
                return ((Name) obj).toString();
        }
    }
}
