/*
 * Parses one mount-table line by splitting on single spaces: fields 0 to 3 become device, mount
 * point, filesystem type and options, and any later fields are dropped.
 */
package app.mounts;

import java.io.File;

public final class MountEntry
{
    public final String absoluteMountPoint;
    public final String device;
    public final String fsType;
    public final String mountPoint;
    public final String options;

    public MountEntry(final String s) throws Exception {
        final String[] split = s.split(" ");
        this.device = split[0];
        this.mountPoint = split[1];
        this.fsType = split[2];
        this.options = split[3];
        // A line with fewer than four fields throws ArrayIndexOutOfBoundsException before this
        // point.
        this.absoluteMountPoint = new File(this.mountPoint).getAbsolutePath();
    }

    public final String toString() {
        return String.format("%s %s %s %s", this.device, this.mountPoint, this.fsType, this.options);
    }
}
