/*
 * Hands a new file descriptor to the existing Luci on LuciManager's executor; if Luci has not been
 * created yet, getLuci throws LuciException instead.
 */
package com.peltara.net;

import java.util.concurrent.Callable;

public final class SetFdTask implements Callable {

    public final int fd;

    public final LuciManager luciManager;

    public SetFdTask(LuciManager luciManager, int fd) {
        this.luciManager = luciManager;
        this.fd = fd;
    }

    @Override
    public final Object call() throws LuciException {
        this.luciManager.getLuci().setFd(this.fd);
        return null;
    }
}
