package com.telteno.ufo;

/**
 * The scanner's answer to a status request: its state code and engine version.
 */
public final class ScanResult2 {
    public final int status;
    public String version;

    public ScanResult2(int status) {
        this.status = status;
    }
}
