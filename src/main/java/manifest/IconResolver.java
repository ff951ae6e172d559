/*
 * Maps its input to an Optional in one of two ways, chosen by kind and using the source object
 * given at construction. Both paths wrap the result with Optional.ofNullable, so a null becomes an
 * empty Optional.
 */
package manifest;

import java.util.Optional;
import java.util.function.Function;

import arsc.table.ManifestReader;
import arsc.table.ConfigValueMapper;
import arsc.table.ResourceEntry;
import arsc.table.ResourceValue;
import arsc.table.ValueTypes;
import com.peltara.shaded.slf4j.Logger;
import resources.ContextHolder;

public final class IconResolver implements Function {
    public final int kind;
    public final Object source;

    public IconResolver(Object obj, int i) {
        this.kind = i;
        this.source = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        int i = this.kind;
        Object obj2 = this.source;
        switch (i) {
            case 0:
                ManifestReader manifestReader = (ManifestReader)obj2;
                ValueTypes valueTypes = (ValueTypes)obj;
                ResourceValue resourceValue = valueTypes.resource;
                // Kind 0 takes a ManifestReader as source. A resource reference is resolved
                // through a ContextHolder built on that reader's context; without one, the
                // ValueTypes' own fallback value is used.
                if (resourceValue != null) {
                    return Optional.ofNullable(new ContextHolder(manifestReader.context).resolve(resourceValue));
                }
                return Optional.ofNullable(valueTypes.fallback());
            default:
                ValueTypes valueTypes2 = (ValueTypes)obj2;
                ResourceEntry resourceEntry = (ResourceEntry)obj;
                Logger logger = ValueTypes.logger;
                // Looks up the fixed key 16777216 in configValues; when no value is stored there
                // the result is empty and ConfigValueMapper is never called.
                return Optional.ofNullable(resourceEntry.configValues.get(16777216)).map(new ConfigValueMapper(valueTypes2, resourceEntry));
        }
    }
}
