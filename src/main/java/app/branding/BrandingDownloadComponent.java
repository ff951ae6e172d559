/*
 * Component interface that extends ApplicationProvider and also hands out the branding download
 * manager.
 */
package app.branding;

import app.config2.ApplicationProvider;

import com.peltara.plugin.campaign.dynamic.branding.download.ValleNoConfigDownloadManager;

public interface BrandingDownloadComponent extends ApplicationProvider {
    ValleNoConfigDownloadManager getBrandingDownloadManager();
}
