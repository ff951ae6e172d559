/*
 * Callback that receives a new boolean state value when it changes.
 */
package vpn;

public abstract interface BooleanStateListener {
    abstract void onChanged(boolean stateValue);
}
