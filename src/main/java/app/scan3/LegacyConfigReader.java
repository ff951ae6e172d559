/*
 * Locates config.txt beside the app's files directory and provides static XmlPullParser helpers.
 * parseConfig reads the Enabled and MtnEnabled flags inside the "av" element into a
 * SecuritySettings builder. skipElement steps over any other element, nested children included.
 * The caller opens the file and must leave the parser on the root start tag before calling
 * parseConfig.
 */
package app.scan3;

import android.app.Application;

import app.device2.PolicyFileExtractor;

import com.peltara.shaded.slf4j.LoggerFactory;

import app.security.event.SecuritySettings;

import com.peltara.shaded.slf4j.Logger;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Locates the legacy config file and parses the security settings it contains.
 */
public final class LegacyConfigReader {
    public final LegacyConfigFile configFile;

    public final Logger logger = LoggerFactory.getLogger(LegacyConfigReader.class.getName());

    public LegacyConfigReader(Application application) {
        PolicyFileExtractor.getInstance();
        // For a files directory of /x/files, the path becomes /x/config.txt.
        configFile = new LegacyConfigFile(application.getFilesDir().getParent() + "/config.txt");
    }

    public static final class LegacyConfigFile {
        public final String path;

        public LegacyConfigFile(String path) {
            this.path = path;
        }
    }

    public static void parseConfig(XmlPullParser parser, SecuritySettings.SecuritySettingsBuilder builder)
            throws IOException, XmlPullParserException {
        // Throws XmlPullParserException unless the parser sits on a "config" start tag.
        parser.require(XmlPullParser.START_TAG, null, "config");

        // Each child is either read fully or skipped to its end tag, so the END_TAG that stops
        // this loop belongs to config itself.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name.equals("av")) {
                parser.require(XmlPullParser.START_TAG, null, "av");

                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    name = parser.getName();
                    if (name.equals("Enabled")) {
                        // -1 marks "no text", which the range check below turns into false:
                        // <Enabled/> and <Enabled>2</Enabled> both disable, and
                        // <Enabled>1</Enabled> enables. Text that is not a number makes parseInt
                        // throw NumberFormatException out of parseConfig.
                        int intValue = -1;
                        if (parser.next() == XmlPullParser.TEXT) {
                            intValue = Integer.parseInt(parser.getText());
                            // Moves to the element's end tag so the inner loop's next() reaches
                            // the following sibling; with no text, next() has already landed on
                            // that end tag.
                            parser.nextTag();
                        }

                        // Missing or out-of-range values count as disabled.
                        if (intValue < 0 || intValue > 1) {
                            intValue = 0;
                        }

                        builder.setEnabled(intValue == 1);

                    } else if (name.equals("MtnEnabled")) {
                        int intValue = -1;
                        if (parser.next() == XmlPullParser.TEXT) {
                            intValue = Integer.parseInt(parser.getText());
                            parser.nextTag();
                        }

                        if (intValue < 0 || intValue > 1) {
                            intValue = 0;
                        }

                        builder.setMtnEnabled(intValue == 1);
                    } else {
                        skipElement(parser);
                    }
                }

            } else {
                skipElement(parser);
            }
        }
    }

    /**
     * Requires a START_TAG, or it throws IllegalStateException, and returns on the element's own
     * END_TAG. For <a><b/></a>, depth goes 1, 2, 1, 0.
     */
    public static void skipElement(XmlPullParser parser)
            throws XmlPullParserException, IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
            }
        }
    }
}
