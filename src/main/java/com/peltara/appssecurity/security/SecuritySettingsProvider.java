/*
 * Gives one place, on top of ApplicationProvider, from which each group of settings used by the
 * security code can be fetched; implementations decide where each group comes from.
 * getStorageSettings returns a ScanCompleteListener, not a settings type.
 */
package com.peltara.appssecurity.security;

import app.config2.ApplicationProvider;
import scan.incident.ScanCompleteListener;
import settings.LogSettings;
import settings.NotificationSettings;
import settings.QuarantineSettings;
import settings.ReportSettings;
import settings.ScanSettings;
import updates.UpdateSettings;

/**
 * Interface for accessing the various security settings.
 */
public interface SecuritySettingsProvider extends ApplicationProvider {

    ScanSettings getScanSettings();

    QuarantineSettings getQuarantineSettings();

    NotificationSettings getNotificationSettings();

    UpdateSettings getUpdateSettings();

    ReportSettings getReportSettings();

    LogSettings getLogSettings();

    ScanCompleteListener getStorageSettings();

}
