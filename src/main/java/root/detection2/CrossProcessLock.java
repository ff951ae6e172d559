/*
 * Wraps a file channel and its exclusive file lock on one lock file in the app's files directory,
 * so that processes sharing that file serialise on it. acquire opens and locks the file and
 * release unlocks and closes it. Other methods here and elsewhere reuse the two untyped fields to
 * hold unrelated objects, and each method casts them to the type it expects.
 */
package root.detection2;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.o5_2;
import com.google.android.gms.internal.measurement.q_2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

import app.providers.DefaultValueProvider;
import app.providers.ValueProvider;
import app.state.StateChecks;
import app.state.StateHolder;
import app.state.StateInfo;

public final class CrossProcessLock implements k0_2 {
    public Object channel;
    public Object lock;

    public CrossProcessLock(Object channel, Object lock) {
        this.channel = channel;
        this.lock = lock;
    }

    public CrossProcessLock() {
    }

    /**
     * Blocks until the lock is granted, because FileChannel.lock waits for other holders. Any I/O
     * error, Error or overlapping lock is logged and swallowed: whatever was opened is released
     * and closed, and null is returned, so callers must handle a null result.
     */
    public static CrossProcessLock acquire(Context context) {
        FileChannel channel;
        Throwable e;
        FileLock lock = null;
        try {
            File lockFile = new File(context.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(lockFile, "rw").getChannel();
            try {
                lock = channel.lock();
                return new CrossProcessLock(channel, lock);
            } catch (IOException | Error | OverlappingFileLockException e2) {
                e = e2;
            }
        } catch (IOException | Error | OverlappingFileLockException e3) {
            e = e3;
            channel = null;
        }
        Log.e("CrossProcessLock", "encountered error while creating and acquiring the lock, ignoring", e);
        if (lock != null) {
            try {
                lock.release();
            } catch (IOException e4) {
            }
        }
        if (channel != null) {
            try {
                channel.close();
            } catch (IOException e5) {
            }
        }
        return null;
    }

    @Override // com.google.android.gms.internal.measurement.k0_2
    public final o5_2 b(q_2 request) {
        // Passes the lock field, cast to String, together with the request into the channel
        // object, then returns that same object.
        Object obj = this.channel;
        ((o5_2) obj).e((String) this.lock, request);
        return (o5_2) obj;
    }

    /**
     * Reads the state kind from the holder kept in the channel field. Kind 0 yields null. Kind 1
     * checks the value and yields a DefaultValueProvider. Any other kind yields a SharedUtils
     * built with 0.
     */
    public final ValueProvider createProvider() {
        StateInfo stateInfo = ((StateHolder) this.channel).state;
        int i = stateInfo.kind;
        if (i != 0) {
            if (i != 1) {
                return new app.finances.SharedUtils(0);
            }
            StateChecks.check(stateInfo.value);
            return new DefaultValueProvider();
        }
        return null;
    }

    /**
     * Releases the lock before closing its channel; an I/O failure at either step is logged and
     * ignored.
     */
    public final void release() {
        try {
            ((FileLock) this.lock).release();
            ((FileChannel) this.channel).close();
        } catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e);
        }
    }
}
