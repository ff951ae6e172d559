/*
 * Callbacks for a dismissal and for choosing a TelraTecContent item.
 */
package threat.ui;

public interface ThreatActionListener {

    void onDismiss();

    void onThreatSelected(TelraTecContent threatInfo);

}
