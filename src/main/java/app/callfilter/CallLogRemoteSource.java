/*
 * Supplies call-log entries through CallLogService without any network access: getCallLogs parses
 * a JSON array embedded in the source with the injected Moshi instance, then passes the resulting
 * DTO list to CallLogMappers.toCallLogItems to build the CallLogItem list it returns. refresh does
 * nothing, so calling it before or after getCallLogs does not change what is returned, and every
 * call builds its list from the same constant text. The only shared state is the Moshi field, read
 * on each lookup. A null result from either parsing or mapping becomes a HiyaException instead of
 * being returned.
 */
package app.callfilter;

import com.quavidex.client.companion.api.data.dto.CallLogDTO;
import com.quavidex.client.companion.data.CallLogItem;
import com.quavidex.client.companion.exception.HiyaException;

import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds no state besides the Moshi reference, so one instance can answer repeated getCallLogs
 * calls. Nothing is cached: each call parses the whole embedded array again and maps it afresh.
 */
public final class CallLogRemoteSource implements CallLogService {
    /**
     * A null value is stored without a check and only fails, with a NullPointerException, when
     * getCallLogs asks it for an adapter. If this Moshi cannot build an adapter for CallLogDTO,
     * that failure also appears on the first getCallLogs call, not at construction.
     */
    public final Moshi client;
    /**
     * Only stores the reference and creates no adapter, so construction cannot fail because of DTO
     * problems.
     */
    public CallLogRemoteSource(Moshi client) {
        this.client = client;
    }

    /**
     * The body is empty. The data comes from a constant string, so a caller that expects refresh
     * to change the next getCallLogs result will see the same entries.
     */
    @Override
    public void refresh() {

    }

    /**
     * The token and eventLookup arguments are ignored, so any values, including zero or a negative
     * token, give the same result. The parse asks Moshi for an adapter built from
     * Types.newParameterizedType(List.class, CallLogDTO.class), because erasure leaves List.class
     * alone with no element type; the adapter then reads each array element as a CallLogDTO. The
     * text block puts only a line break and spaces before and after the array, which the JSON
     * reader skips. Malformed text makes fromJson throw, and its declared IOException passes
     * straight out of this method.
     */
    @Override
    public List<CallLogItem> getCallLogs(long token, boolean eventLookup) throws HiyaException, IOException {
        // Stub source: parses a fixed sample call log instead of querying a server.
        List<CallLogDTO> dtos = (List<CallLogDTO>)(client.<List<CallLogDTO>>adapter(Types.newParameterizedType(List.class,CallLogDTO.class)).fromJson(
"""
\n    [{
        "eventData": {
            "direction": "Incoming",
            "disposition": "Continue",
            "dispositionReason": "Telemarketer",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": false
        },
        "id": "10496543",
        "identityData": {
            "displayLocation": "Washington",
            "displayName": "Telemarketer",
            "isIdentified": false
        },
        "phone": "+12065550176",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Nuisance",
            "topSpamCategory": 6
        },
        "utcTimestamp": 1630608544
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "EndCall",
            "dispositionReason": "Telemarketer",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "AutoBlocked",
            "verifiedCall": false
        },
        "id": "11251403",
        "identityData": {
            "displayLocation": "Washington",
            "displayName": "Telemarketer",
            "isIdentified": false
        },
        "phone": "+12065550176",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Nuisance",
            "topSpamCategory": 6
        },
        "utcTimestamp": 1630609382
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "EndCall",
            "dispositionReason": "Blacklist",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "ManualBlocked",
            "verifiedCall": true
        },
        "id": "237907",
        "identityData": {
            "displayLocation": "Washington",
            "displayName": "Jordan Parker",
            "isIdentified": true
        },
        "phone": "+14255550101",
        "reputationData": {
            "spamScore": "MediumNotSpam",
            "spamType": "Uncertain"
        },
        "utcTimestamp": 1630609422
    }, {
        "eventData": {
            "destination": "sip:voicemail@carrier.example",
            "direction": "Incoming",
            "disposition": "Route",
            "dispositionReason": "NonContact",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": true
        },
        "id": "240801",
        "identityData": {
            "displayLocation": "Washington",
            "displayName": "Jordan Parker",
            "isIdentified": true
        },
        "phone": "+14255550101",
        "reputationData": {
            "spamScore": "MediumNotSpam",
            "spamType": "Uncertain"
        },
        "utcTimestamp": 1630609518
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "Continue",
            "durationInSeconds": 20,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": true
        },
        "id": "262276",
        "identityData": {
            "displayLocation": "Washington",
            "displayName": "Jordan Parker",
            "isIdentified": true
        },
        "phone": "+14255550101",
        "reputationData": {
            "spamScore": "MediumNotSpam",
            "spamType": "Uncertain"
        },
        "utcTimestamp": 1630610283
    }, {
        "eventData": {
            "destination": "sip:voicemail@carrier.example",
            "direction": "Incoming",
            "disposition": "Route",
            "dispositionReason": "Fraud",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": false
        },
        "id": "12565986",
        "identityData": {
            "displayLocation": "Michigan",
            "displayName": "Fraud Risk",
            "isIdentified": false
        },
        "phone": "+16165550102",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Risk"
        },
        "utcTimestamp": 1630612694
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "Continue",
            "dispositionReason": "Fraud",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": false
        },
        "id": "11291546",
        "identityData": {
            "displayLocation": "Michigan",
            "displayName": "Fraud Risk",
            "isIdentified": false
        },
        "phone": "+16165550102",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Risk"
        },
        "utcTimestamp": 1630612730
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "EndCall",
            "dispositionReason": "Survey",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "AutoBlocked",
            "verifiedCall": false
        },
        "id": "12206873",
        "identityData": {
            "displayLocation": "United Kingdom",
            "displayName": "Survey",
            "isIdentified": false
        },
        "phone": "+441632960103",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Nuisance",
            "topSpamCategory": 7
        },
        "utcTimestamp": 1630612771
    }, {
        "eventData": {
            "destination": "sip:voicemail@carrier.example",
            "direction": "Incoming",
            "disposition": "Route",
            "dispositionReason": "Survey",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": false
        },
        "id": "12567274",
        "identityData": {
            "displayLocation": "United Kingdom",
            "displayName": "Survey",
            "isIdentified": false
        },
        "phone": "+441632960103",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Nuisance",
            "topSpamCategory": 7
        },
        "utcTimestamp": 1630612804
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "Continue",
            "dispositionReason": "Survey",
            "durationInSeconds": 2,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": false
        },
        "id": "12567555",
        "identityData": {
            "displayLocation": "United Kingdom",
            "displayName": "Survey",
            "isIdentified": false
        },
        "phone": "+441632960103",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Nuisance",
            "topSpamCategory": 7
        },
        "utcTimestamp": 1630612825
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "Continue",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": false
        },
        "id": "12219114",
        "identityData": {
            "displayLocation": "Illinois",
            "displayName": "Unlisted",
            "isIdentified": true
        },
        "phone": "+17085550104",
        "reputationData": {
            "spamScore": "MediumNotSpam",
            "spamType": "Uncertain",
            "topSpamCategory": 10
        },
        "utcTimestamp": 1630613765
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "EndCall",
            "dispositionReason": "Blacklist",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "ManualBlocked",
            "verifiedCall": false
        },
        "id": "12219337",
        "identityData": {
            "displayLocation": "Illinois",
            "displayName": "Unlisted",
            "isIdentified": true
        },
        "phone": "+17085550104",
        "reputationData": {
            "spamScore": "MediumNotSpam",
            "spamType": "Uncertain",
            "topSpamCategory": 10
        },
        "utcTimestamp": 1630613784
    }, {
        "eventData": {
            "callPrivacy": "AAAAAAAAAAAAAAAAAAAAALhgVc5g303TlmT8drJw2Do=",
            "destination": "sip:voicemail@carrier.example",
            "direction": "Incoming",
            "disposition": "Route",
            "dispositionReason": "Private",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": true
        },
        "id": "356984",
        "identityData": {
            "displayLocation": "Washington",
            "displayName": "Private Caller",
            "isIdentified": false
        },
        "phone": "+67",
        "reputationData": {
            "spamScore": "MediumNotSpam",
            "spamType": "Uncertain"
        },
        "utcTimestamp": 1630613811
    }, {
        "eventData": {
            "callPrivacy": "AAAAAAAAAAAAAAAAAAAAALhgVc5g303TlmT8drJw2Do=",
            "direction": "Incoming",
            "disposition": "EndCall",
            "dispositionReason": "Blacklist",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "ManualBlocked",
            "verifiedCall": true
        },
        "id": "358123",
        "identityData": {
            "displayLocation": "Washington",
            "displayName": "Private Caller",
            "isIdentified": false
        },
        "phone": "+67",
        "reputationData": {
            "spamScore": "MediumNotSpam",
            "spamType": "Uncertain"
        },
        "utcTimestamp": 1630613852
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "Continue",
            "dispositionReason": "Nonprofit",
            "durationInSeconds": 5,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": false
        },
        "id": "3297912",
        "identityData": {
            "displayLocation": "Oregon",
            "displayName": "Nonprofit",
            "isIdentified": false
        },
        "phone": "+15035550105",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Nuisance",
            "topSpamCategory": 5
        },
        "utcTimestamp": 1630613887
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "EndCall",
            "dispositionReason": "Blacklist",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "ManualBlocked",
            "verifiedCall": false
        },
        "id": "1405955467",
        "identityData": {
            "displayLocation": "Oregon",
            "displayName": "Nonprofit",
            "isIdentified": false
        },
        "phone": "+15035550105",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Nuisance",
            "topSpamCategory": 5
        },
        "utcTimestamp": 1630613917
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "EndCall",
            "dispositionReason": "Blacklist",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "ManualBlocked",
            "verifiedCall": false
        },
        "id": "12220920",
        "identityData": {
            "displayLocation": "Oregon",
            "displayName": "Nonprofit",
            "isIdentified": false
        },
        "phone": "+15035550105",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Nuisance",
            "topSpamCategory": 5
        },
        "utcTimestamp": 1630613919
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "EndCall",
            "dispositionReason": "Nonprofit",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "AutoBlocked",
            "verifiedCall": false
        },
        "id": "12581316",
        "identityData": {
            "displayLocation": "Oregon",
            "displayName": "Nonprofit",
            "isIdentified": false
        },
        "phone": "+15035550105",
        "reputationData": {
            "spamScore": "High",
            "spamType": "Nuisance",
            "topSpamCategory": 5
        },
        "utcTimestamp": 1630613941
    }, {
        "eventData": {
            "direction": "Incoming",
            "disposition": "Continue",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": false
        },
        "id": "12222146",
        "identityData": {
            "displayLocation": "Seattle, WA",
            "displayName": "Seattle,wa",
            "isIdentified": true
        },
        "phone": "+12065550106",
        "reputationData": {
            "spamScore": "MediumNotSpam",
            "spamType": "Uncertain"
        },
        "utcTimestamp": 1630614019
    }, {
        "eventData": {
            "destination": "sip:voicemail@carrier.example",
            "direction": "Incoming",
            "disposition": "Route",
            "dispositionReason": "NonContact",
            "durationInSeconds": 0,
            "eventType": "Call",
            "termination": "Disconnected",
            "verifiedCall": false
        },
        "id": "12222562",
        "identityData": {
            "displayLocation": "Seattle, WA",
            "displayName": "Seattle,wa",
            "isIdentified": true
        },
        "phone": "+12065550106",
        "reputationData": {
            "spamScore": "MediumNotSpam",
            "spamType": "Uncertain"
        },
        "utcTimestamp": 1630614055
    }]
    \
"""));
        // Starts as null so that the single check below covers both a null parse result and a null
        // mapper result. The sample holds 20 entries in ascending utcTimestamp order, with each
        // phone number's entries next to each other. Some keys appear only in some entries:
        // destination only where disposition is Route, callPrivacy only for the two "+67" entries,
        // and dispositionReason is missing from entries 262276, 12219114 and 12222146. CallLogDTO
        // and the mapper must therefore accept entries that lack these keys.
        ArrayList<CallLogItem> logItems = null;
        // fromJson returns null only when the text is the JSON literal null, so the mapper is
        // called only with a real list. With the sample as written, that list has 20 elements. The
        // second argument is passed as null.
        if (dtos != null)
            logItems = CallLogMappers.toCallLogItems(dtos,null);
        // Callers get either a non-null list or an exception, never null. An empty JSON array
        // would parse to an empty, non-null list, so whether that case throws depends only on what
        // the mapper returns for it.
        if (logItems == null)
            throw new HiyaException();
        // Returns the mapper's list as it is, without re-sorting it here. Callers therefore see
        // the entries in whatever order the mapper produces from the ascending-timestamp sample.
        return logItems;
    }
}
