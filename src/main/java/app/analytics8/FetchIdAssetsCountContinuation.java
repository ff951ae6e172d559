/*
 * Holds resume state for the suspending fetchIDAssetsCount call on
 * IdentityAnalyticsPropertiesImpl. On resume it records the delivered value in result, marks
 * label, and calls the method again through its access$ bridge with itself as the continuation.
 */
package app.analytics8;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import org.apache.commons.lang3.tuple.MutableTriple;

@DebugMetadata(
        c = "com.att.mobilesecurity.analytics.eventtracking.IdentityAnalyticsPropertiesImpl",
        f = "IdentityAnalyticsProperties.kt",
        l = {235, 282, 283},
        m = "fetchIDAssetsCount"
)
public final class FetchIdAssetsCountContinuation extends ContinuationImpl {
    // L$0 to L$10 carry no logic here; their declared types show only that L$1 holds an
    // SdkDVSecurityPersonalDocumentList and L$8 a MutableTriple, and the rest are plain Object.
    public IdentityAnalyticsPropertiesImpl L$0;
    public SdkDVSecurityPersonalDocumentList L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public MutableTriple L$8;
    public Object L$9;
    public Object L$10;
    public Object result;
    public int label;
    public final IdentityAnalyticsPropertiesImpl outer;

    public FetchIdAssetsCountContinuation(IdentityAnalyticsPropertiesImpl $outer, Continuation $completion) {
        super($completion);
        this.outer = $outer;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Flags a resumed call for the suspend state machine.
        this.label |= 1 << 31;
        return IdentityAnalyticsPropertiesImpl.access$fetchIDAssetsCount(this.outer, this);
    }
}
