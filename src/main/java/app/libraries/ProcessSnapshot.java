/*
 * Models one read of a process's /proc entry: the leading stat fields, the argument list, the
 * owning uid and gid, and each line of the memory map. ProcStat and MemoryMapEntry each parse a
 * single text line in their constructors and turn any parse failure into ProcParserException,
 * while the outer fields are filled in by the reader that builds the snapshot.
 */
package app.libraries;

import com.peltara.newsroom.telemetry.reporter.libraries.ProcParserException;

import java.util.ArrayList;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.StringTokenizer;
import java.util.regex.Pattern;

/**
 * Contains a snapshot of a process at a given instant in time
 * 
 *
 */
public final class ProcessSnapshot {


    /**
     * Leading fields of /proc/[pid]/stat: pid, comm, state and ppid.
     * 
     */
    static public final class ProcStat {
        public final int pid;
        public final String comm;
        public final String state;
        public final int ppid;

        /**
         * Reads the first four whitespace-separated tokens; too few tokens or a non-numeric pid or
         * ppid becomes ProcParserException, and the rest of the line is ignored.
         */
        public ProcStat(String line) throws ProcParserException {
            StringTokenizer tok = new StringTokenizer(line);
            try {
                pid = Integer.parseInt(tok.nextToken());
                comm = tok.nextToken();
                state = tok.nextToken();
                ppid = Integer.parseInt(tok.nextToken());
            } catch (NoSuchElementException err) {
                throw new ProcParserException(err);
            }  catch (NumberFormatException err) {
                throw new ProcParserException(err);
            }
        }

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append(pid).append(" ");
            buf.append(comm).append(" ");
            buf.append(state).append(" ");
            buf.append(ppid).append(" ");
            buf.append("...");
            return buf.toString();
        }
    }

    /**
     * One line of /proc/[pid]/maps:
     * memory address, permissions, offset, device, inode, pathname
     * 
     *
     */
    final static public class MemoryMapEntry {
        public final String addressRange;
        public final String permissions;
        public final String offset;
        public final String device;
        public final String inode;
        public final String path;

        /**
         * Each field must match its pattern in order, e.g. "7f00-7f10 r-xp 00000000 fd:01 1234
         * /system/lib/libc.so" gives addressRange 7f00-7f10, permissions r-xp, device fd:01, inode
         * 1234; a mismatch or missing token becomes ProcParserException.
         */
        public MemoryMapEntry(String line) throws ProcParserException {
            Scanner scanner = new Scanner(line);
            try {
                addressRange = scanner.next(addressRangePattern);
                permissions = scanner.next(permissionsPattern);
                offset = scanner.next(hexPattern);
                device = scanner.next(devicePattern);
                inode = scanner.next(digitsPattern);
                // Anonymous mappings have no path and get an empty string; only the next
                // whitespace-delimited token is kept, so text after a space in the path is
                // dropped.
                path = (scanner.hasNext()) ? scanner.next() : "";
            } catch (Exception err) {
                throw new ProcParserException(err);
            }
        }

        @Override
        public String toString() {
            StringBuffer buf = new StringBuffer();
            buf.append(addressRange).append("\t");
            buf.append(permissions).append("\t");
            buf.append(offset).append("\t");
            buf.append(device).append("\t");
            buf.append(inode).append("\t");
            buf.append(path).append("\n");
            return buf.toString();
        }
    }

    /**
     * From /proc/[pid]/stat
     */
    public ProcStat stat;
    /**
     * From /proc/[pid]/cmdline
     */
    public ArrayList<String> cmdline;
    /**
     * Owner of /proc/[pid]
     */
    public int uid;
    /**
     * Group owner of /proc/[pid], read together with uid.
     */
    public int gid;

    /**
     * From /proc/[pid]/maps
     */
    public ArrayList<MemoryMapEntry> maps;

    /**
     * dump the snapshot for debugging purposes
     */
    @Override
    public String toString() {
        // cmdline and maps must both be set before calling this, since both are iterated.
        StringBuffer buf = new StringBuffer();
        buf.append("stat: ").append(stat);
        buf.append("\ncmdline: ");
        for (String arg : cmdline) {
            buf.append(arg).append(" ");
        }
        buf.append("\nuid=").append(uid);
        buf.append(" gid=").append(gid);
        buf.append("\nmaps: \n");
        for (MemoryMapEntry entry : maps) {
            buf.append(entry);
        }
        return buf.toString();
    }

    /**
     * These are set when ProcessSnapshot is initialized, which the first MemoryMapEntry
     * constructor's access to them triggers, so they are ready before any parse.
     */
    public final static Pattern addressRangePattern = Pattern.compile("[0-9a-fA-F]+\\-[0-9a-fA-F]+");
    public final static Pattern permissionsPattern = Pattern.compile("[rwxsp-][rwxsp-][rwxsp-][rwxsp-]");
    public final static Pattern hexPattern = Pattern.compile("[0-9a-fA-F]+");
    public final static Pattern devicePattern = Pattern.compile("[0-9a-zA-Z]+\\:[0-9a-zA-Z]+");
    public final static Pattern digitsPattern = Pattern.compile("[0-9]+");

}
