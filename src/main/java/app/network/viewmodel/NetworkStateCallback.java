/*
 * Empty marker interface: it declares no methods, so implementing it adds no obligations.
 */
package app.network.viewmodel;

public interface NetworkStateCallback {
}
