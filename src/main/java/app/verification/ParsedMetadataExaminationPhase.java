/*
 * Reads the package name, version code, version name and certificate chains from a material's
 * PackageInfo into a ParsedMetadata stored on the result's profile builder. If the certificates
 * cannot be parsed, a warning is logged with the package name sanitized, and the chain list is
 * left empty instead of failing the material. A null packageInfo throws NullPointerException,
 * which ExaminationPhase.process turns into IGNORE.
 */
package app.verification;

import android.content.pm.PackageInfo;

import com.peltara.newsroom.investigation.InvestigationMaterial;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.Collections;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Extracts the package name, version and certificate chains of an app into its profile.
 */
public final class ParsedMetadataExaminationPhase extends ExaminationPhase
{
    public final Logger logger = LoggerFactory.getLogger(ParsedMetadataExaminationPhase.class);

    public final MetadataParserServices metadataParser;

    public ParsedMetadataExaminationPhase(final MetadataParserServices services)
    {
        metadataParser = services;
    }

    @Override
    public void examine(final InvestigationMaterial material)
    {
        logger.debug("[Newsroom] ParsedMetadataExaminationPhase.conductOnMaterial()");
        final PackageInfo packageInfo = material.packageInfo;
        final String packageName = packageInfo.packageName;
        final int packageVersion = packageInfo.versionCode;
        final String versionName = packageInfo.versionName;

        ArrayList<CertificateChain> certificateChains = null;
        try
        {
            // Throws GeneralSecurityException/IOException
            certificateChains = CertificateChainParser.buildCertificateChains(packageInfo);
        }
        catch (GeneralSecurityException | IOException exception)
        {
            // Warnings go to the MetadataParserServices logger, with the package name passed
            // through the sanitizer.
            MetadataParserServices.logger.warn(
                "Unable to parse certificates for: {}",
                metadataParser.redactor.sanitize(packageInfo.packageName, "* package name removed *"));
        }

        // The list is null only after an exception, so the metadata always receives a list,
        // possibly an empty one.
        if (certificateChains == null)
        {
            certificateChains = new ArrayList<>(0);
        }

        // ParsedMetadata copies this read-only view into its own array.
        final ParsedMetadata parsedMetadata = new ParsedMetadata(
            packageName,
            packageVersion,
            versionName,
            Collections.unmodifiableCollection(certificateChains)
        );
        material.result.profileBuilder.parsedMetadata = parsedMetadata;
    }
}
