/*
 * IntentFilterComponent subtype that handles child tags of a provider element. parseElement
 * dispatches on the current tag name: grant-uri-permission appends an entry to
 * grantUriPermissions, path-permission builds a PathPermission from the parser's attributes and
 * appends it to pathPermissions, and any other tag is ignored.
 */
package manifest;

import arsc.table.ManifestParser;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

import model.PathPermission;

import org.xmlpull.v1.XmlPullParserException;

public final class ProviderParser extends IntentFilterComponent {

    public List<String> names;
    /**
     * Both lists start null; they must be assigned before parseElement meets the matching tag, or
     * add throws NullPointerException.
     */
    public LinkedList grantUriPermissions;
    public LinkedList pathPermissions;

    public ProviderParser(ApplicationElement application) {
        super(application);
    }

    @Override
    public final void parseElement(ManifestParser parser) throws XmlPullParserException, IOException {
        String tagName = parser.getName();

        if("grant-uri-permission".equals(tagName)) {
            LinkedList uris = this.grantUriPermissions;
            // A fresh UsesFeature is appended per tag, so repeated tags give repeated entries.
            UsesFeature element = new UsesFeature();
            parser.readAttribute(arsc.table.ManifestAttribute.PATH);
            parser.readAttribute(arsc.table.ManifestAttribute.PATH_PATTERN);
            parser.readAttribute(arsc.table.ManifestAttribute.PATH_PREFIX);
            uris.add(element);
        }
        else {
            if("path-permission".equals(tagName)) {
                LinkedList permissions = this.pathPermissions;
                // One PathPermission per tag, added in document order to the shared list.
                PathPermission element = new PathPermission();
                element.path = parser.readAttribute(arsc.table.ManifestAttribute.PATH);
                element.pathPrefix = parser.readAttribute(arsc.table.ManifestAttribute.PATH_PREFIX);
                element.pathPattern = parser.readAttribute(arsc.table.ManifestAttribute.PATH_PATTERN);
                element.permission = parser.readAttribute(arsc.table.ManifestAttribute.PERMISSION);
                element.readPermission = parser.readAttribute(arsc.table.ManifestAttribute.READ_PERMISSION);
                element.readPermission = parser.readAttribute(arsc.table.ManifestAttribute.READ_PERMISSION);
                element.writePermission = parser.readAttribute(arsc.table.ManifestAttribute.WRITE_PERMISSION);
                permissions.add(element);
            }
        }
    }
}
