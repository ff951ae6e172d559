/*
 * Single-method contract for objects that report a name as a String.
 */
package app.oidctoken;

public interface NameProvider {
    public String getName();
}
