/*
 * Seed for ReceiverMapper kind 1's collect: each call returns a new empty ArrayList, so separate
 * results never share one list.
 */
package app.events6;

import app.rx.functions.ResultCallable;

import java.util.ArrayList;

public final class ListFactory implements ResultCallable {
    @Override
    public final Object call() {
        return new ArrayList();
    }
}
