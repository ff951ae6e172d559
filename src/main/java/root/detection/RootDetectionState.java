package root.detection;

import i11.a_2;

/**
 * Each flag has a boolean getter and a setter taking a boxed Boolean.
 */
public interface RootDetectionState {
    a_2 getDetectionSubject();

    a_2 getEnabledSubject();

    boolean isAnalyzing();

    boolean isEnabled();

    void setAnalyzing(Boolean bool);

    void setEnabled(Boolean bool);
}
