/*
 * Single-method contract for an object that can be told to refresh.
 */
package account2;

public interface Refreshable
{

    public void refresh();

}
