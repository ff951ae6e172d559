/*
 * Reads a /proc/net/unix-style file and turns each line after the header into a UnixDomainSocket.
 * It returns only sockets for which a SELinux context was found. All lines are read into memory
 * and the file is closed before any parsing starts. A missing file, an unreadable file or a read
 * error gives an empty or partial list, never an exception.
 */
package com.peltara.rootdetectioncore.internal.udsdetection;

import com.peltara.briletro.messages.security.UnixDomainSocket;
import com.peltara.shaded.slf4j.Logger;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.device2.IoUtils;
import app.device2.CharsetConstants;

import filesystem.MountStreamOpener;
import com.peltara.shaded.slf4j.LoggerFactory;

public final class UnixSocketReader {
    private static final String TAG = "[root-detection]";
    public final UdsSocketPeerContextWrapper peerContext;
    public final Logger LOG = LoggerFactory.getLogger(UnixSocketReader.class.getName());
    public final MountStreamOpener fileOpener;
    public static final char[] PROC_NET_UNIX_PATH =
            new char[] {'/', 'p', 'r', 'o', 'c', '/', 'n', 'e', 't', '/', 'u', 'n', 'i', 'x'};
    /**
     * Parsed numbers are mapped to these constants by ordinal, so a type or state of n selects
     * values()[n].
     */
    public static final UnixDomainSocket.Type[] SOCKET_TYPES = UnixDomainSocket.Type.values();
    public static final UnixDomainSocket.State[] SOCKET_STATES = UnixDomainSocket.State.values();

    public UnixSocketReader() {
        peerContext = new UdsSocketPeerContextWrapper();
        fileOpener = new MountStreamOpener();
    }

    public final List<UnixDomainSocket> readSockets(String filename) {
        File procNetUnix = new File(filename);
        // A missing or unreadable file returns the shared empty list without opening anything.
        if (!procNetUnix.exists() || !procNetUnix.canRead()) {
            return Collections.emptyList();
        }

        List<String> sockets = new ArrayList<>();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(
                    new InputStreamReader(fileOpener.openFile(procNetUnix), CharsetConstants.UTF8));
            String line;

            // read away line describing columns
            reader.readLine();
            while ((line = reader.readLine()) != null) {
                sockets.add(new String(line.getBytes(CharsetConstants.UTF8)));
            }

        } catch (IOException e) {
            // Lines read before the failure stay in the list and are still parsed below.
            LOG.warn(
                    "{} exception: {} while reading file: {}",
                    TAG,
                    e.getMessage(),
                    filename);
        } finally {
            // This runs on both the success and the failure path; reader is still null if opening
            // the file threw.
            IoUtils.closeQuietly(reader);
        }

        if (sockets.isEmpty()) {
            return Collections.emptyList();
        }

        List<UnixDomainSocket> unixDomainSockets = new ArrayList<>();

        for (String line : sockets) {
            // strip leading ' ' in order to keep the next split stable
            String[] splits = line.trim().split(":{0,1} ");
            if (splits.length < 7) {
                LOG.warn(
                        "{} unexpected /proc/net/unix format: {}", TAG, Arrays.toString(splits));
                continue;
            }

            UnixDomainSocket uds;
            try {

                // The type is hex, so "0001" gives 1. The raw int is also passed to the context
                // lookup below.
                final int type = Integer.parseInt(splits[4], 16);

                // num goes through Long.valueOf in base 10 and is narrowed to int, while ref_count
                // and flags are read as hex.
                UnixDomainSocket.Builder builder =
                        new UnixDomainSocket.Builder()
                                .num((int) Long.valueOf(splits[0]).longValue())
                                .ref_count(Integer.parseInt(splits[1], 16))
                                .flags(Integer.parseInt(splits[3], 16));
                // A type past the end of the enum leaves the builder's type unset instead of
                // failing the line.
                if (type < SOCKET_TYPES.length) {
                    builder.type(SOCKET_TYPES[type]);
                }
                // State is parsed in base 10, unlike the hex fields, so "01" gives 1.
                final int state = Integer.parseInt(splits[5]);
                if (state < SOCKET_STATES.length) {
                    builder.state(SOCKET_STATES[state]);
                }

                // A seven-field line has no path; otherwise the last field is taken as the path.
                if (splits.length > 7) {
                    builder.path(splits[splits.length - 1]);
                }

                // Only sockets with a non-empty path get a context lookup, so pathless sockets
                // keep a null context and are dropped below.
                if (builder.path != null && builder.path.length() > 0) {
                    String selinuxContext = UdsSocketPeerContextWrapper.getSelinuxContext(type, builder.path);
                    if (selinuxContext != null) {
                        builder.selinux_context(selinuxContext);
                    }
                }
                uds = builder.build();
            } catch (NumberFormatException e) {
                LOG.info("[root-detection] failed to parse line " + line, e);
                continue;
            } catch (Exception ex) {
                // skip lines that cannot be turned into a socket
                continue;
            }
            // A socket without a SELinux context is parsed but not returned.
            if (uds.selinux_context != null) {
                unixDomainSockets.add(uds);
            }
        }
        // A gap between the two counts covers malformed lines, skipped lines and sockets without a
        // context.
        LOG.info(
                "{} lines processed: {} socket details obtained: {}",
                TAG,
                sockets.size(),
                unixDomainSockets.size());

        return unixDomainSockets;
    }
}
