/*
 * Creates FileType constants from MIME strings once, when the class is first initialised. Java
 * runs the two field initialisers before the static block, so FileType.of receives the strings in
 * the order they are written.
 */
package mimetype;

import filetype.FileType;

public final class MimeTypes {
    public static final FileType OCTET_STREAM = FileType.of("application/octet-stream");
    public static final FileType JAVA_ARCHIVE = FileType.of("application/java-archive");
    public static final FileType ANDROID_PACKAGE;
    public static final FileType DALVIK_VM;
    public static final FileType ELF_SHARED_OBJECT;
    public static final FileType ELF_EXECUTABLE;
    public static final FileType ELF_UNKNOWN;
    public static final FileType ZIP;
    public static final FileType ANDROID_RESOURCE_XML;
    public static final FileType EICAR;
    public static final FileType VIDEO_3GPP;
    public static final FileType VIDEO_3GPP2;
    public static final FileType VIDEO_MP4;
    public static final FileType AUDIO_MPEG;

    static {
        // The results of the bare calls in this block are kept in no field, so this class gives no
        // handle to them. Only whatever FileType.of itself does with them remains.
        FileType.of("application/vnd.rim.cod");
        // Each blank final static field must be assigned exactly once in this block, and dropping
        // an assignment is a compile error.
        ANDROID_PACKAGE = FileType.of("application/vnd.android.package-archive");
        DALVIK_VM = FileType.of("application/dalvik-vm");
        ELF_SHARED_OBJECT = FileType.of("application/elf-dynamic-shared-object");
        ELF_EXECUTABLE = FileType.of("application/elf-executable");
        ELF_UNKNOWN = FileType.of("application/elf-unknown");
        ZIP = FileType.of("application/zip");
        ANDROID_RESOURCE_XML = FileType.of("application/android-resource+xml");
        FileType.of("Application/android-resource+arsc");
        EICAR = FileType.of("application/eicar");
        FileType.of("application/x-itunes-ipa");
        FileType.of("application/x-macho");
        VIDEO_3GPP = FileType.of("video/3gpp");
        VIDEO_3GPP2 = FileType.of("video/3gpp2");
        VIDEO_MP4 = FileType.of("video/mp4");
        AUDIO_MPEG = FileType.of("audio/mpeg");
        FileType.of("application/vnd.tcpdump.pcap");
        FileType.of("application/json");
        FileType.of("image/jpeg");
        FileType.of("image/png");
        FileType.of("image/webp");
        FileType.of("image/svg+xml");
    }
}
