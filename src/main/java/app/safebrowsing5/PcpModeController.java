package app.safebrowsing5;

import com.peltara.briletro.messages.safe_browsing.PCPOperatingMode;

/**
 * Contract to enable, disable and refresh the PCP operating mode, and to read it.
 */
public interface PcpModeController {
    void disable();
    void enable();
    PCPOperatingMode getMode();
    void refresh();
}
