/*
 * MapFunction with two unrelated jobs picked by kind, which each constructor fixes. Kind 0 turns a
 * vendor's BreachAccount into a VendorApplication carrying the vendor's logo URL and an installed
 * flag. Kind 1 is a predicate over strings that also checks a relay receiver's class against the
 * config.
 */
package app.module;

import breach3.VendorApplication;

import app.breach2.BreachAccount;

import com.peltara.commonclient.broadcasts.BroadcastRelayReceiver;

import functions.MapFunction;

import relay.RelayConfig;

public final class BreachMapFunc implements MapFunction {
    public final Object target;
    public final String value;
    public final Object argument;
    public final int kind;

    /**
     * Kind 0: BreachLoadFunc creates one per vendor, so logoUrl and vendorName are the same for
     * every account it maps.
     */
    public BreachMapFunc(BreachManager manager, String logoUrl, String vendorName) {
        kind = 0;
        target = manager;
        value = logoUrl;
        argument = vendorName;
    }

    /**
     * Predicate accepting only values equal to {@code name} while the receiver's class
     * matches the receiver class of {@code config}.
     */
    public BreachMapFunc(RelayConfig config, BroadcastRelayReceiver receiver, String name) {
        this.kind = 1;
        this.value = name;
        this.target = receiver;
        this.argument = config;
    }

    @Override
    public final Object call(Object arg) {
        int methodIdx2 = this.kind;
        String value = this.value;
        Object argument = this.argument;
        Object obj = this.target;
        switch (methodIdx2) {
            case 0:
                {
                    BreachManager that = (BreachManager) obj;
                    String vendorName = (String) argument;
                    BreachAccount userAccount = (BreachAccount) arg;
                    String source = userAccount.getSource();
                    // Installed means the account's username is in the manager's vendorNames, the
                    // set the manager keeps of installed packages.
                    boolean isInstalled = that.vendorNames.contains(userAccount.getUsername());
                    return new VendorApplication(source, value, isInstalled, vendorName);
                }
            default:
                {
                    // The argument is cast to String, so any other type throws ClassCastException
                    // and null throws NullPointerException.
                    BroadcastRelayReceiver receiver = (BroadcastRelayReceiver) obj;
                    RelayConfig config = (RelayConfig) argument;
                    // Predicate: matches the receiver whose class equals the config's receiver class.
                    return ((String) arg).equals(value) && receiver.getClass().equals(config.getReceiverClass());
                }
        }
    }
}
