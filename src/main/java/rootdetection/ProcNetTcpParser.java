/*
 * Reads the kernel TCP tables /proc/net/tcp and /proc/net/tcp6 and turns each data row into an
 * InetSocket. readSockets opens a file through the injected MountStreamOpener, feeds every line to
 * parseLine and keeps only non-null results. parseLine rejects header and malformed rows, and
 * reverseBytes flips the byte order the file stores addresses in. Parse and I/O exceptions are
 * logged rather than passed to readSockets' caller.
 */
package rootdetection;

import app.device2.CharsetConstants;
import app.device2.IoUtils;
import filesystem.MountStreamOpener;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.briletro.messages.security.InetSocket;
import com.peltara.shaded.slf4j.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

import okio.ByteString;

public final class ProcNetTcpParser {
    public static final Logger LOGGER;
    public static final char[] PROC_TCP_PATH;
    public static final char[] PROC_TCP6_PATH;
    /**
     * Column titles of the table's header row; parseLine returns null when field 1 or 2 matches
     * one of them.
     */
    public static final HashSet HEADER_KEYS;
    public final MountStreamOpener fileSystem;

    static {
        LOGGER = LoggerFactory.getLogger(ProcNetTcpParser.class.getName());
        PROC_TCP_PATH = new char[]{'/', 'p', 'r', 'o', 'c', '/', 'n', 'e', 't', '/', 't', 'c', 'p'};
        PROC_TCP6_PATH = new char[]{'/', 'p', 'r', 'o', 'c', '/', 'n', 'e', 't', '/', 't', 'c', 'p', '6'};
        HEADER_KEYS = new HashSet(Arrays.asList("local_address", "remote_address", "rem_address"));
    }

    public ProcNetTcpParser(MountStreamOpener mountStreamOpener) {
        this.fileSystem = mountStreamOpener;
    }

    /**
     * Collapses whitespace runs so fields split cleanly, then accepts only rows of 12 to 17
     * fields. Fields 1 and 2 are hex address:port pairs and field 7 is the uid string. Example:
     * local "0100007F:1F90" decodes to bytes 01 00 00 7F, reversed to 7F 00 00 01, with port
     * 0x1F90 = 8080. Returns null for header rows, a wrong field count, a pair without exactly one
     * colon, or bad port hex; a non-hex address is not caught here.
     */
    public static InetSocket parseLine(String str, InetSocket.Type type) {
        String[] split = str.trim().replaceAll("(\\s)+", " ").split(" ");
        Logger logger = LOGGER;
        if (split.length < 12 || split.length > 17) {
            logger.error("[root-detection] unexpected /proc/net/tcp[{}] format: {}", type, Arrays.toString(split));
            return null;
        } else if (HEADER_KEYS.contains(split[1]) || HEADER_KEYS.contains(split[2])) {
            // Header line of the table
            return null;
        } else {
            String[] split2 = split[1].split(":");
            String[] split3 = split[2].split(":");
            if (split2.length == 2 && split3.length == 2) {
                try {
                    return new InetSocket.Builder().local(reverseBytes(ByteString.Companion.decodeHex(split2[0]))).local_port(Integer.parseInt(split2[1], 16)).remote(reverseBytes(ByteString.Companion.decodeHex(split3[0]))).remote_port(Integer.parseInt(split3[1], 16)).uid(split[7]).type(type).build();
                } catch (NumberFormatException e) {
                    logger.error("[root-detection] failed to parse local port ({" + split[1] + "}) & remote port ({" + split[2] + "})", e);
                    return null;
                }
            } else {
                logger.error("[root-detection] unexpected /proc/net/tcp[{}] format for local ({}) & remote ({}) ip address and port", type, split[1], split[2]);
                return null;
            }
        }
    }

    // Reverses the byte order of an address as it is written in /proc/net/tcp.
    public static ByteString reverseBytes(ByteString byteString) {
        // toByteArray yields a separate array, so swapping in place leaves the input ByteString
        // untouched.
        byte[] u = byteString.toByteArray();
        int length = byteString.getData$okio().length;
        // Swaps mirrored pairs across the midpoint; for 4 bytes i runs 0 and 1, and an odd middle
        // byte stays put.
        for (int i = 0; i < length / 2; i++) {
            byte b = u[i];
            u[i] = u[(length - 1) - i];
            u[(length - 1) - i] = b;
        }
        return ByteString.of(u);
    }

    /**
     * Returns an empty list when the path is missing or unreadable. An exception on any line stops
     * reading that file but keeps the sockets parsed before it, and the reader is closed quietly
     * in every case.
     */
    public final ArrayList readSockets(String str, InetSocket.Type type) {
        ArrayList arrayList = new ArrayList();
        File file = new File(str);
        if (file.exists() && file.canRead()) {
            BufferedReader bufferedReader = null;
            try {
                bufferedReader = new BufferedReader(new InputStreamReader(this.fileSystem.openFile(file), CharsetConstants.utf8));
                while (true) {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        break;
                    }
                    InetSocket parseLine = parseLine(readLine, type);
                    if (parseLine != null) {
                        arrayList.add(parseLine);
                    }
                }
            } catch (Exception e) {
                LOGGER.warn("[root-detection] exception while parsing file: " + str, e);
            } finally {
                IoUtils.closeQuietly(bufferedReader);
            }
        }
        arrayList.size();
        return arrayList;
    }
}
