/*
 * Holds one probing report: the trigger, the probe results, an anomaly list, the network context
 * and a sequence number, with both lists exposed only as unmodifiable views.
 */
package sydanix;

import com.peltara.briletro.enums.AnomalousProperties;
import com.peltara.briletro.enums.ProbingTrigger;
import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.briletro.messages.security.ProbingResult;
import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ProbingReport {
    public static final List<AnomalousProperties> DEFAULT_ANOMALIES;
    public final Logger logger;
    public final List<ProbingResult> results;
    public final List<AnomalousProperties> anomalies;
    public final NetworkContext networkContext;
    public final ProbingTrigger trigger;
    public final int sequence;

    static {
        // DEFAULT_ANOMALIES holds these three values in this order, copied into a fresh list and
        // wrapped so that callers cannot change it.
        AnomalousProperties[] uncompactedAnomalies = new AnomalousProperties[]{AnomalousProperties.HOST_CERTIFICATE, AnomalousProperties.PROTOCOL_PARAMETERS, AnomalousProperties.ROOT_OF_TRUST};
        ArrayList arrayList = new ArrayList();
        Collections.addAll(arrayList, uncompactedAnomalies);
        DEFAULT_ANOMALIES = Collections.unmodifiableList(arrayList);
    }

    public ProbingReport(ProbingTrigger probingTrigger, List<ProbingResult> list, List<AnomalousProperties> list2, NetworkContext networkContext, int i) {
        this.logger = LoggerFactory.getLogger(ProbingReport.class.getName());
        this.trigger = probingTrigger;
        // unmodifiableList wraps the list without copying it, so later changes the caller makes to
        // the passed lists show through results and anomalies. A null list throws
        // NullPointerException here.
        this.results = Collections.unmodifiableList(list);
        this.anomalies = Collections.unmodifiableList(list2);
        this.networkContext = networkContext;
        this.sequence = i;
    }
}
