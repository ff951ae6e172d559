/*
 * Holds what ParsedMetadataExaminationPhase needs: a CertificateChainParser instance and the log
 * sanitizer located through CopyServiceProvider. The phase uses the sanitizer to hide package
 * names in warnings.
 */
package app.verification;

import com.peltara.shaded.slf4j.Logger;

import app.device2.LogSanitizer;
import app.di.components.ServiceLocator;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.services.CopyServiceProvider;

/**
 * Services used by the metadata processing phase of app metadata processing.
 */
public final class MetadataParserServices
{
    public static final Logger logger = LoggerFactory.getLogger(MetadataParserServices.class.getName());

    public final CertificateChainParser certificateChainParser;

    public final LogSanitizer redactor;

    public MetadataParserServices()
    {
        certificateChainParser = new CertificateChainParser();
        redactor = ServiceLocator.locate(CopyServiceProvider.class).getLogSanitizer();
    }
}
