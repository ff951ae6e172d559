/*
 * Reads the children of a scannable_types element from a pull parser, turning each type element's
 * text into a FileType and appending it to the caller's list.
 */
package app.scan8;


import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import filetype.FileType;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class ScannableTypesParser {
	
	public static final Logger log = LoggerFactory.getLogger(ScannableTypesParser.class);
	
	public static void parseScannableTypes(XmlPullParser parser,
										   ArrayList scannableTypes) throws XmlPullParserException, IOException {
		int event;
		do {
			event = parser.next();
			switch (event) {
				case XmlPullParser.START_TAG:
					if (parser.getName().equals("type")) {
						// nextText leaves the parser on the type end tag, so the loop never sees
						// that END_TAG; text that FileType cannot parse is logged and skipped.
						String parsedObject = parser.nextText();
						FileType fileType = FileType.parse(parsedObject);
						if (fileType == null) {
							String message = "Unparsable scannable type: " + parsedObject;
							log.error(message);
						} else {
							scannableTypes.add(fileType);
						}
					}
					break;
				case XmlPullParser.END_TAG:
					// Other closing tags are ignored; if this tag never appears, the loop runs
					// until END_DOCUMENT.
					if (parser.getName().equals("scannable_types")) {
						return;
					}
					break;
			} // switch
		} while (event != XmlPullParser.END_DOCUMENT);
	}
}
