/*
 * Reads a gzip-compressed XML policy with a pull parser and copies what it finds into an
 * OtaScanTask and a ThreatStore. One pass over the document dispatches on four kinds of top-level
 * element. A policy header checks the version and sets the task's timestamp. Heuristic groups
 * carry param text that ParamDecoder turns into bytes, which are then parsed into rule tables. A
 * knowledge base of assessments becomes ThreatRecords, and file type definitions are handed to
 * MimeTypesXmlParser. Most binary readers use readCount to bound their lengths, and the knowledge
 * base takes its default timestamp from the version the policy header set earlier.
 */
package app.policy;

import app.animation.ComposeHelpers;
import app.archive.ByteUtils;
import app.archive.ParamDecoder;
import app.device.DeviceRules;
import app.device.DeviceRulesLog;
import com.peltara.shaded.slf4j.Logger;
import app.monitor.FileMonitorLog;
import app.monitor.FileMonitorPolicy;
import app.monitor.FirmwareRules;
import app.monitor.FirmwareRulesLog;
import app.monitor.FsmLog;
import app.monitor.FsmPolicy;
import app.ota.OtaScanTask;
import app.portscan.PortBindingLog;
import app.portscan.PortRange;
import app.portscan.PortRangeRequirement;
import app.portscan.PortSampleRequirement;
import app.portscan.PortScanBindingPorts;
import app.portscan.PortScanThreshold;
import app.portscan.PortScanThresholdLog;
import app.portscan.PortScanThresholds;
import app.scan8.ClientPlatform;
import app.scan8.DiagnosticsLog;
import app.scan8.GeneralLog;
import app.scan8.HeuristicRuleSet;
import app.scan8.RuleType;
import app.scan8.ScanLogger;
import app.scan8.ScannableTypesParser;
import app.scan8.UtilLog;
import app.telemetry.TelemetryLog;
import app.telemetry.TelemetryPolicy;
import app.vpn.VpnExclusionsLog;
import app.vpn.VpnPackageExclusionsTable;
import stream.hashes.KeyedRuleTable;
import stream.hashes.Range;
import stream.hashes.RangeEnd;
import signatures.ResourceSignatureSet;
import stream.matcher.PatternElement;
import stream.matcher.PatternTable;
import threat.model.ResponseKind;
import threat.model.ThreatCategory;
import threat.model.ThreatRecord;
import threat.model.ThreatStore;
import threat.model.ThreatType;
import whitelist.WhiteListEntry;
import whitelist.WhiteListSource;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;
import java.util.zip.GZIPInputStream;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.tika.mime.MimeTypeException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Has no fields, and all parsing happens in the static parsePolicy, so an instance carries no
 * state between calls.
 */
public final class PolicyParser {
    public PolicyParser() {
    }

    /**
     * Reads a length or element count with ByteUtils.readVarint and accepts it only when it is
     * non-negative and no larger than the bytes still available. With the ByteArrayInputStreams
     * every caller here passes, available() is the number of unread bytes. If 12 bytes remain, a
     * count of 12 passes and 13 throws IOException. Because available() is an int, the cast on
     * return cannot truncate an accepted value.
     */
    private static int readCount(InputStream inputStream) throws IOException {
        long count = ByteUtils.readVarint(inputStream);
        if (count < 0 || count > inputStream.available()) {
            throw new IOException("Invalid count " + count);
        }
        return (int) count;
    }

    // Event codes: 1 = end of document, 2 = start tag, 3 = end tag
    public static void parsePolicy(GZIPInputStream gZIPInputStream, OtaScanTask otaScanTask, ThreatStore threatStore) throws XmlPullParserException, IOException, MimeTypeException {
        // A fresh pull parser is built on every call, and the decompressed bytes are read through
        // an InputStreamReader with the platform default charset. Parser position is therefore
        // local to the call, while results go into the task and store passed in.
        XmlPullParser newPullParser = XmlPullParserFactory.newInstance().newPullParser();
        newPullParser.setInput(new InputStreamReader(gZIPInputStream));
        int eventType;
        // The outer loop advances one event at a time until END_DOCUMENT. Each inner loop below
        // consumes events of its own element and breaks at that element's end tag, so the outer
        // loop resumes just after it.
        do {
            eventType = newPullParser.next();
            if (eventType == 2) {
                String name = newPullParser.getName();
                if (name.equals("policy")) {
                    String version = newPullParser.getAttributeValue("", "version");
                    // Only a version beginning with "3." is accepted: "3.2" passes, while "2.9" or
                    // "30" throws IllegalArgumentException and stops the whole parse before any
                    // later element is read.
                    if (!version.startsWith("3.")) {
                        throw new IllegalArgumentException("Invalid version ".concat(version));
                    }
                    // The timestamp attribute becomes otaScanTask.version. Long.parseLong throws
                    // NumberFormatException when it is missing or not numeric. The knowledgebase
                    // branch later copies this value into each record, so this element has to come
                    // first for records to get it.
                    otaScanTask.version = Long.parseLong(newPullParser.getAttributeValue("", "timestamp"));
                } else if (name.equals("heuristic-group")) {
                    ClientPlatform platform = ClientPlatform.ANDROID;
                    // Integer.parseInt on the id attribute throws NumberFormatException if the
                    // attribute is absent or not a number, which ends the parse for the whole
                    // document.
                    int groupId = Integer.parseInt(newPullParser.getAttributeValue("", "id"));
                    // Heuristic types already read in this group
                    HashSet<Integer> types = new HashSet<>();
                    int groupEvent;
                    // Consumes events until this group's end tag or the end of the document. Start
                    // tags other than heuristic, and any text or end tags between them, are passed
                    // over.
                    do {
                        groupEvent = newPullParser.next();
                        if (groupEvent != 2) {
                            if (groupEvent == 3 && newPullParser.getName().equals("heuristic-group")) {
                                break;
                            }
                        } else if (newPullParser.getName().equals("heuristic")) {
                            // A group whose id equals the Android platform id is dispatched by
                            // heuristic type. Any other id falls through to the fixed-id branches
                            // below, which are only tested after this comparison fails.
                            if (groupId == platform.getId()) {
                                int heuristicType = Integer.parseInt(newPullParser.getAttributeValue("", "type"));
                                // A type above 100 replaces its base type; a base type is not applied once its replacement was read
                                boolean applies = heuristicType < 100 && !types.contains(heuristicType + 100)
                                        || heuristicType > 100;
                                // Worked through the applies rule above: if 101 was read earlier
                                // in this group, a later 1 is still parsed but not applied, since
                                // 101 is in types. If 1 comes first, it is applied and a later 101
                                // overwrites the same slot, so the replacement wins in either
                                // order.
                                switch (heuristicType) {
                                    case 1:
                                    case 2:
                                    case 3:
                                    case 101:
                                    case 102:
                                    case 103:
                                        // nextTag skips whitespace and expects param to be the
                                        // heuristic's first child. If the next tag is something
                                        // else, nothing is parsed for this heuristic and the task
                                        // field keeps its previous value.
                                        if (newPullParser.nextTag() == 2 && newPullParser.getName().equals("param")) {
                                            String param = newPullParser.nextText();
                                            if (param != null && !param.isEmpty()) {
                                                // The param text is turned into bytes with the
                                                // platform default charset and passed through
                                                // ParamDecoder. The result is read as an entry
                                                // count, then per entry the optional fields, a
                                                // 20-byte hash, a match count and that many id/value
                                                // pairs.
                                                byte[] data = ParamDecoder.decode(param.getBytes());
                                                ResourceSignatureSet table = new ResourceSignatureSet();
                                                InputStream inputStream = new ByteArrayInputStream(data);
                                                // Because readCount bounds the entry count by the
                                                // decoded length, a count larger than the data fails
                                                // with IOException before the loop starts.
                                                int size = readCount(inputStream);
                                                for (int entryIndex = 0; entryIndex < size; entryIndex++) {
                                                    Optional<Integer> first = Optional.empty();
                                                    Optional<Integer> second = Optional.empty();
                                                    boolean flag;
                                                    // Types above 100 carry three extra numbers per
                                                    // entry before the hash, and the third becomes the
                                                    // flag only when it equals 1. Base types leave both
                                                    // optionals empty and the flag false, so one
                                                    // PatternElement shape serves both layouts.
                                                    if (heuristicType > 100) {
                                                        first = Optional.of((int) ByteUtils.readVarint(inputStream));
                                                        second = Optional.of((int) ByteUtils.readVarint(inputStream));
                                                        flag = (int) ByteUtils.readVarint(inputStream) == 1;
                                                    } else {
                                                        flag = false;
                                                    }
                                                    // The hash has a fixed 20-byte width with no length
                                                    // prefix, and the match count is read directly after
                                                    // it.
                                                    byte[] hash = new byte[20];
                                                    inputStream.read(hash);
                                                    int matchCount = readCount(inputStream);
                                                    PatternElement[] matches = new PatternElement[matchCount];
                                                    for (int matchIndex = 0; matchIndex < matchCount; matchIndex++) {
                                                        int id = (int) ByteUtils.readVarint(inputStream);
                                                        long value = ByteUtils.readVarint(inputStream);
                                                        // Every match of one entry receives the same two
                                                        // optionals and flag, which were read once per entry
                                                        // above, plus its own id and value.
                                                        matches[matchIndex] = new PatternElement(id, value, first, second, flag, false);
                                                    }
                                                    table.signatures.add(new ResourceSignatureSet.ResourceSignature(hash, matches));
                                                }
                                                // The table is built even when it does not apply, so
                                                // the param is consumed either way and only the
                                                // assignment depends on applies. The slot follows
                                                // the base type: 1 and 101 fill primaryStore, 2 and
                                                // 102 secondaryStore, 3 and 103 tertiaryStore.
                                                if (applies) {
                                                    switch (heuristicType) {
                                                        case 1:
                                                        case 101:
                                                            otaScanTask.primaryStore = table;
                                                            break;
                                                        case 2:
                                                        case 102:
                                                            otaScanTask.secondaryStore = table;
                                                            break;
                                                        case 3:
                                                        case 103:
                                                            otaScanTask.tertiaryStore = table;
                                                            break;
                                                        default:
                                                            break;
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case 4:
                                    case 104: {
                                        Logger log = GeneralLog.log;
                                        if (newPullParser.nextTag() == 2 && newPullParser.getName().equals("param")) {
                                            String param = newPullParser.nextText();
                                            if (param != null && !param.isEmpty()
                                                    && (heuristicType == 4 || heuristicType == 104)) {
                                                byte[] data = ParamDecoder.decode(param.getBytes());
                                                PatternTable patternTable = new PatternTable(0);
                                                // PatternTable reads its own format from the decoded
                                                // bytes and receives the heuristic type, 4 or 104.
                                                // The finished table replaces
                                                // otaScanTask.patternTable only when applies holds.
                                                patternTable.load(new ByteArrayInputStream(data), heuristicType);
                                                if (applies) {
                                                    otaScanTask.patternTable = patternTable;
                                                }
                                            }
                                        }
                                        break;
                                    }
                                    case 5: {
                                        Logger log = UtilLog.log;
                                        if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                            String param = newPullParser.nextText();
                                            if (param != null && !param.isEmpty()) {
                                                // Each whitelist entry is a 20-byte hash followed by
                                                // a marker number. A marker of 1 means a second
                                                // 20-byte hash follows, and any other value leaves
                                                // the second hash null.
                                                byte[] data = ParamDecoder.decode(param.getBytes());
                                                WhiteListSource whitelist = new WhiteListSource();
                                                InputStream inputStream = new ByteArrayInputStream(data);
                                                int size = readCount(inputStream);
                                                // The entries form a set, so duplicate entries
                                                // collapse, as WhiteListEntry compares by content.
                                                whitelist.entries = new HashSet<>(size);
                                                for (int index = 0; index < size; index++) {
                                                    byte[] hash = new byte[20];
                                                    inputStream.read(hash);
                                                    byte[] secondHash;
                                                    if ((int) ByteUtils.readVarint(inputStream) == 1) {
                                                        secondHash = new byte[20];
                                                        inputStream.read(secondHash);
                                                    } else {
                                                        secondHash = null;
                                                    }
                                                    whitelist.entries.add(new WhiteListEntry(hash, secondHash));
                                                }
                                                // This case stores the whitelist in sessionTracker
                                                // without consulting applies, so each type 5
                                                // heuristic replaces any whitelist stored before it.
                                                otaScanTask.sessionTracker = whitelist;
                                            } else {
                                                // A missing or empty param is only logged, and
                                                // sessionTracker keeps whatever it held before.
                                                UtilLog.log.error("Null data when loading WL");
                                            }
                                        }
                                        break;
                                    }
                                    case 12:
                                    case 112:
                                        if (newPullParser.nextTag() == 2 && newPullParser.getName().equals("param")) {
                                            String param = newPullParser.nextText();
                                            if (param != null && !param.isEmpty()) {
                                                byte[] data = ParamDecoder.decode(param.getBytes());
                                                ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                                                HashMap map = new HashMap<>();
                                                // Layout: a key count, then per key a 20-byte key
                                                // and an entry count. Each entry holds the optional
                                                // fields (type 112 only), two range ends, a match
                                                // count and id/value pairs.
                                                int size = (int) ByteUtils.readVarint(inputStream);
                                                for (int index = 0; index < size; index++) {
                                                    byte[] keyBytes = new byte[20];
                                                    inputStream.read(keyBytes);
                                                    KeyedRuleTable.Key key = new KeyedRuleTable.Key(keyBytes);
                                                    int entryCount = readCount(inputStream);
                                                    KeyedRuleTable.Entry[] entries = new KeyedRuleTable.Entry[entryCount];
                                                    for (int entryIndex = 0; entryIndex < entryCount; entryIndex++) {
                                                        Optional<Integer> first = Optional.empty();
                                                        Optional<Integer> second = Optional.empty();
                                                        boolean flag;
                                                        // Only type 112 reads the per-entry optionals and
                                                        // flag here, while type 12 leaves them empty and the
                                                        // flag false.
                                                        if (heuristicType == 112) {
                                                            first = Optional.of((int) ByteUtils.readVarint(inputStream));
                                                            second = Optional.of((int) ByteUtils.readVarint(inputStream));
                                                            flag = (int) ByteUtils.readVarint(inputStream) == 1;
                                                        } else {
                                                            flag = false;
                                                        }
                                                        // readRangeEnd is called twice in order, lower bound
                                                        // then upper bound, and the pair forms the Range
                                                        // stored with this entry's matches.
                                                        RangeEnd lower = KeyedRuleTable.readRangeEnd(inputStream);
                                                        RangeEnd upper = KeyedRuleTable.readRangeEnd(inputStream);
                                                        Range range = new Range(lower, upper);
                                                        int matchCount = readCount(inputStream);
                                                        PatternElement[] matches = new PatternElement[matchCount];
                                                        for (int matchIndex = 0; matchIndex < matchCount; matchIndex++) {
                                                            int id = (int) ByteUtils.readVarint(inputStream);
                                                            long value = ByteUtils.readVarint(inputStream);
                                                            // Keyed-table matches always pass true as the last
                                                            // argument, unlike hash-table matches, which pass
                                                            // false.
                                                            matches[matchIndex] = new PatternElement(id, value, first, second,
                                                                    flag, true);
                                                        }
                                                        entries[entryIndex] = new KeyedRuleTable.Entry(range, matches);
                                                    }
                                                    // A key that repeats in the data has its arrays
                                                    // concatenated in read order, with repeats detected
                                                    // through Key's equals and hashCode. A key seen
                                                    // first with 2 entries and again with 3 ends with 5,
                                                    // the first 2 leading.
                                                    if (map.containsKey(key)) {
                                                        map.put(key, ArrayUtils.addAll((KeyedRuleTable.Entry[]) map.get(key),
                                                                entries));
                                                    } else {
                                                        map.put(key, entries);
                                                    }
                                                }
                                                // The finished map is handed over as the table's
                                                // rules and replaces otaScanTask.keyedRules only
                                                // when applies holds.
                                                KeyedRuleTable keyedTable = new KeyedRuleTable();
                                                keyedTable.rules = map;
                                                if (applies) {
                                                    otaScanTask.keyedRules = keyedTable;
                                                }
                                            }
                                        }
                                        break;
                                    default:
                                        break;
                                }
                                // Recording the type after parsing is what lets a later base type
                                // see that its replacement, 100 higher, already came. The set is
                                // created per heuristic-group element, so a replacement in another
                                // group has no effect here.
                                types.add(heuristicType);
                            } else if (groupId == 2) {
                                // Group 2 handles only type 6. It builds a PatternTable with the
                                // no-argument constructor, loads it with the fixed value 4, and
                                // stores it in auxPatternTable with no replacement rule.
                                if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) == 6) {
                                    Logger log = DiagnosticsLog.log;
                                    if (newPullParser.nextTag() == 2 && newPullParser.getName().equals("param")) {
                                        String param = newPullParser.nextText();
                                        if (param != null && !param.isEmpty()) {
                                            byte[] data = ParamDecoder.decode(param.getBytes());
                                            PatternTable patternTable = new PatternTable();
                                            patternTable.load(new ByteArrayInputStream(data), 4);
                                            otaScanTask.auxPatternTable = patternTable;
                                        }
                                    }
                                }
                            } else if (groupId == 3) {
                                if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) == 2) {
                                    String version = newPullParser.getAttributeValue("", "version");
                                    // A version attribute that is absent or does not start with
                                    // "1." still runs the loop below. That loop then only skips
                                    // events, and the existing fileTypes are kept.
                                    boolean isVersion1 = version != null && version.startsWith("1.");
                                    int paramEvent;
                                    do {
                                        paramEvent = newPullParser.next();
                                        if (paramEvent != 2) {
                                            // The loop stops at the first param end tag or at end
                                            // of document. The heuristic's own end tag that
                                            // follows is then met by the group loop, which passes
                                            // over it.
                                            if (paramEvent == 3 && newPullParser.getName().equals("param")) {
                                                break;
                                            }
                                        } else if (isVersion1 && newPullParser.getName().equals("scannable_types")) {
                                            // fileTypes is cleared as each scannable_types element
                                            // starts, so types from an earlier scannable_types
                                            // element are discarded when a later one begins.
                                            // ScannableTypesParser works on the same parser, and
                                            // this loop continues from wherever it leaves off.
                                            otaScanTask.fileTypes.clear();
                                            ScannableTypesParser.parseScannableTypes(newPullParser, otaScanTask.fileTypes);
                                        }
                                    } while (paramEvent != 1);
                                }
                            } else if (groupId == 20) {
                                if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) == 21) {
                                    Logger log = FsmLog.log;
                                    if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                        String param = newPullParser.nextText();
                                        if (param != null && !param.isEmpty()) {
                                            byte[] data = ParamDecoder.decode(param.getBytes());
                                            FsmPolicy fsmPolicy = new FsmPolicy();
                                            InputStream inputStream = new ByteArrayInputStream(data);
                                            // Layout: a path count, then per path a byte length
                                            // checked by readCount and that many UTF-8 bytes. Each
                                            // path is wrapped in a File object, which does not
                                            // touch the file system.
                                            int size = readCount(inputStream);
                                            fsmPolicy.files = new ArrayList<>(size);
                                            for (int index = 0; index < size; index++) {
                                                byte[] pathBytes = new byte[readCount(inputStream)];
                                                inputStream.read(pathBytes);
                                                String path = new String(pathBytes, StandardCharsets.UTF_8);
                                                fsmPolicy.files.add(new File(path));
                                            }
                                            otaScanTask.fsmPolicy = fsmPolicy;
                                        } else {
                                            // A missing or empty param is logged, and fsmPolicy
                                            // keeps its previous value.
                                            FsmLog.log.error("Null data when loading FSM");
                                        }
                                    }
                                }
                            } else if (groupId == 30) {
                                if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) == 31) {
                                    Logger log = PortScanThresholdLog.log;
                                    if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                        String param = newPullParser.nextText();
                                        if (param != null && !param.isEmpty()) {
                                            byte[] data = ParamDecoder.decode(param.getBytes());
                                            PortScanThresholds thresholds = new PortScanThresholds();
                                            ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                                            int size = readCount(inputStream);
                                            // Value is read and not used
                                            ByteUtils.readVarint(inputStream);
                                            thresholds.thresholds = new ArrayList<>(size);
                                            for (int index = 0; index < size; index++) {
                                                int value = (int) ByteUtils.readVarint(inputStream);
                                                // Thresholds are positional: the value at index i
                                                // gets whatever kind Kind.fromOrdinal(i) returns. An
                                                // index that maps to UNKNOWN is logged and dropped,
                                                // but its value has already been read, so later
                                                // indexes keep their positions. With size 4 and
                                                // index 2 unknown, three thresholds are kept.
                                                PortScanThreshold.Kind kind = PortScanThreshold.Kind.fromOrdinal(index);
                                                if (kind == PortScanThreshold.Kind.UNKNOWN) {
                                                    Integer unknownIndex = index;
                                                    PortScanThresholds.log.warn("Unknown port scan index {}. Will be ignored.",
                                                            unknownIndex);
                                                } else {
                                                    thresholds.thresholds.add(new PortScanThreshold(kind, value));
                                                }
                                            }
                                        } else {
                                            PortScanThresholdLog.log.error("Null data when loading Port Scan Thresholds");
                                        }
                                    }
                                }
                            } else if (groupId == 60) {
                                if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) == 61) {
                                    Logger log = VpnExclusionsLog.log;
                                    if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                        String param = newPullParser.nextText();
                                        if (param != null && !param.isEmpty()) {
                                            byte[] data = ParamDecoder.decode(param.getBytes());
                                            VpnPackageExclusionsTable exclusions = new VpnPackageExclusionsTable();
                                            InputStream inputStream = new ByteArrayInputStream(data);
                                            // Each package is a length-prefixed UTF-8 name and a
                                            // field count, then six numbers: non-private flag, its
                                            // min and max SDK, private flag, its min and max SDK.
                                            int size = (int) ByteUtils.readVarint(inputStream);
                                            for (int index = 0; index < size; index++) {
                                                byte[] nameBytes = new byte[readCount(inputStream)];
                                                inputStream.read(nameBytes);
                                                String packageName = new String(nameBytes, StandardCharsets.UTF_8);
                                                int fieldCount = (int) ByteUtils.readVarint(inputStream);
                                                Logger tableLog = VpnPackageExclusionsTable.log;
                                                // A field count other than 6 is logged and ends the
                                                // loop, and the remaining bytes are left unread.
                                                // Packages read before it stay in the table, which
                                                // is still stored in otaScanTask below.
                                                if (fieldCount != 6) {
                                                    tableLog.error("{} number of exclusion fields {} do not match the expected number",
                                                            "VpnPackageExclusionsTable",
                                                            Integer.valueOf(fieldCount));
                                                    break;
                                                }
                                                boolean excludeNonPrivateIp = (int) ByteUtils.readVarint(inputStream) == 1;
                                                int nonPrivateMinSdk = (int) ByteUtils.readVarint(inputStream);
                                                int nonPrivateMaxSdk = (int) ByteUtils.readVarint(inputStream);
                                                boolean excludePrivateIp = (int) ByteUtils.readVarint(inputStream) == 1;
                                                int privateMinSdk = (int) ByteUtils.readVarint(inputStream);
                                                int privateMaxSdk = (int) ByteUtils.readVarint(inputStream);
                                                // The two range checks are alternatives. An invalid
                                                // non-private range such as min 30, max 28 skips the
                                                // package for both lists even if its private range
                                                // is valid. The private range is checked only when
                                                // the non-private one passes.
                                                if (nonPrivateMinSdk > nonPrivateMaxSdk) {
                                                    tableLog.warn("{} non private ip exclusion package min/max sdk are not valid, min sdk {}, max sdk {}",
                                                            "VpnPackageExclusionsTable",
                                                            Integer.valueOf(nonPrivateMinSdk), Integer.valueOf(nonPrivateMaxSdk));
                                                } else if (privateMinSdk > privateMaxSdk) {
                                                    tableLog.warn("{} private ip exclusion package min/max sdk are not valid, min sdk {}, max sdk {}",
                                                            "VpnPackageExclusionsTable",
                                                            Integer.valueOf(privateMinSdk), Integer.valueOf(privateMaxSdk));
                                                } else {
                                                    // Once both ranges pass, each list gets the package
                                                    // only if its flag was 1, so one package may land in
                                                    // both lists, one of them, or neither.
                                                    if (excludeNonPrivateIp) {
                                                        exclusions.nonPrivateIpExclusions.add(
                                                                new VpnPackageExclusionsTable.Exclusion(packageName,
                                                                        nonPrivateMinSdk, nonPrivateMaxSdk));
                                                    }
                                                    if (excludePrivateIp) {
                                                        exclusions.privateIpExclusions.add(
                                                                new VpnPackageExclusionsTable.Exclusion(packageName,
                                                                        privateMinSdk, privateMaxSdk));
                                                    }
                                                }
                                            }
                                            otaScanTask.vpnPackageExclusions = exclusions;
                                        } else {
                                            VpnExclusionsLog.log.error("Null data when loading vpn package exclusions");
                                        }
                                    }
                                }
                            } else if (groupId == 64) {
                                if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) == 64) {
                                    Logger log = ScanLogger.log;
                                    HeuristicRuleSet ruleSet;
                                    if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                        String param = newPullParser.nextText();
                                        if (param != null && !param.isEmpty()) {
                                            byte[] data = ParamDecoder.decode(param.getBytes());
                                            ruleSet = new HeuristicRuleSet();
                                            InputStream inputStream = new ByteArrayInputStream(data);
                                            // Each rule reads idToExtend, currentRuleId, a type id
                                            // turned into a RuleType by fromOrdinal, and a data
                                            // count bounded by readCount, in that order.
                                            int size = readCount(inputStream);
                                            ruleSet.rules = new ArrayList<>(size);
                                            for (int index = 0; index < size; index++) {
                                                int idToExtend = (int) ByteUtils.readVarint(inputStream);
                                                int currentRuleId = (int) ByteUtils.readVarint(inputStream);
                                                int ruleTypeId = (int) ByteUtils.readVarint(inputStream);
                                                RuleType ruleType = RuleType.fromOrdinal(ruleTypeId);
                                                int dataCount = readCount(inputStream);
                                                List intData = Collections.emptyList();
                                                List stringData = Collections.emptyList();
                                                // Values follow only when the count is positive. INT
                                                // reads dataCount numbers and STRING reads dataCount
                                                // length-prefixed UTF-8 strings. Any other type logs
                                                // its id and reads no values, so both lists stay
                                                // empty while dataCount still records the stated
                                                // count.
                                                if (dataCount > 0) {
                                                    switch (ruleType) {
                                                        case INT: {
                                                            ArrayList values = new ArrayList<>(dataCount);
                                                            intData = values;
                                                            for (int valueIndex = 0; valueIndex < dataCount; valueIndex++) {
                                                                values.add(Integer.valueOf((int) ByteUtils.readVarint(inputStream)));
                                                            }
                                                            break;
                                                        }
                                                        case STRING: {
                                                            ArrayList values = new ArrayList<>(dataCount);
                                                            stringData = values;
                                                            for (int valueIndex = 0; valueIndex < dataCount; valueIndex++) {
                                                                byte[] valueBytes = new byte[readCount(inputStream)];
                                                                inputStream.read(valueBytes);
                                                                values.add(new String(valueBytes, StandardCharsets.UTF_8));
                                                            }
                                                            break;
                                                        }
                                                        default: {
                                                            String message = ComposeHelpers.appendInt("Unknown rule type ", ruleTypeId);
                                                            HeuristicRuleSet.log.info(message);
                                                            break;
                                                        }
                                                    }
                                                }
                                                // Every rule gets both lists. The one that does not
                                                // match its type is the immutable empty list from
                                                // Collections.emptyList, so callers cannot add to
                                                // it.
                                                ArrayList rules = ruleSet.rules;
                                                HeuristicRuleSet.ExtendedHeuristicRule rule = new HeuristicRuleSet.ExtendedHeuristicRule(0);
                                                rule.idToExtend = idToExtend;
                                                rule.currentRuleId = currentRuleId;
                                                rule.ruleType = ruleType;
                                                rule.dataCount = dataCount;
                                                rule.intData = intData;
                                                rule.stringData = stringData;
                                                rules.add(rule);
                                            }
                                        } else {
                                            ScanLogger.log.error("Null data loading extended heuristic rules from policy");
                                            ruleSet = null;
                                        }
                                    } else {
                                        ruleSet = null;
                                    }
                                    // Unlike the other groups, a param that is missing, empty or
                                    // not first sets ruleSet to null, which clears any rule set
                                    // stored by an earlier element.
                                    otaScanTask.ruleSet = ruleSet;
                                }
                            } else {
                                switch (groupId) {
                                    case 40:
                                        if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) == 40) {
                                            Logger log = PortBindingLog.log;
                                            if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                                String param = newPullParser.nextText();
                                                if (param != null && !param.isEmpty()) {
                                                    byte[] data = ParamDecoder.decode(param.getBytes());
                                                    PortScanBindingPorts bindingPorts = new PortScanBindingPorts();
                                                    InputStream inputStream = new ByteArrayInputStream(data);
                                                    // Each entry is a 3-byte protocol name with no
                                                    // length prefix, a required count and a list kind,
                                                    // then either ranges or single ports, each list
                                                    // followed by its score.
                                                    int size = (int) ByteUtils.readVarint(inputStream);
                                                    for (int index = 0; index < size; index++) {
                                                        byte[] protocolBytes = new byte[3];
                                                        inputStream.read(protocolBytes);
                                                        // Exactly three bytes are read, so only "TCP" and
                                                        // "UDP" can match below. Any other name has still
                                                        // been consumed with its whole entry, which keeps
                                                        // the stream in step for the next one.
                                                        String protocol = new String(protocolBytes, StandardCharsets.UTF_8);
                                                        int requiredCount = (int) ByteUtils.readVarint(inputStream);
                                                        int listKind = (int) ByteUtils.readVarint(inputStream);
                                                        Logger bindingLog = PortScanBindingPorts.log;
                                                        // 1: port ranges, otherwise single port samples
                                                        if (listKind == 1) {
                                                            ArrayList<PortRange> ranges = new ArrayList<>();
                                                            int rangeCount = (int) ByteUtils.readVarint(inputStream);
                                                            for (int rangeIndex = 0; rangeIndex < rangeCount; rangeIndex++) {
                                                                int start = (int) ByteUtils.readVarint(inputStream);
                                                                int end = (int) ByteUtils.readVarint(inputStream);
                                                                PortRange range = new PortRange();
                                                                range.start = start;
                                                                range.end = end;
                                                                ranges.add(range);
                                                            }
                                                            int score = (int) ByteUtils.readVarint(inputStream);
                                                            PortRangeRequirement requirement = new PortRangeRequirement();
                                                            new ArrayList<>();
                                                            requirement.ranges = ranges;
                                                            requirement.score = score;
                                                            // requiredCount is capped at the number of ports the
                                                            // ranges cover, each range counting the absolute
                                                            // difference of its bounds plus 1, so reversed
                                                            // bounds count the same. Ranges 1000 to 1009 and
                                                            // 2000 to 2000 give 10 + 1 = 11, and a requiredCount
                                                            // of 20 becomes 11.
                                                            int totalPorts = 0;
                                                            for (PortRange range : ranges) {
                                                                totalPorts += Math.abs(range.end - range.start) + 1;
                                                            }
                                                            if (requiredCount > totalPorts) {
                                                                requiredCount = totalPorts;
                                                            }
                                                            requirement.requiredCount = requiredCount;
                                                            if (protocol.equals("TCP")) {
                                                                bindingPorts.tcpPortRanges.add(requirement);
                                                                bindingLog.debug("{} Adding to tcpPortRanges: {}",
                                                                        "PortScanBindingPorts", requirement);
                                                            } else if (protocol.equals("UDP")) {
                                                                bindingPorts.udpPortRanges.add(requirement);
                                                                bindingLog.debug("{} Adding to udpPortRanges: {}",
                                                                        "PortScanBindingPorts", requirement);
                                                            } else {
                                                                bindingLog.warn("addToPortRangesForProtocol: Protocol {} other than TCP and UDP will be ignored",
                                                                        protocol);
                                                            }
                                                        } else {
                                                            int portCount = (int) ByteUtils.readVarint(inputStream);
                                                            ArrayList<Integer> ports = new ArrayList<>();
                                                            for (int portIndex = 0; portIndex < portCount; portIndex++) {
                                                                ports.add(Integer.valueOf((int) ByteUtils.readVarint(inputStream)));
                                                            }
                                                            int score = (int) ByteUtils.readVarint(inputStream);
                                                            PortSampleRequirement requirement = new PortSampleRequirement();
                                                            new ArrayList<>();
                                                            requirement.ports = ports;
                                                            // Samples cap requiredCount at the list length, so 3
                                                            // ports with a requiredCount of 5 store 3. A port
                                                            // listed twice counts twice toward that length.
                                                            if (requiredCount > ports.size()) {
                                                                requiredCount = ports.size();
                                                            }
                                                            requirement.requiredCount = requiredCount;
                                                            requirement.score = score;
                                                            if (protocol.equals("TCP")) {
                                                                bindingPorts.tcpRequiredPortSamples.add(requirement);
                                                                bindingLog.debug("{} Adding to tcpRequiredPortSamples: {}",
                                                                        "PortScanBindingPorts", requirement);
                                                            } else if (protocol.equals("UDP")) {
                                                                bindingPorts.udpRequiredPortSamples.add(requirement);
                                                                bindingLog.debug("{} Adding to udpRequiredPortSamples: {}",
                                                                        "PortScanBindingPorts", requirement);
                                                            } else {
                                                                bindingLog.warn("addToRequiredPortSamplesForProtocol: Protocol {} other than TCP and UDP will be ignored",
                                                                        protocol);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        break;
                                    case 41: {
                                        // In groups 41 to 44, a heuristic whose type differs from
                                        // the group id leaves the switch at once. Its param is
                                        // then passed over by the group loop.
                                        if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) != 41) {
                                            break;
                                        }
                                        Logger log = FileMonitorLog.log;
                                        if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                            String param = newPullParser.nextText();
                                            if (param != null && !param.isEmpty()) {
                                                byte[] data = ParamDecoder.decode(param.getBytes());
                                                FileMonitorPolicy fileMonitorPolicy = new FileMonitorPolicy();
                                                InputStream inputStream = new ByteArrayInputStream(data);
                                                // Each entry is a length-prefixed UTF-8 name
                                                // followed by type and level numbers, and entries
                                                // keep their read order in the list.
                                                int size = readCount(inputStream);
                                                fileMonitorPolicy.entries = new ArrayList<>(size);
                                                for (int index = 0; index < size; index++) {
                                                    FileMonitorPolicy.Entry entry = new FileMonitorPolicy.Entry();
                                                    byte[] nameBytes = new byte[readCount(inputStream)];
                                                    inputStream.read(nameBytes);
                                                    entry.name = new String(nameBytes, StandardCharsets.UTF_8);
                                                    entry.type = (int) ByteUtils.readVarint(inputStream);
                                                    entry.level = (int) ByteUtils.readVarint(inputStream);
                                                    fileMonitorPolicy.entries.add(entry);
                                                }
                                                otaScanTask.fileMonitorPolicy = fileMonitorPolicy;
                                            } else {
                                                FileMonitorLog.log.error("Null data loading file monitor policy");
                                            }
                                        }
                                        break;
                                    }
                                    case 42: {
                                        if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) != 42) {
                                            break;
                                        }
                                        Logger log = FirmwareRulesLog.log;
                                        if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                            String param = newPullParser.nextText();
                                            if (param != null && !param.isEmpty()) {
                                                byte[] data = ParamDecoder.decode(param.getBytes());
                                                FirmwareRules firmwareRules = new FirmwareRules();
                                                ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                                                // Each firmware rule is four numbers in a fixed
                                                // order: id, enabled (true only for 1), level and
                                                // action.
                                                int size = readCount(inputStream);
                                                firmwareRules.rules = new ArrayList<>(size);
                                                for (int index = 0; index < size; index++) {
                                                    int ruleId = (int) ByteUtils.readVarint(inputStream);
                                                    int enabled = (int) ByteUtils.readVarint(inputStream);
                                                    int level = (int) ByteUtils.readVarint(inputStream);
                                                    int action = (int) ByteUtils.readVarint(inputStream);
                                                    ArrayList rules = firmwareRules.rules;
                                                    FirmwareRules.Rule rule = new FirmwareRules.Rule();
                                                    rule.ruleId = ruleId;
                                                    rule.enabled = enabled == 1;
                                                    rule.level = level;
                                                    rule.action = action;
                                                    rules.add(rule);
                                                }
                                                otaScanTask.firmwareRules = firmwareRules;
                                            } else {
                                                FirmwareRulesLog.log.error("Null data loading firmware rules from policy");
                                            }
                                        }
                                        break;
                                    }
                                    case 43: {
                                        if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) != 43) {
                                            break;
                                        }
                                        Logger log = TelemetryLog.log;
                                        if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                            String param = newPullParser.nextText();
                                            if (param != null && !param.isEmpty()) {
                                                byte[] data = ParamDecoder.decode(param.getBytes());
                                                TelemetryPolicy telemetryPolicy = new TelemetryPolicy();
                                                InputStream inputStream = new ByteArrayInputStream(data);
                                                int size = readCount(inputStream);
                                                telemetryPolicy.entries = new HashMap<>(size);
                                                for (int index = 0; index < size; index++) {
                                                    TelemetryPolicy.Entry entry = new TelemetryPolicy.Entry();
                                                    // Each entry is a property id resolved through
                                                    // fromPropertyId, a value count, then that many
                                                    // length-prefixed UTF-8 strings collected into a
                                                    // set, so a value repeated within one entry
                                                    // collapses.
                                                    entry.property = TelemetryPolicy.Property.fromPropertyId((int) ByteUtils.readVarint(inputStream));
                                                    int valueCount = (int) ByteUtils.readVarint(inputStream);
                                                    entry.values = new HashSet<>();
                                                    for (int valueIndex = 0; valueIndex < valueCount; valueIndex++) {
                                                        HashSet values = entry.values;
                                                        byte[] valueBytes = new byte[readCount(inputStream)];
                                                        inputStream.read(valueBytes);
                                                        values.add(new String(valueBytes, StandardCharsets.UTF_8));
                                                    }
                                                    // Values of a property that was already read are merged into it
                                                    TelemetryPolicy.Entry existing = (TelemetryPolicy.Entry) telemetryPolicy.entries.get(entry.property);
                                                    // For example, a property seen first with {a, b} and
                                                    // later with {b, c} ends as one entry holding {a, b,
                                                    // c}, and the second Entry object is dropped.
                                                    if (existing != null) {
                                                        existing.values.addAll(entry.values);
                                                    } else {
                                                        telemetryPolicy.entries.put(entry.property, entry);
                                                    }
                                                }
                                                otaScanTask.telemetryPolicy = telemetryPolicy;
                                            } else {
                                                TelemetryLog.log.error("Null data when loading telemetry policy");
                                            }
                                        }
                                        break;
                                    }
                                    case 44: {
                                        if (Integer.parseInt(newPullParser.getAttributeValue("", "type")) != 44) {
                                            break;
                                        }
                                        Logger log = DeviceRulesLog.log;
                                        if (newPullParser.nextTag() == 2 && "param".equals(newPullParser.getName())) {
                                            String param = newPullParser.nextText();
                                            if (param != null && !param.isEmpty()) {
                                                byte[] data = ParamDecoder.decode(param.getBytes());
                                                DeviceRules deviceRules = new DeviceRules();
                                                ByteArrayInputStream inputStream = new ByteArrayInputStream(data);
                                                // Device rules carry three numbers per rule: id,
                                                // enabled (true only for 1) and action. Unlike
                                                // firmware rules, they have no level field.
                                                int size = readCount(inputStream);
                                                deviceRules.rules = new ArrayList<>(size);
                                                for (int index = 0; index < size; index++) {
                                                    int ruleId = (int) ByteUtils.readVarint(inputStream);
                                                    int enabled = (int) ByteUtils.readVarint(inputStream);
                                                    int action = (int) ByteUtils.readVarint(inputStream);
                                                    ArrayList rules = deviceRules.rules;
                                                    DeviceRules.Rule rule = new DeviceRules.Rule();
                                                    rule.ruleId = ruleId;
                                                    rule.enabled = enabled == 1;
                                                    rule.action = action;
                                                    rules.add(rule);
                                                }
                                                otaScanTask.deviceRules = deviceRules;
                                            } else {
                                                DeviceRulesLog.log.error("Null data loading device rules from policy");
                                            }
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }
                    } while (groupEvent != 1);
                } else if (name.equals("knowledgebase")) {
                    // The default is whatever otaScanTask.version holds when this element starts.
                    // A policy element earlier in the document supplies it; otherwise records get
                    // the version the task already had.
                    long defaultTimestamp = otaScanTask.version;
                    int knowledgeEvent;
                    do {
                        knowledgeEvent = newPullParser.next();
                        if (knowledgeEvent != 2) {
                            if (knowledgeEvent == 3 && newPullParser.getName().equals("knowledgebase")) {
                                break;
                            }
                        } else if (newPullParser.getName().equals("assessment")) {
                            ThreatRecord record = new ThreatRecord();
                            // The id attribute seeds the record, and a child id element, if
                            // present, overwrites it before the record is stored.
                            record.id = Integer.parseInt(newPullParser.getAttributeValue("", "id"));
                            record.timestamp = defaultTimestamp;
                            int assessmentEvent;
                            do {
                                assessmentEvent = newPullParser.next();
                                if (assessmentEvent != 2) {
                                    if (assessmentEvent == 3 && newPullParser.getName().equals("assessment")) {
                                        // Records are stored only at the assessment end tag and
                                        // only when the id is new. The first assessment with a
                                        // given id wins, and a later duplicate or an id already in
                                        // the store is dropped. An assessment cut off by the end
                                        // of the document is not stored.
                                        if (!threatStore.eventsByIdAlias.containsKey(record.id)) {
                                            threatStore.eventsByIdAlias.put(record.id, record);
                                        }
                                        break;
                                    }
                                } else {
                                    String assessmentEventName = newPullParser.getName();
                                    // The code family and linked assessment values are read but not kept
                                    if (assessmentEventName.equals("id")) {
                                        record.id = Integer.parseInt(newPullParser.nextText());
                                    } else if (assessmentEventName.equals("code_family_version_name")) {
                                        Optional.of(newPullParser.nextText());
                                    } else if (assessmentEventName.equals("code_family_id")) {
                                        Optional.of(Long.parseLong(newPullParser.nextText()));
                                    } else if (assessmentEventName.equals("code_family_name")) {
                                        Optional.of(newPullParser.nextText());
                                    } else if (assessmentEventName.equals("linked_assessment_id")) {
                                        Optional.of(Long.parseLong(newPullParser.nextText()));
                                    } else if (assessmentEventName.equals("type")) {
                                        String category = newPullParser.nextText();
                                        HashMap<String, ThreatCategory> registry = ThreatCategory.BY_NAME;
                                        ThreatCategory threatCategory;
                                        synchronized (ThreatCategory.class) {
                                            // getOrCreate is called while holding the
                                            // ThreatCategory class lock, with -1 and the element
                                            // text, and the category it returns is set on the
                                            // record.
                                            threatCategory = ThreatCategory.getOrCreate(-1, category);
                                        }
                                        record.category = threatCategory;
                                    } else if (assessmentEventName.equals("name")) {
                                        record.name = newPullParser.nextText();
                                    } else if (assessmentEventName.equals("classification")) {
                                        String altId = newPullParser.getAttributeValue("", "alt_id");
                                        // Java evaluates arguments left to right, so the id is
                                        // read from the start tag before nextText moves the parser
                                        // past it. alt_id takes precedence over id when both are
                                        // present.
                                        record.threatType = ThreatType.getOrCreate(altId != null ? Integer.parseInt(altId)
                                                : Integer.parseInt(newPullParser.getAttributeValue("", "id")),
                                                newPullParser.nextText());
                                    } else if (assessmentEventName.equals("platform")) {
                                        // Element names and record fields differ here: platform
                                        // text goes to path, tag text to hash and variant text to
                                        // signature.
                                        record.path = newPullParser.nextText();
                                    } else if (assessmentEventName.equals("tag")) {
                                        record.hash = newPullParser.nextText();
                                    } else if (assessmentEventName.equals("variant")) {
                                        record.signature = newPullParser.nextText();
                                    } else if (assessmentEventName.equals("severity")) {
                                        record.severity = new ThreatRecord.Severity(Integer.parseInt(newPullParser.nextText()));
                                    } else if (assessmentEventName.equals("response")) {
                                        // As with classification, the id attribute is read before
                                        // nextText advances the parser, and both values go to
                                        // ResponseKind.of.
                                        record.source = ResponseKind.of(
                                                Integer.parseInt(newPullParser.getAttributeValue("", "id")),
                                                newPullParser.nextText());
                                    } else if (assessmentEventName.equals("summary")) {
                                        // The summary and details texts are read and discarded,
                                        // and the record keeps nothing from them.
                                        newPullParser.nextText();
                                    } else if (assessmentEventName.equals("details")) {
                                        newPullParser.nextText();
                                    }
                                }
                            } while (assessmentEvent != 1);
                        }
                    } while (knowledgeEvent != 1);
                } else if (name.equals("filetypes")) {
                    // File type definitions are parsed by MimeTypesXmlParser on the same parser
                    // and task. The outer loop continues from wherever that call leaves the
                    // parser.
                    MimeTypesXmlParser.parseMimeTypes(newPullParser, otaScanTask);
                }
            }
        } while (eventType != 1);
    }
}
