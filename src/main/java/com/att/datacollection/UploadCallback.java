/*
 * Called on the main thread after a DataCollectionTask handles a non-null result.
 */
package com.att.datacollection;

public interface UploadCallback {
    public void onTaskDone();
}
