package app.ui4;

import android.view.View;

/**
 * Gives access to the view a component is built on.
 */
public interface HasRootView {
  /**
   * @return The root view of the component
   */
  View getRoot();
}
