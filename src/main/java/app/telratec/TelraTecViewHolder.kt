/*
 * Holds a TelraTecActivity reference and has no behavior of its own.
 */
package app.telratec

import com.att.mobilesecurity.ui.my_device.threat_dictionary.TelraTecActivity

class TelraTecViewHolder(val view: TelraTecActivity)
