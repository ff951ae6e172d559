package app.logging2

import java.text.SimpleDateFormat
import java.util.Locale

/** Holds a lazily created timestamp formatter. */
public object LogTimestamps {
    /**
     * Built on first access and reused; the ROOT locale keeps the output independent of the device
     * locale.
     */
    private val formatter by lazy { SimpleDateFormat("HH:mm:ss.SSS", Locale.ROOT) }
}
