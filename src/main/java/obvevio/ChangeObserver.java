/*
 * Observer whose onChanged reads ObveVioFragment.DEFAULT_TAB and ignores the delivered value.
 */
package obvevio;

import androidx.lifecycle.Observer;

public final class ChangeObserver implements Observer
{
  @Override
  public final void onChanged(Object t) {
    int UseCaseConst = ObveVioFragment.DEFAULT_TAB;
  }
}
