/*
 * Empty final class whose only role is to implement Classifiable.
 */
package app.devicelock;

import app.account4.Classifiable;

public final class ScannerModuleA implements Classifiable {}
