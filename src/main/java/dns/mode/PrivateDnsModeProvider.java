package dns.mode;

import com.peltara.net.Luci;

/**
 * An interface to fetch the private dns mode.
 */

public interface PrivateDnsModeProvider {
    /**
     * Gives the current private dns mode.
     * @return Luci.PrivateDnsInteropMode
     */
    Luci.PrivateDnsInteropMode getPrivateDnsEncryptionMode();
}
