/*
 * Holds a static logger and a MountStreamOpener created in the constructor; the logger takes
 * MemoryMapParser's class name, so its entries appear under that name.
 */
package process.attr;

import com.peltara.shaded.slf4j.Logger;

import com.peltara.shaded.slf4j.LoggerFactory;
import filesystem.MountStreamOpener;

public final class ProcAttrHolder {
    public static final Logger LOG = LoggerFactory.getLogger(MemoryMapParser.class.getName());
    public final MountStreamOpener processInfo;

    public ProcAttrHolder() {
        MountStreamOpener mountStreamOpener = new MountStreamOpener();
        this.processInfo = mountStreamOpener;
    }
}
