/*
 * Bundles a MemoryMapParser, a ProcAttrHolder and a NoOpHolder, each created fresh by the
 * constructor, with a fixed list of two lookup strings.
 */
package app.procmem;

import app.device2.NoOpHolder;
import com.peltara.shaded.slf4j.LoggerFactory;

import com.peltara.shaded.slf4j.Logger;

import java.util.List;

import process.attr.MemoryMapParser;
import process.attr.ProcAttrHolder;

public final class ScanEngine {

    public static final Logger LOG = LoggerFactory.getLogger(ScanEngine.class.getName());

    /**
     * Built once at class load and shared by every instance.
     */
    public static final List<String> lookupKeys = kq0.t_2.h(new String[]{">$$;6?,,-8:E", ">$$;6?'(3"});

    public final MemoryMapParser scanner;
    public final ProcAttrHolder policy;
    public final NoOpHolder tracker;

    /**
     * Delegates to ScanEngine(int). The int is not read there, so both constructors produce the
     * same state.
     */
    public ScanEngine() {
        this(0);
    }

    public ScanEngine(int i) {
        MemoryMapParser memoryMapParser = new MemoryMapParser(0);
        ProcAttrHolder procAttrHolder = new ProcAttrHolder();
        NoOpHolder rootDetectionLogger = new NoOpHolder();
        this.scanner = memoryMapParser;
        this.policy = procAttrHolder;
        this.tracker = rootDetectionLogger;
    }
}
