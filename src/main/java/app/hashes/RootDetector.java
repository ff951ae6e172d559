/*
 * Builds root-detection rules from the OTA storage's pending items and answers whether a given
 * check is active. findRule loads the rules lazily on first use, gating each rule on its enabled
 * flag and the client's build number. checkSelinuxEnforcing combines the SELinux rule with the
 * stored assessment that the rule's assessmentId points to. getRulesOfType works separately,
 * filtering the storage's entries by detection type.
 */
package app.hashes;

import app.config2.BuildInfo2;

import app.di.components.ServiceLocator;

import app.ota.OtaComponent;

import app.ota.OtaStorage;

import app.scan8.HeuristicRuleSet;

import com.peltara.shaded.slf4j.Logger;

import copyservice.CopyServiceProvider;

import firmware.OtaFirmwareConfig;

import java.util.ArrayList;
import java.util.List;

import com.peltara.shaded.slf4j.LoggerFactory;

import threat.model.ResponseKind;
import threat.model.ThreatRecord;

public final class RootDetector {

    public static final Logger LOG = LoggerFactory.getLogger(RootDetector.class.getName());

    public final List<RootDetectionRule> rules;
    public final BuildInfo2 config;
    public final OtaStorage assessments;


    public RootDetector() {
        rules = new ArrayList<>();
        config = ServiceLocator.get(CopyServiceProvider.class).getBuildInfo();
        assessments = ServiceLocator.get(OtaComponent.class).getStorage();
    }


    public final RootDetectionRule findRule(RootDetectionRule.DetectionType detectionType) {
        // The class lock guards the first load so concurrent callers do not both fill the list; if
        // storage yields no usable items, the list stays empty and every call retries the load.
        synchronized (RootDetector.class) {
            if (rules.isEmpty()) {
                loadRules();
            }
        }

        // Linear search: with several rules of one type the first one loaded wins, and null means
        // no rule of that type.
        for (RootDetectionRule rule : rules) {
            if (rule.getDetectionType().equals(detectionType)) {
                return rule;
            }
        }
        return null;
    }

    public final ArrayList<HeuristicRuleSet.ExtendedHeuristicRule> getRulesOfType(RootDetectionRule.DetectionType detectionType) {
        List<HeuristicRuleSet.ExtendedHeuristicRule> rules = assessments.getEntries();
        ArrayList<HeuristicRuleSet.ExtendedHeuristicRule> filteredRules = new ArrayList<>();
        for (HeuristicRuleSet.ExtendedHeuristicRule rule : rules) {
            if (RootDetectionRule.DetectionType.fromOtaId(rule.id).equals(detectionType)) {
                filteredRules.add(rule);
            }
        }

        return filteredRules;
    }

    /**
     * Appends to rules without clearing it, so it relies on findRule calling it only while the
     * list is empty.
     */
    public final void loadRules() {
        List<OtaFirmwareConfig.Rule> allRules = assessments.getPendingItems();

        for (OtaFirmwareConfig.Rule ruleEntry : allRules) {
            int buildNumber = config.buildNumber;
            RootDetectionRule.DetectionType detectionType = RootDetectionRule.DetectionType.fromOtaId(ruleEntry.id);
            RootDetectionRule rule;
            if (detectionType == RootDetectionRule.DetectionType.UNKNOWN) {
                RootDetectionRule.LOG.warn("OTA contains an unknown root detection rule. Likely this means that a new mechanism has been introduced that this version of the client doesn't knowabout. Ignoring, as there is nothing we can do with this rule.");
                rule = null;
            } else {
                // Tracks which required properties are set: bit 1 = enabled, bit 2 = assessmentId
                byte setProperties = (byte) 2;
                if (detectionType == null) {
                    throw new NullPointerException("Null detectionType");
                }
                // A rule is enabled only if the OTA flag is set and this build has reached
                // minBuild; for example, build 120 with minBuild 150 yields a disabled rule that
                // is still added.
                boolean enabled = ruleEntry.enabled && buildNumber >= ruleEntry.minBuild;
                setProperties = (byte) (setProperties | 1);
                long assessmentId = ruleEntry.assessmentId;
                setProperties = (byte) (setProperties | 2);
                // Both flags are set by this point, so setProperties is 3 and the rule is
                // constructed.
                if (setProperties != 3) {
                    StringBuilder missing = new StringBuilder();
                    if ((setProperties & 1) == 0) {
                        missing.append(" enabled");
                    }
                    if ((setProperties & 2) == 0) {
                        missing.append(" assessmentId");
                    }
                    throw new IllegalStateException("Missing required properties:" + missing);
                }
                rule = new AutoValue_RootDetectionRule(detectionType, enabled, assessmentId);
            }
            if (rule != null) {
                rules.add(rule);
            }
            else {
                // Reached only for UNKNOWN types, which therefore log two warnings: the generic
                // one above and this one carrying the id.
                Integer ruleId = ruleEntry.id;
                LOG.warn("{} Unable to process OTA firmware rule: id {}", "[root-detection]", ruleId);
            }
        }
    }

    // Returns whether the SELinux enforcement check is enabled and not overridden by its assessment's response.
    public final boolean checkSelinuxEnforcing() {
        RootDetectionRule.DetectionType detectionType = RootDetectionRule.DetectionType.SELINUX_GETENFORCE;
        // The first call here triggers the lazy rule load.
        RootDetectionRule rule = findRule(detectionType);
        if (rule == null) {
            LOG.error("{} Cannot find rule for {}", "[root-detection]", detectionType);
            return false;
        }
        long assessmentId = rule.getAssessmentId();
        ThreatRecord assessment = assessments.getEntry(assessmentId);

        if (assessment == null) {
            LOG.error("{} Cannot find assessment for {}. Either policy not loaded or assessment missing",
                    "[root-detection]",
                    detectionType);
            return false;
        }
        // A missing rule or assessment has already returned false, so both are present here; an
        // assessment marked known safe, statically or dynamically, suppresses the check.
        return rule.isEnabled()
                && !ResponseKind.KNOW_SAFE.equals(assessment.source)
                && !ResponseKind.DYNAMIC_KNOW_SAFE.equals(assessment.source);
    }
}
