/*
 * Extracts the set of enabled feature names from config.txt, which sits next to the app's files
 * directory. readEnabledFeatures loads the file as one string and walks it with a pull parser down
 * config, features, enabled. It then parses the text of that enabled element as a second XML
 * document of feature elements. Empty data or an unsynced features setting raises
 * FileNotFoundException, and a missing enabled element raises XmlPullParserException. Each call
 * rereads the file.
 */
package app.config6;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import app.account2.ValueHolder;
import app.device2.FileIoUtils;
import app.device2.PolicyFileExtractor;
import app.di.components.ServiceLocator;

import com.peltara.shaded.slf4j.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;
import java.util.HashSet;

import com.peltara.shaded.slf4j.LoggerFactory;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConfigFeatureReader {

    public static final Logger LOG;

    /**
     * Holds the absolute config path built in the constructor; readEnabledFeatures reads its value
     * on every call.
     */
    public final ValueHolder configFile;

    static {
        int initFlag = LoggerFactory.INIT;
        LOG = LoggerFactory.getLogger(ConfigFeatureReader.class.getName());
    }

    public ConfigFeatureReader() {
        PolicyFileExtractor policyFileExtractor = PolicyFileExtractor.getInstance();
        Context context = ServiceLocator.application;
        policyFileExtractor.getClass();
        // For a files directory D/files this gives D/config.txt, beside the files directory rather
        // than inside it.
        String path = context.getFilesDir().getParent() + "/config.txt";
        this.configFile = new ValueHolder(path);
    }

    public HashSet readEnabledFeatures() throws FileNotFoundException, XmlPullParserException, IOException {
        String configData = FileIoUtils.readFileToString(new File(configFile.value));
        if (TextUtils.isEmpty(configData)) {
            throw new FileNotFoundException("Couldn't read data from config file");
        }
        XmlPullParser newPullParser = Xml.newPullParser();
        newPullParser.setInput(new StringReader(configData));
        int eventType = newPullParser.getEventType();
        boolean inConfig = false;
        boolean inFeatures = false;
        // Event types: 1 = END_DOCUMENT, 2 = START_TAG, 3 = END_TAG
        for (; eventType != 1; eventType = newPullParser.next()) {
            // Depth rises by one at each start tag, and an end tag keeps the depth of its start
            // tag. So depth 1 is the root and depth 2 its children, and each flag resets when its
            // element closes.
            if (newPullParser.getDepth() == 1) {
                if (eventType == 2) {
                    inConfig = newPullParser.getName().equals("config");
                } else if (eventType == 3) {
                    inConfig = false;
                }
            } else if (newPullParser.getDepth() == 2 && inConfig) {
                if (eventType == 2) {
                    inFeatures = newPullParser.getName().equals("features");
                } else if (eventType == 3) {
                    inFeatures = false;
                }
            } else if (newPullParser.getDepth() == 3 && inFeatures && eventType == 2 && newPullParser.getName().equals("enabled")) {
                newPullParser.next();
                String text = newPullParser.getText();
                if (text == null || TextUtils.equals(text, "<features/>")) {
                    throw new FileNotFoundException("Got a features update through syncml but the config file isn't synced yet!.");
                }
                // The text of the "enabled" element is itself a features document
                HashSet<String> hashSet = new HashSet<>();
                XmlPullParser newPullParser2 = Xml.newPullParser();
                newPullParser2.setInput(new StringReader(text));
                int eventType2 = newPullParser2.getEventType();
                boolean inFeatureList = false;
                for (; eventType2 != 1; eventType2 = newPullParser2.next()) {
                    if (newPullParser2.getDepth() == 1) {
                        if (eventType2 == 2) {
                            inFeatureList = newPullParser2.getName().equals("features");
                        } else if (eventType2 == 3) {
                            inFeatureList = false;
                        }
                    } else if (newPullParser2.getDepth() == 2 && inFeatureList && eventType2 == 2 && newPullParser2.getName().equals("feature")) {
                        // Feature elements without a name attribute are skipped, and repeated
                        // names collapse into one entry. For text <features><feature
                        // name="a"/><feature name="b"/><feature/></features> the result is {a, b},
                        // and a root other than features yields an empty set.
                        String featureName = newPullParser2.getAttributeValue(null, "name");
                        if (featureName != null) {
                            hashSet.add(featureName);
                        }
                    }
                }
                return hashSet;
            }
        }
        // Reached when the outer document ends without an enabled element at config, features,
        // enabled, for example when the root element is not config.
        throw new XmlPullParserException("Couldn't find the features enabled setting!");
    }
}
