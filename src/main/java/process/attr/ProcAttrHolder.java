package process.attr;

import com.peltara.shaded.slf4j.Logger;

import app.logging.LoggerProvider;
import filesystem.MountStreamOpener;

/**
 * Each instance creates and keeps its own MountStreamOpener; none is shared between holders.
 */
public final class ProcAttrHolder {
    public static final Logger LOG = LoggerProvider.getLogger(MemoryMapParser.class.getName());
    public final MountStreamOpener processInfo;

    public ProcAttrHolder() {
        MountStreamOpener mountStreamOpener = new MountStreamOpener();
        this.processInfo = mountStreamOpener;
    }
}
