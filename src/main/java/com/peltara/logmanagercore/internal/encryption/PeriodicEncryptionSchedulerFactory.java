/*
 * Ties periodic log encryption to the job scheduler. create builds the scheduler over the shared
 * job store, and createTaskExecutor gives the executor run each time the task fires. Each run
 * lists the log directory and encrypts every rotated, not yet encrypted log into a sibling .enc
 * file, which it renames over the original. It reports SUCCESS, or RETRY on the first I/O failure.
 */
package com.peltara.logmanagercore.internal.encryption;

import android.content.Context;

import com.peltara.logmanagercore.LogManagerComponent;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.SecureRandom;

import app.di.components.ServiceLocator;
import app.pelvirex.LogEncryptor;
import app.pelvirex.PeriodicEncryptionScheduler;
import crypto2.Crypto;
import scheduler.api.JobStoreProvider;
import scheduler.api.RetryResult;
import scheduler.api.TaskExecutor;
import scheduler.api.TaskExecutorFactory;

/**
 * Makes the periodic encryption's scheduler and, when its task runs, the executor that encrypts in
 * place each log file that the log writer has rotated out (LookoutLogFile_1.log and older; _0 is
 * the one being written).
 */
public final class PeriodicEncryptionSchedulerFactory implements TaskExecutorFactory {

    public static PeriodicEncryptionScheduler create() {
        return new PeriodicEncryptionScheduler(ServiceLocator.get(JobStoreProvider.class).get());
    }

    @Override
    public TaskExecutor createTaskExecutor(Context context) {
        return task -> {
            LogEncryptor encryptor = new LogEncryptor(Crypto.shared(), new SecureRandom());
            // listFiles returns null when the directory is missing or unreadable; the loop then
            // sees an empty array and the run succeeds.
            File[] files = new File(ServiceLocator.get(LogManagerComponent.class).logManagerProvider()
                    .getLogFilesDirectoryPath()).listFiles();
            try {
                for (File file : files == null ? new File[0] : files) {
                    String name = file.getName();
                    // For example, a _2.log file is encrypted, while _0.log, a file named
                    // otherwise and a file already encrypted are passed over.
                    if (name.startsWith("LookoutLogFile_") && name.endsWith(".log")
                            && !name.equals("LookoutLogFile_0.log") && !LogEncryptor.isEncrypted(file)) {
                        File encrypted = new File(file.getPath() + ".enc");
                        try (InputStream input = new FileInputStream(file);
                             OutputStream output = new FileOutputStream(encrypted)) {
                            encryptor.encryptTo(input, output);
                        }
                        if (!encrypted.renameTo(file)) {
                            throw new IOException("Unable to replace " + file);
                        }
                    }
                }
            } catch (IOException e) {
                // Files encrypted before the failure keep their encrypted form, and isEncrypted
                // skips them when the retry runs.
                return RetryResult.RETRY;
            }
            return RetryResult.SUCCESS;
        };
    }
}
