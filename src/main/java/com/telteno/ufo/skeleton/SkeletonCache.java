/*
 * Keeps a directory under the app cache for skeleton files and bounds how many files it holds.
 * getInstance builds the path from ScanServiceImpl.appContext, creates the directory and only then
 * publishes the instance. getCachedFile returns the path for a package name. When the directory
 * holds 25 or more files, it first trims the files known to CacheDatabase to 10 and, if that
 * removed fewer than 10, trims the unknown files to 10.
 */
package com.telteno.ufo.skeleton;

import app.cache4.CacheDatabase;
import app.cache4.CacheEntry;
import com.telteno.ufo.ScanServiceImpl;
import sorting.FileAgeComparator;
import sorting.IndexEntryComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class SkeletonCache
{
    private static final String FILE_CACHE_DIR = "/skeleton/";
    /**
     * INDEX_MAX is the file count that triggers pruning; INDEX_ENTRIES_MAX is how many files each
     * group may keep.
     */
    private static final int INDEX_MAX = 25;
    private static final int INDEX_ENTRIES_MAX = 10;

    public static SkeletonCache instance;

    public String cacheDir;

    public SkeletonCache()
    {
    }

    /**
     * Static synchronization makes concurrent first calls build one instance; if ensureDirectory
     * throws, instance stays null and the next call tries again.
     */
    public static synchronized SkeletonCache getInstance() throws SkeletonException
    {
        if (instance == null)
        {
            SkeletonCache cache = new SkeletonCache();

            StringBuilder nrDirBuilder = new StringBuilder();
            nrDirBuilder.append(ScanServiceImpl.appContext.getCacheDir().getAbsolutePath());
            nrDirBuilder.append(FILE_CACHE_DIR);

            cache.cacheDir = nrDirBuilder.toString();
            cache.ensureDirectory();

            // only publish the instance once its directory exists
            instance = cache;
        }

        return instance;
    }

    public final File getCachedFile(String packageName)
            throws SkeletonException
    {
        // Recreates the directory if it vanished since getInstance, so the listing below finds it.
        ensureDirectory();

        // cacheDir ends with a slash, so plain concatenation names a file inside it; the file
        // itself is not created here.
        File file = new File(cacheDir + packageName);

        file.getAbsolutePath();
        file.exists();

        synchronized (this)
        {
            CacheDatabase database = CacheDatabase.getInstance(ScanServiceImpl.appContext);
            File folder = new File(cacheDir);
            File[] files = folder.listFiles();

            // Example: 30 files, 18 indexed and 12 unknown; 8 indexed files are deleted, and since
            // 8 is below 10, 2 unknown files are deleted too, leaving 20.
            if (files.length >= INDEX_MAX)
            {
                List<File> filesList = new ArrayList<>();
                Collections.addAll(filesList, files);

                List<CacheEntry> entryList = new ArrayList<>();
                Iterator<File> iter = filesList.iterator();

                // split the cached files into indexed entries and unknown files
                while (iter.hasNext())
                {
                    File f = iter.next();
                    // Files found in CacheDatabase by name move to entryList and leave filesList,
                    // which then holds only the unknown files.
                    CacheEntry entry = database.get(f.getName());

                    if (entry != null)
                    {
                        entryList.add(entry);
                        iter.remove();
                    }
                }

                Collections.sort(entryList, new IndexEntryComparator());
                // Deletes the first entries in IndexEntryComparator order and keeps the last 10,
                // or all of them if there are fewer; each path is rebuilt from the entry's key.
                int deletePartLength = entryList.size() - Math.min(INDEX_ENTRIES_MAX, entryList.size());

                for (int i = 0; i < deletePartLength; i++)
                {
                    CacheEntry entry = entryList.get(i);
                    File deleteFile = new File(cacheDir + entry.key);

                    if (deleteFile.exists())
                    {
                        deleteFile.delete();
                    }
                }

                // Unknown files are pruned only when fewer than 10 indexed files were deleted;
                // with 25 indexed and 20 unknown, 15 indexed go and all 20 unknown stay.
                if (deletePartLength < INDEX_ENTRIES_MAX)
                {
                    Collections.sort(filesList, new FileAgeComparator());
                    deletePartLength = filesList.size() - Math.min(INDEX_ENTRIES_MAX, filesList.size());

                    for (int i = 0; i < deletePartLength; i++)
                    {
                        File deleteFile = filesList.get(i);

                        if (deleteFile.exists())
                        {
                            deleteFile.delete();
                        }
                    }
                }
            }
        }

        return file;
    }

    /**
     * An existing path leaves result true with no further check; a false return from mkdirs
     * becomes SkeletonException.
     */
    public final void ensureDirectory()
            throws SkeletonException
    {
        boolean result = true;

        File cacheDirF = new File(cacheDir);

        if (!cacheDirF.exists())
        {
            result = cacheDirF.mkdirs();
        }

        if (!result)
        {
            throw new SkeletonException("Could not create cache directory");
        }
    }
}
