/*
 * Declares an ApplicationProvider extension that also hands out a CandidateFormatter component.
 */
package acquisition.priority;

import app.config2.ApplicationProvider;

import app.candidate.CandidateFormatter;

public interface AcquisitionComponentProvider extends ApplicationProvider {
    CandidateFormatter getComponent();
}
