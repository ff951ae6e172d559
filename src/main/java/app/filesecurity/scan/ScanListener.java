/*
 * Declares no methods and serves as the type of ScanHolder's listener field.
 */
package app.filesecurity.scan;

public interface ScanListener {

}
