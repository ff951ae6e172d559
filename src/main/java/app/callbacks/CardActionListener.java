/*
 * Declares two card callbacks: binding receives an item type, and rendering receives header state.
 */
package app.callbacks;

import app.ui.state.HeaderState;
import app.ui.state.ItemType;

public interface CardActionListener {
    void onBind(ItemType itemType);

    void onRender(HeaderState headerState);
}
