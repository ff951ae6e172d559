/*
 * Contract for objects that are set up by calling initialize.
 */
package vpn;

public interface Initializable {
    void initialize();
}
