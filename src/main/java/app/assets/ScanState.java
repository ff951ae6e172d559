/*
 * Abstract handler chain that also carries a scan's configuration: type classification, pattern
 * tables, package digesters, signature extraction, device and platform details, file type lists
 * and a rule set. Every field is public and assigned from outside; none is filled in here.
 */
package app.assets;

import java.util.ArrayList;

import app.scan8.HeuristicRuleSet;
import device.AppsVersion;
import device.OsType;
import device.PlatformVersion;
import app.device2.DeviceInfo;
import display.ScreenSize;
import filetype.FileType;
import filetype.TypeRegistry;
import scan.packages.PackageDigester;
import scan.packages.FileSha1Digester;
import scan.packages.PackageSha1Digester;
import scan.packages.SignatureExtractor;
import stream.matcher.PatternTable;

public abstract class ScanState extends ScanHandlerChain {

    public TypeRegistry classifier;

    public PatternTable patternTable;

    public PatternTable auxPatternTable;

    public FileSha1Digester packageInspector;

    public PackageSha1Digester sha1Digester;

    public SignatureExtractor signatureExtractor;

    public PackageDigester packageDigester;

    /**
     * Zero until some caller records a start time.
     */
    public long startTime = 0;

    /**
     * The policy's version, its timestamp.
     */
    public long version;

    public PlatformVersion platformVersion;

    public ScreenSize screenSize;

    public OsType osType;

    public AppsVersion appsVersion;

    public DeviceInfo deviceInfo;

    /**
     * Both type lists start empty rather than null, so they can be iterated before anything is
     * added.
     */
    public ArrayList<FileType> fileTypes = new ArrayList<>();
    public ArrayList<FileType> ignoredTypes = new ArrayList<>();

    public HeuristicRuleSet ruleSet;

}
