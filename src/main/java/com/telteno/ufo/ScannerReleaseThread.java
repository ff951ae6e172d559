/*
 * A thread that calls release on each package scanner and then on the full scanner of a
 * ScanServiceImpl, reading the scanner array only when run starts.
 */
package com.telteno.ufo;

import app.scan4.ScanService;

public final class ScannerReleaseThread extends Thread {
    public final ScanServiceImpl service;

    /**
     * 释放所有扫描器
     */
    @Override
    public final void run() {
        ScanService[] scanners = this.service.scanners;
        for (ScanService scanner : scanners) {
            scanner.release();
        }
        this.service.fullScanner.release();
    }

    public ScannerReleaseThread(ScanServiceImpl scanServiceImpl) {
        super();
        this.service = scanServiceImpl;
    }
}
