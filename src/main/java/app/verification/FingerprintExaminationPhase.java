/*
 * Decides whether a stored ApkProfile still matches the installed package. Materials without
 * package information or a source directory are marked for removal. Otherwise a checksum for the
 * package name is read from PackageChecksum. That checksum is compared with the profile's SHA-1,
 * and the profile's split APK paths are compared with those of the ApplicationInfo. A match sets
 * the result to IGNORE; otherwise the new checksum is written into the profile builder.
 * IOException, NoSuchAlgorithmException and SecurityException set the result to REEXAMINE and are
 * logged with the URI passed through the log sanitizer.
 */
package app.verification;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.peltara.newsroom.investigation.InvestigationMaterial;
import com.peltara.newsroom.investigation.InvestigationResult;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.crypto.HashUtils;
import app.device2.LogSanitizer;
import app.device2.PackageChecksum;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.scan2.ApkUtils;
import app.services.CopyServiceProvider;

/**
 * Examination phase comparing the SHA-1 fingerprint and the split sources of an APK with its profile.
 */
public final class FingerprintExaminationPhase extends ExaminationPhase
{
    public static final Logger logger = LoggerFactory.getLogger(FingerprintExaminationPhase.class);

    public final ApkUtils fingerprintCalculator;

    public FingerprintExaminationPhase()
    {
        fingerprintCalculator = new ApkUtils();
    }

    @Override
    public void examine(final InvestigationMaterial material)
    {
        final URI uri = material.uri;
        final InvestigationResult result = material.result;
        final PackageInfo packageInfo = material.packageInfo;

        // Without package information there is nothing to compare, so the material is removed.
        if (packageInfo == null)
        {
            logger.debug("[Newsroom] No information about packageInfo for some app,"
                    + " scheduleToRemove");
            result.action = InvestigationResult.Action.REMOVE;
            return;
        }

        try
        {
            final ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            logger.debug("[Newsroom] FingerprintExaminationPhase.conductOnMaterial() "
                    + "applicationInfo="
                    + applicationInfo);
            // Both applicationInfo and its sourceDir must be present; if either is missing, the
            // material is removed.
            if (applicationInfo == null || applicationInfo.sourceDir == null)
            {
                logger.debug("[Newsroom] FingerprintExaminationPhase.conductOnMaterial() "
                                + "No information about sourceDir for {}",
                        packageInfo.packageName + ", scheduleToRemove");

                result.action = InvestigationResult.Action.REMOVE;
                return;
            }

            // The checksum is looked up by package name, not computed from sourceDir in this
            // method.
            final byte[] fingerprint = PackageChecksum.Signatures.getChecksum(applicationInfo. packageName);
            // A null checksum sets REEXAMINE and logs the URI with paths removed by the sanitizer;
            // a null URI is logged as the word null.
            if(fingerprint == null) {
                result.action = InvestigationResult.Action.REEXAMINE;
                LogSanitizer logSanitizer = ServiceLocator.locate(CopyServiceProvider.class).getLogSanitizer();
                logger.error("Couldn't compute SHA-1 for URI: " + (null == uri ? "null" : logSanitizer.sanitize(uri.toString(), "* URI(s) / path(s) removed *")));
            }
            // Only a true result from sourcesMatch sets IGNORE; a false result leaves the action
            // as it was.
            if (sourcesMatch(material, applicationInfo, fingerprint))
            {
                logger.debug("[Newsroom] FingerprintExaminationPhase.conductOnMaterial() "
                        + "have same SHA1 for {}",
                        packageInfo.packageName + ", ignore");

                result.action = InvestigationResult.Action.IGNORE;
   
            }
            else
            {
                logger.debug("[Newsroom] FingerprintExaminationPhase.conductOnMaterial() "
                                + "have different SHA1 for {}",
                        packageInfo.packageName + ", set new SHA1 and do not ignore");
                // Records the newly read checksum so that the updated profile carries it.
                result.profileBuilder.setSha1(fingerprint);
            }
        }
        catch (final IOException | NoSuchAlgorithmException | SecurityException exception)
        {
            result.action = InvestigationResult.Action.REEXAMINE;
            LogSanitizer logSanitizer = ServiceLocator.locate(CopyServiceProvider.class).getLogSanitizer();
            logger.warn("Couldn't get SHA-1 for URI: " + (null == uri ? "null" : logSanitizer.sanitize(uri.toString(), "* URI(s) / path(s) removed *")), exception);
        }
    }

    /**
     * Returns false when the material has no stored profile, so a new profile receives the
     * checksum. Otherwise both comparisons run and both must hold.
     */
    public boolean sourcesMatch(final InvestigationMaterial material,
                                final ApplicationInfo applicationInfo,
                                final byte[] fingerprint)
            throws
            IOException,
            NoSuchAlgorithmException
    {
        final ApkProfile profile = material.profile;

        if (profile == null)
        {
            return false;
        }

        final boolean sha1Matches = sha1SourcesMatch(profile, fingerprint);
        // The split sources are compared even when the SHA-1 differs
        // Throws NoSuchAlgorithmException, IOException, SecurityException
        final boolean splitsMatch = splitSourcesMatch(profile, applicationInfo);
        return sha1Matches && splitsMatch;
    }

    private boolean sha1SourcesMatch(final ApkProfile profile, final byte[] fingerprint)
    {
        // Arrays.equals counts two null arrays as equal, so a null checksum matches a profile
        // whose stored SHA-1 is null.
        return Arrays.equals(fingerprint, profile.getSha1());
    }

    private boolean splitSourcesMatch(final ApkProfile profile, final ApplicationInfo applicationInfo)
            throws IOException, NoSuchAlgorithmException {
        final List<SplitApk> splits = profile.splits;
        final String[] profileSplitSourceDirs;
        // A profile with no split list is compared as having no split paths.
        if (splits == null)
        {
            profileSplitSourceDirs = null;
        }
        else
        {
            profileSplitSourceDirs = new String[splits.size()];
            for (int index = 0; index < splits.size(); index++)
            {
                profileSplitSourceDirs[index] = splits.get(index).path;
            }
        }
        final String[] infoSplitSourceDirs = applicationInfo.splitSourceDirs;
        return splitSourcesMatch(profileSplitSourceDirs, infoSplitSourceDirs);
    }

    /**
     * Compares two sets of split paths regardless of order. Null and empty arrays are treated
     * alike and lengths must agree. After sorting, each pair is compared by file content when both
     * files exist, or by path text otherwise. Example: {b.apk, a.apk} against {a.apk, b.apk} sorts
     * both to [a.apk, b.apk] and matches when each pair hashes the same.
     */
    static boolean splitSourcesMatch(String[] profileSplitSourceDirs, String[] infoSplitSourceDirs)
            throws IOException, NoSuchAlgorithmException
    {
        // The same reference, including two nulls, matches without further work.
        if (profileSplitSourceDirs == infoSplitSourceDirs)
        {
            return true;
        }

        if (profileSplitSourceDirs == null
                || profileSplitSourceDirs.length == 0)
        {
            return infoSplitSourceDirs == null
                    || infoSplitSourceDirs.length == 0;
        }

        if (infoSplitSourceDirs == null
                || infoSplitSourceDirs.length == 0)
        {
            // The profile has split sources but the installed app has none
            return false;
        }

        // Equal lengths are needed for the index-by-index pairing below.
        if (profileSplitSourceDirs.length != infoSplitSourceDirs.length)
        {
            return false;
        }

        final List<String> profile = Arrays.asList(profileSplitSourceDirs);
        final List<String> info = Arrays.asList(infoSplitSourceDirs);

        // Arrays.asList is backed by the arrays, so sorting also reorders the arrays that were
        // passed in; a null element makes the sort throw NullPointerException.
        Collections.sort(profile);
        Collections.sort(info);

        for (int index = 0; index < info.size(); index++)
        {
            final String profileItem = profile.get(index);
            final String infoItem = info.get(index);
            final File profileFile = new File(profileItem);
            final File infoFile = new File(infoItem);

            // Hashes both files with SHA-1 only when both exist, so the same content at different
            // paths still matches.
            if (profileFile.exists() && infoFile.exists())
            {
                // Throws IOException
                final byte[] profileHash = HashUtils.hashFile(HashUtils.HashAlgorithm.SHA1, new File(profileItem));
                final byte[] infoHash = HashUtils.hashFile(HashUtils.HashAlgorithm.SHA1, new File(infoItem));

                if (!Arrays.equals(profileHash, infoHash))
                {
                    return false;
                }
            }
            else
            {
                // Without both files only the paths can be compared
                if (!profileItem.equals(infoItem))
                {
                    return false;
                }
            }
        }

        return true;
    }
}
