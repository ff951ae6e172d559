/*
 * Holds one shared atomic reference to a Sentinel, which starts out empty.
 */
package app.holder5;

import java.util.concurrent.atomic.AtomicReference;

public final class SingletonHolder {

    public static final SingletonHolder INSTANCE = new SingletonHolder();

    public final AtomicReference<Sentinel> ref = new AtomicReference<>();

}
