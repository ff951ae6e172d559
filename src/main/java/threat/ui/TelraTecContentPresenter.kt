/*
 * Holds the content activity as its view and adds no behavior.
 */
package threat.ui

import com.att.mobilesecurity.ui.my_device.threat_dictionary.content.TelraTecContentActivity

class TelraTecContentPresenter (val view: TelraTecContentActivity) {

}
