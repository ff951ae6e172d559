/*
 * Builds a reduced zip copy of a source APK on a background thread and hands its bytes to a reader
 * through a piped stream. The constructor parses the JSON rules into exact-name file filters,
 * lower-cased directory prefixes and Base64-decoded added files, then scans the source zip for
 * matching entries. On success it starts the thread; otherwise it closes what it opened and throws
 * SkeletonException. run copies each matched entry, cut to its preview length and zero-padded to
 * the original size, appends the added files and closes the pipe, which the caller reads through
 * getInputStream.
 */
package com.telteno.ufo.skeleton;

import android.util.Base64;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Objects;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A worker thread implementation - an instance of this class will create a
 * Skeleton APK on-demand and provides its data as input stream.
 *
 * <p>While writing content this class doesn't seek backwards (except
 * for the CentralDirectory). So it might work on 'piped' OutputStream.
 */
public final class SkeletonApkWorker extends Thread
{
    private static final String DEFAULT_CONTENT =
            "ZWNmNDBiMTRhNDI4MDY5NzkyZWE2ZWQ5NTViYjM2MjhjMWM2YWUyYg==";

    /**
     * Copy buffer size; the pipe gets twice this, so the worker can run 128000 bytes ahead of the
     * reader before its writes block.
     */
    private static final int BUFF_SIZE = 64000;

    // Initialization status codes
    public enum InitState
    {
        /**
         * NONE is the only state in which the thread is started and getInputStream returns the
         * pipe; each other value records which constructor step failed.
         */
        NONE(0),
        FILE_NOT_FOUND(-5001),
        ZIPFILE(-5002),
        IO(-5003),
        FILTER(-5004),
        EMPTY_SKELETON(-5005);

        private int code;

        InitState(int code)
        {
            this.code = code;
        }
    }

    /**
     * run treats a positive preview as the number of real bytes to copy from an entry, and zero or
     * less as copying the entry whole.
     */
    public final class PreviewSetting
    {
        public final int preview;

        public PreviewSetting(int preview)
        {
            this.preview = preview;
        }
    }

    /**
     * Pairs a source zip entry with the rule that selected it; these are built in the zip's
     * enumeration order and run writes them in that order.
     */
    public final class IncludedEntry
    {
        public final PreviewSetting filter;
        public final ZipEntry entry;

        public IncludedEntry(PreviewSetting filter, ZipEntry entry)
        {
            this.filter = filter;
            this.entry = entry;
        }
    }

    // Skeleton APK rules. The filter maps contain file names and
    // directory names as keys and preview settings as values
    public final Vector<ZipEntry> writtenEntries;
    public final Vector<IncludedEntry> includedEntries;
    public final HashMap fileFilters, dirFilters;
    /**
     * Maps entry names to already-decoded bytes that run writes after all copied entries.
     */
    public final HashMap addedFiles;

    public InitState status;
    public ZipOutputStream zipOutput;
    public ZipFile apkFile;
    public PipedOutputStream pipeOut;
    public PipedInputStream pipeIn;

    public SkeletonApkWorker(File src, String skeletonDef)
            throws SkeletonException
    {
        super();

        this.writtenEntries = new Vector<>();
        this.includedEntries = new Vector<>();

        this.fileFilters = new HashMap();
        this.dirFilters = new HashMap();
        this.addedFiles = new HashMap();

        setName("SkeletonApkWorker/" + getName());
        status = InitState.NONE;

        Objects.toString(src);

        try
        {
            pipeOut = new PipedOutputStream();
            pipeIn = new PipedInputStream(pipeOut, BUFF_SIZE * 2); // 128K limit in internal buffer

            JSONObject skelObject = new JSONObject(skeletonDef);

            // Without an "APK" object, or with include entries naming neither file nor dir, both
            // filter maps stay empty and the check below turns that into the FILTER status.
            if (skelObject.has("APK"))
            {
                JSONObject objAPK = skelObject.getJSONObject("APK");

                if (objAPK.has("include"))
                {
                    JSONArray filterlist = objAPK.getJSONArray("include");

                    for (int i = 0; i < filterlist.length(); i++)
                    {
                        JSONObject entry = filterlist.getJSONObject(i);

                        // An include entry with both keys counts only as a file rule; a missing
                        // preview becomes 0, meaning the whole entry is copied.
                        if (entry.has("file"))
                        {
                            String name = entry.getString("file");
                            int preview = entry.optInt("preview", 0);
                            fileFilters.put(name, new PreviewSetting(preview));
                        }
                        else if (entry.has("dir"))
                        {
                            String name = entry.getString("dir");
                            int preview = entry.optInt("preview", 0);
                            // Directory prefixes are lower-cased with the default locale here and
                            // compared with lower-cased names below, so directory rules ignore
                            // case while file rules stay case-sensitive.
                            dirFilters.put(name.toLowerCase(Locale.getDefault()), new PreviewSetting(preview));
                        }
                    }
                }

                if (objAPK.has("add"))
                {
                    JSONArray addlist = objAPK.getJSONArray("add");

                    for (int i = 0; i < addlist.length(); i++)
                    {
                        JSONObject addentry = addlist.getJSONObject(i);

                        if (addentry.has("file"))
                        {
                            String addFile = addentry.getString("file");
                            // A file rule without content gets DEFAULT_CONTENT; a repeated name
                            // keeps only the last content, because the map key is replaced.
                            String content = addentry.optString("content", DEFAULT_CONTENT);
                            addedFiles.put(addFile, Base64.decode(content, 0));
                        }
                    }
                }
            }

            // Added files alone are not enough; at least one include rule is needed, or the thrown
            // JSONException maps to FILTER.
            if ((dirFilters.size() == 0) && (fileFilters.size() == 0))
            {
                throw new JSONException("badly formed skeleton apk filter");
            }

            apkFile = new ZipFile(src);
            Enumeration<? extends ZipEntry> entries = apkFile.entries();

            while (entries.hasMoreElements())
            {
                ZipEntry entry = entries.nextElement();
                String filename = entry.getName();
                IncludedEntry e = null;

                // An exact file rule wins over every directory rule; among directory prefixes the
                // first match in HashMap iteration order is taken, so with overlapping prefixes
                // which preview applies depends on that order.
                if (fileFilters.containsKey(entry.getName()))
                {
                    e = new IncludedEntry((PreviewSetting) fileFilters.get(filename), entry);
                }
                else
                {
                    for (Object oPrefix : dirFilters.keySet())
                    {
                        String prefix = (String) oPrefix;

                        if (filename.toLowerCase(Locale.getDefault()).startsWith(prefix))
                        {
                            e = new IncludedEntry((PreviewSetting) dirFilters.get(prefix), entry);
                            break;
                        }
                    }
                }

                if (e != null)
                {
                    includedEntries.add(e);
                }
            }
        }
        catch (FileNotFoundException e)
        {
            status = InitState.FILE_NOT_FOUND;
        }
        catch (ZipException e)
        {
            // ZipException is caught before IOException because it is a subclass; in the reverse
            // order this catch would be unreachable and would not compile.
            status = InitState.ZIPFILE;
        }
        catch (IOException e)
        {
            status = InitState.IO;
        }
        catch (JSONException e)
        {
            status = InitState.FILTER;
        }

        // A well-formed filter that matches no entry in the source zip also fails, as
        // EMPTY_SKELETON.
        if ((status == InitState.NONE) && (includedEntries.size() == 0))
        {
            status = InitState.EMPTY_SKELETON;
        }

        // After start, the thread owns closing the zip file and the pipe; on failure they are
        // closed here before the exception leaves the constructor.
        if (status == InitState.NONE)
        {
            // when start succeeded, close of this stream will be done in the thread
            // no resource cleanup here, just normal start of thread
            start();
        }
        else
        {
            Objects.toString(status);
            // Resource cleanup here
            if (zipOutput != null)
            {
                try
                {
                    zipOutput.close();
                }
                catch (IOException e)
                {
                    e.getMessage();
                }
            }

            if (pipeOut != null)
            {
                try
                {
                    pipeOut.close();
                }
                catch (IOException e)
                {
                    e.getMessage();
                }
            }

            if (apkFile != null)
            {
                try
                {
                    apkFile.close();
                }
                catch (IOException e)
                {
                    e.getMessage();
                }
            }

            throw new SkeletonException("SkeletonAPK init failed");
        }
    }

    /**
     * Swallows the IOException so that cleanup in a finally block cannot replace the outcome
     * already reached.
     */
    public static void closeQuietly(OutputStream output)
    {
        if (output != null)
        {
            try
            {
                output.close();
            }
            catch (IOException ioe)
            {
                ioe.getMessage();
            }
        }
    }

    /**
     * The stream must be read on a thread other than this worker, as piped streams require; the
     * worker blocks once the pipe buffer is full and nobody reads.
     */
    public final PipedInputStream getInputStream()
    {
        if (status != InitState.NONE)
        {
            throw new IllegalStateException("not initialized!");
        }

        return pipeIn;
    }

    @Override
    public final void run()
    {
        HashMap addedFiles = this.addedFiles;
        ZipFile apkFile = this.apkFile;
        PipedOutputStream pipeOut = this.pipeOut;

        try
        {
            byte[] buffer = new byte[BUFF_SIZE];

            // Every written entry gets this same fixed timestamp, so the output does not depend on
            // source entry times or on the current time.
            Calendar calendarTime = new GregorianCalendar(2000, Calendar.FEBRUARY, 1, 1, 1, 1);

            // zipOutput is first created here on the worker thread; before run it is null.
            zipOutput = new ZipOutputStream(pipeOut);

            for (IncludedEntry source : includedEntries)
            {
                source.entry.getName();

                ZipEntry destination = new ZipEntry(source.entry.getName());
                destination.setTime(calendarTime.getTimeInMillis());

                zipOutput.putNextEntry(destination);
                int lengthRead;
                int copySize = 0;
                boolean abort = false;
                InputStream is = apkFile.getInputStream(source.entry);
                int maxSize = source.filter.preview;

                // Example with preview 100 and a 5000-byte entry: the first read returns up to
                // 64000 bytes, 100 are written and copySize reaches 100, then 4900 zero bytes are
                // written and abort ends the loop.
                while (((lengthRead = is.read(buffer)) >= 0) && !abort)
                {
                    if (maxSize > 0)
                    {
                        lengthRead = Math.min(lengthRead, maxSize);
                    }

                    zipOutput.write(buffer, 0, lengthRead);
                    copySize += lengthRead;

                    if ((maxSize > 0) && (copySize >= maxSize))
                    {
                        // pad the rest of the entry with zeros up to its original size
                        long paddingSize = source.entry.getSize() - copySize;
                        // If getSize reports -1 for an unknown size, or a size not above copySize,
                        // paddingSize is at most zero and no zeros are written.
                        byte[] padding = new byte[BUFF_SIZE];

                        for (long offset = 0; offset < paddingSize; /* increment below */)
                        {
                            // Zeros go out in chunks of at most BUFF_SIZE, so the padding array
                            // never needs the whole remaining size.
                            int n = (int) Math.min(paddingSize - offset, BUFF_SIZE);
                            zipOutput.write(padding, 0, n);
                            offset += n;
                        }

                        abort = true;
                    }
                }

                zipOutput.closeEntry();

                writtenEntries.add(destination);
            }

            // write additional files
            for (Object oPath : addedFiles.keySet())
            {
                // Added files follow all copied entries in HashMap key order; a name equal to a
                // copied entry makes putNextEntry throw ZipException for the duplicate, which ends
                // the run through the IOException handler.
                String entryName = (String) oPath;

                ZipEntry destination = new ZipEntry(entryName);
                destination.setTime(calendarTime.getTimeInMillis());

                zipOutput.putNextEntry(destination);
                byte[] content = (byte[]) addedFiles.get(entryName);
                zipOutput.write(content, 0, content.length);
                zipOutput.closeEntry();

                writtenEntries.add(destination);
            }

            // finish writes the central directory, the only part emitted after all entry data.
            zipOutput.finish();
        }
        catch (IOException iox)
        {
            // streams are closed in finally
        }
        finally
        {
            // Closing zipOutput also closes the pipe beneath it; the separate pipeOut close covers
            // a run that failed before zipOutput existed. Either way the reader gets the bytes
            // written so far, then end of stream.
            closeQuietly(zipOutput);
            closeQuietly(pipeOut);

            if (apkFile != null)
            {
                try
                {
                    apkFile.close();
                }
                catch (IOException ioe)
                {
                    ioe.getMessage();
                }
            }
        }
    }
}
