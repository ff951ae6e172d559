/*
 * Models a device scan as one of three states, idle, scanning or complete, each a final subclass
 * holding a static INSTANCE, and all usable as a NetworkStateCallback.
 */
package com.att.mobilesecurity.ui.devicescan;

import app.network.viewmodel.NetworkStateCallback;

public abstract class DeviceScanState implements NetworkStateCallback {
    public static final class IdleState extends DeviceScanState {
        public static final IdleState INSTANCE = new IdleState();
    }

    public static final class ScanningState extends DeviceScanState {
        public static final ScanningState INSTANCE = new ScanningState();
    }

    public static final class CompleteState extends DeviceScanState
    {
        public static final CompleteState INSTANCE = new CompleteState();
    }
}
