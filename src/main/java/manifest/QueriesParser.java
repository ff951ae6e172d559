/*
 * Collects a queries manifest element into lists of package names, intents parsed by CancelResult,
 * and provider authorities, consuming parser events until the element ends.
 */
package manifest;

import arsc.table.ManifestParser;

import java.io.IOException;
import java.util.AbstractCollection;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParserException;

public final class QueriesParser extends IntentFilterComponent {

    public static final q01.b_2 log = q01.c_2.c(QueriesParser.class);

    public LinkedList packages;
    public LinkedList intents;
    public LinkedList providers;

    public static QueriesParser parse(ManifestParser parser, final BreachServicesInteractor interactor)
            throws IOException, XmlPullParserException {
        QueriesParser element = new QueriesParser(interactor.application);
        element.packages = new LinkedList();
        element.intents = new LinkedList();
        element.providers = new LinkedList();

        // The size on entry is the stop marker: the loop ends only at an end-tag event (3) seen
        // while openElements has this size, so end tags met at other sizes do not stop it.
        final AbstractCollection openElements = parser.openElements;
        final int startDepth = openElements.size();

        for(int event = parser.next(); event != 3 || openElements.size() != startDepth;
            event = parser.next()) {

            //Only process start tags
            if(event != 2) {
                continue;
            }

            //Parse the start tag
            try {
                String tagName = parser.getName();

                if("intent".equals(tagName)) {
                    element.intents.add(CancelResult.parse(parser, element));
                }
                else if("provider".equals(tagName)) {
                    // Authorities come back as a list, with ':' passed as the separator, and are
                    // added flat to providers.
                    element.providers.addAll(parser.readAttributeList(arsc.table.ManifestAttribute.AUTHORITIES, ":"));
                }
                else if("package".equals(tagName)) {
                    // A missing name attribute yields null, which is still added.
                    String packageName = parser.getAttributeValue(null, "name");
                    element.packages.add(packageName);
                }
            }
            catch (Exception ex) {
                log.warn("Exception parsing QUERIES manifest component", ex);
            }
        }

        return element;
    }

    @Override
    public final LinkedList getIntentFilters() {
        // Returns the live list, not a copy; it is null unless parse built this object.
        return this.intents;
    }

    public QueriesParser(ApplicationElement application) {
        super(application);
    }
}
