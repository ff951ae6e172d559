/*
 * A single-method contract for objects that can be asked to refresh.
 */
package provisioning;

public interface Refreshable {
    public void refresh();
}
