/*
 * Callback that receives an accessibility event together with a TaskInfo.
 */
package taskinfo;

import android.view.accessibility.AccessibilityEvent;

public interface TaskInfoListener {

    void onAccessibilityEvent(AccessibilityEvent accessibilityEvent, TaskInfo taskInfo);
}
