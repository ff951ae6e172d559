package com.peltara.scan.file.media.id3;

/**
 * How the frame reader reads a tag's frames. DEFAULT reads their headers and skips their content.
 */
public class Id3ReadOptions {
    public static final Id3ReadOptions DEFAULT = new Id3ReadOptions(false);

    public final boolean keepContent;

    public Id3ReadOptions(boolean keepContent) {
        this.keepContent = keepContent;
    }
}
