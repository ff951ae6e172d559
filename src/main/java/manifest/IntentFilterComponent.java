/*
 * Base for manifest components that belong to an ApplicationElement and may hold intent filters.
 * parseCommon requires a name and takes label and icon from the owning application when the
 * element has none. It then lets ManifestComponent.parseCommon walk the children, where each
 * intent-filter child is parsed and appended in document order.
 */
package manifest;

import com.peltara.android.apk.manifest.MissingAttributeException;

import java.io.IOException;
import java.util.LinkedList;
import java.util.Optional;
import java.util.function.Supplier;

import org.xmlpull.v1.XmlPullParserException;

import arsc.table.AttributeName;
import arsc.table.ManifestReader;

public abstract class IntentFilterComponent extends ManifestComponent {
    public final ApplicationElement owner;
    public final LinkedList<IntentFilterParser> intentFilters;

    public IntentFilterComponent(ApplicationElement owner) {
        this.owner = owner;
        // Starts empty and is filled only by parseElement while parseCommon reads the children.
        this.intentFilters = new LinkedList<>();
    }

    @Override // manifest.ManifestComponent
    public void parseElement(ManifestReader manifestReader) throws XmlPullParserException, IOException {
        if ("intent-filter".equals(manifestReader.getName())) {
            this.intentFilters.add(IntentFilterParser.parse(manifestReader, this));
        }
    }

    @Override // manifest.ManifestComponent
    public final void parseCommon(ManifestReader manifestReader) throws XmlPullParserException, IOException {
        String name = manifestReader.getString(AttributeName.NAME).orElseThrow((Supplier<MissingAttributeException>) new RecordSupplier(0));
        Optional<String> label = manifestReader.getString(AttributeName.LABEL);
        // Falling back needs the owner's label and icon already set; ApplicationElement.parse
        // assigns both before it reads its children.
        this.label = label.isPresent() ? label.get() : this.owner.label;
        // IconResolver kind 0 resolves a resource reference or uses the value's fallback; an empty
        // result here means the owner's icon is used instead.
        Optional<String> icon = manifestReader.getResource(AttributeName.ICON).flatMap(new IconResolver(manifestReader, 0));
        this.icon = !icon.isPresent() ? this.owner.icon : icon;
        super.parseCommon(manifestReader);
        boolean exported = manifestReader.getBoolean(AttributeName.EXPORTED).orElse(!getIntentFilters().isEmpty());
    }

    public LinkedList<IntentFilterParser> getIntentFilters() {
        return this.intentFilters;
    }
}
