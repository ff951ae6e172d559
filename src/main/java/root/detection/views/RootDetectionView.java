/*
 * Pairs a getter for an Android View with a no-argument refresh().
 */
package root.detection.views;

import android.view.View;

public interface RootDetectionView {
  View getView();

  void refresh();
}
