package app.evsaza;

/**
 * Downloads the evsaza service's commands for this device; clear drops what it has downloaded
 * (the registration cache clears it before the command handler runs again).
 */
public interface EvsazaServiceCommandDownloader {
    void clear();
}
