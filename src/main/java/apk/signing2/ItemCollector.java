/*
 * Acts as a Consumer whose action is chosen by kind. Kind 0 turns an Integer digest algorithm id
 * into its name through ApkSignatureVerifier and adds it to a Set. Any other kind adds a
 * ResourceEntry's name to a List.
 */
package apk.signing2;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import arsc.table.ResourceEntry;
import arsc.table.ValueTypes;
import com.peltara.shaded.slf4j.Logger;

public final class ItemCollector implements Consumer {
    public final int kind;
    public final Collection target;

    /**
     * The collection must be a Set for kind 0 and a List otherwise, or accept throws
     * ClassCastException.
     */
    public ItemCollector(int i, AbstractCollection abstractCollection) {
        this.kind = i;
        this.target = abstractCollection;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Collection collection = this.target;
        switch (i) {
            case 0:
                ((Set) collection).add(ApkSignatureVerifier.getContentDigestAlgorithmName(((Integer) obj).intValue()));
                return;
            default:
                ResourceEntry resourceEntry = (ResourceEntry) obj;
                Logger logger2 = ValueTypes.log;
                ((List) collection).add(resourceEntry.name);
                return;
        }
    }
}
