/*
 * Shared base for parsed manifest elements, holding a label, an optional icon and the meta-data
 * entries found among the element's children. parseCommon reads the enabled and permission
 * attributes. It then advances the reader through every child event up to this element's own end
 * tag, collecting meta-data itself and passing any other child start tag to the subclass's
 * parseElement.
 */
package manifest;

import com.peltara.android.apk.manifest.MissingAttributeException;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.LinkedList;
import java.util.Optional;
import java.util.function.Supplier;

import org.xmlpull.v1.XmlPullParserException;

import arsc.table.AttributeName;
import arsc.table.ManifestReader;

public abstract class ManifestComponent {
    public String label;
    public Optional<String> icon;
    public final LinkedList<MetaDataEntry> metaData = new LinkedList<>();

    public abstract void parseElement(ManifestReader manifestReader) throws XmlPullParserException, IOException;

    public void parseCommon(ManifestReader manifestReader) throws XmlPullParserException, IOException {
        boolean enabled = manifestReader.getBoolean(AttributeName.ENABLED).orElse(true);
        Optional<String> permission = manifestReader.getString(AttributeName.PERMISSION);
        AbstractCollection<?> elements = manifestReader.elements;
        // Taken before the first next call, so the loop stops only at an end tag met when the
        // collection is back at this size, not at the end tag of a nested child.
        int depth = elements.size();
        int eventType = manifestReader.next();
        // Read children until the end tag (3) that closes this element; start tags are 2.
        while (eventType != 3 || elements.size() != depth) {
            if (eventType == 2) {
                if ("meta-data".equals(manifestReader.getName())) {
                    MetaDataEntry entry = new MetaDataEntry();
                    String name = manifestReader.getString(AttributeName.NAME).orElseThrow((Supplier<MissingAttributeException>) new MetaNameSupplier(0));
                    Optional<String> resource = manifestReader.getString(AttributeName.RESOURCE);
                    Optional<String> value = manifestReader.getString(AttributeName.VALUE);
                    // Entries are appended in the order their meta-data elements appear.
                    this.metaData.add(entry);
                } else {
                    parseElement(manifestReader);
                }
            }
            eventType = manifestReader.next();
        }
    }
}
