/*
 * Consumer that stores its list in the package's typesByName under the name it receives, replacing
 * any list already there; TablePackage.addType uses it.
 */
package arsc.table;

import java.util.List;
import java.util.function.Consumer;

public final class TypeListCollector implements Consumer {
    public final TablePackage pkg;
    public final List typeList;
    
    public TypeListCollector(final TablePackage pkg, final List typeList) {
        this.pkg = pkg;
        this.typeList = typeList;
    }
    
    @Override
    public void accept(final Object o) {
        this.pkg.typesByName.put((String) o, this.typeList);
    }
}
