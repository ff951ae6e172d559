/*
 * Declares enabled and analyzing flags with Boolean setters, plus two BehaviorSubject getters.
 */
package root.detection;

import rx.subjects.BehaviorSubject;

public interface RootDetectionState {
    BehaviorSubject getDetectionSubject();

    BehaviorSubject getEnabledSubject();

    boolean isAnalyzing();

    boolean isEnabled();

    void setAnalyzing(Boolean bool);

    void setEnabled(Boolean bool);
}
