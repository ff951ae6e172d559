/*
 * Applies a file-types policy document from an XmlPullParser to an OtaScanTask. parseMimeTypes
 * walks the parser's events, sending the text of a tika_types element to processTikaTypes and
 * handing a scannable_types element to ScannableTypesParser, which refills the task's fileTypes
 * list. processTikaTypes decodes that text with ArchiveCodec, SAX-parses the decoded bytes into a
 * fresh TypeRegistry and stores the registry on the task.
 */
package app.policy;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.apache.tika.mime.MimeTypeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import app.archive.ArchiveCodec;
import app.mime.TypeRegistry;
import app.mime.TypeRegistryHandler;
import app.ota.OtaScanTask;
import app.scan8.ScannableTypesParser;

public final class MimeTypesXmlParser {
    // Reads until the closing "filetypes" tag or the end of the document.
    public static void parseMimeTypes(XmlPullParser xmlPullParser, OtaScanTask otaScanTask)
            throws XmlPullParserException, IOException, MimeTypeException {
        int eventType;
        do {
            eventType = xmlPullParser.next();
            // Event codes follow XmlPullParser: 2 is START_TAG, 3 is END_TAG and 1 is
            // END_DOCUMENT, so other end tags and text events are skipped.
            if (eventType != 2) {
                if (eventType == 3 && xmlPullParser.getName().equals("filetypes")) {
                    return;
                }
            } else if (xmlPullParser.getName().equals("tika_types")) {
                processTikaTypes(xmlPullParser.nextText(), otaScanTask);
            } else if (xmlPullParser.getName().equals("scannable_types")) {
                // Clearing first makes each scannable_types element replace the previous list
                // rather than append to it.
                otaScanTask.fileTypes.clear();
                ScannableTypesParser.parseScannableTypes(xmlPullParser, otaScanTask.fileTypes);
            }
        } while (eventType != 1);
    }

    private static void processTikaTypes(String str, OtaScanTask otaScanTask) throws IOException, MimeTypeException {
        InputStream byteArrayInputStream = new ByteArrayInputStream(ArchiveCodec.decode(str.getBytes()));
        TypeRegistry typeRegistry = new TypeRegistry();
        TypeRegistryHandler typeRegistryHandler = new TypeRegistryHandler(typeRegistry);
        try {
            SAXParserFactory newInstance = SAXParserFactory.newInstance();
            newInstance.setNamespaceAware(false);
            try {
                // Failing to enable secure processing is only logged; parsing then proceeds
                // without it.
                newInstance.setFeature("http://javax.xml.XMLConstants/feature/secure-processing", true);
            } catch (ParserConfigurationException | SAXException e) {
                TypeRegistryHandler.logger.info("can't set secure parsing feature on SAXParserFactory");
            }
            newInstance.newSAXParser().parse(byteArrayInputStream, typeRegistryHandler);
        } catch (ParserConfigurationException e2) {
            throw new MimeTypeException("Unable to create an XML parser", e2);
        } catch (SAXException e3) {
            throw new MimeTypeException("Invalid type configuration", e3);
        }
        typeRegistry.finish();
        // Assigned only after a successful parse and finish(), so a thrown MimeTypeException or
        // IOException leaves the task's earlier registry in place.
        otaScanTask.typeRegistry = typeRegistry;
    }
}
