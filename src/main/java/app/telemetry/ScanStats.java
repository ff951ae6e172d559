/*
 * Keeps failover usage counters and three string-keyed tallies that count how often each value was
 * seen. Data comes in three ways: update reads a scanner state, readJson reads stored JSON, and
 * mergeFrom folds in another instance. update sends the last status code to useReasons, the last
 * scan result to queryResults and the verdict to scanResults.
 */
package app.telemetry;

import java.util.AbstractMap;
import java.util.HashMap;
import java.util.Iterator;

import garvorix.MindScanner;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Usage counters with per-reason, per-query-result and per-scan-result tallies.
 */
public final class ScanStats {
    public final HashMap<String, Integer> useReasons = new HashMap<>();
    public final HashMap<String, Integer> queryResults = new HashMap<>();
    public final HashMap<String, Integer> scanResults = new HashMap<>();
    public int available = 0;
    public int used = 0;
    public int retries = 0;
    public int useCount = 0;

    /**
     * Adds each source count into the destination. A key in both maps is summed only when both
     * values are non-null; otherwise the destination value stays. A key missing from the
     * destination is copied as is, even a null. Example: dest {a=2} and src {a=3, b=1} give {a=5,
     * b=1}.
     */
    public static void mergeCounts(HashMap<String, Integer> dest,
                                   HashMap<String, Integer> src) {
        if (dest == null || src == null) {
            return;
        }

        for (String key : src.keySet()) {
            Integer value = src.get(key);
            if (dest.containsKey(key)) {
                Integer destValue = dest.get(key);
                if (destValue != null && value != null) {
                    dest.put(key, destValue + value);
                }
            } else {
                ((AbstractMap) dest).put(key, value);
            }
        }
    }

    /**
     * A missing key starts at 1 and an existing key gains 1. A key mapped to null stays unchanged.
     * The map is raw, so a value that is not an Integer throws ClassCastException.
     */
    public static void increment(String key, HashMap map) {
        if (!map.containsKey(key)) {
            map.put(key, 1);
            return;
        }

        if (map.get(key) != null) {
            int v = (Integer) map.get(key);
            map.put(key, v + 1);
        }
    }

    /**
     * Copies every key of the JSON object with put, overwriting same-named keys. A value that
     * getInt cannot read is printed and stored as null, which mergeCounts and increment then leave
     * unsummed.
     */
    public static void parseCounts(HashMap<String, Integer> map, JSONObject jsonObject) {
        Iterator<String> iter = jsonObject.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            Integer value = null;
            try {
                value = jsonObject.getInt(key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            map.put(key, value);
        }
    }

    /**
     * available and used take the other instance's latest flags. useCount, retries and the three
     * tallies accumulate.
     */
    public final void mergeFrom(ScanStats o) {
        this.available = o.available;
        this.used = o.used;
        this.useCount += o.useCount;
        this.retries += o.retries;
        mergeCounts(this.queryResults, o.queryResults);
        mergeCounts(this.scanResults, o.scanResults);
        mergeCounts(this.useReasons, o.useReasons);
    }

    /**
     * A missing key throws JSONException, possibly after some fields have already been set.
     */
    public final void readJson(JSONObject json) throws JSONException {
        available = json.getInt("available");
        useCount = json.getInt("usecount");
        used = json.getInt("used");
        retries = json.getInt("retries");

        // Each tally is stored as a JSON string that must be parsed again, not as a nested object.
        String queryResults = json.getString("queryresults");
        JSONObject queryResultsJSON = new JSONObject(queryResults);
        parseCounts(this.queryResults, queryResultsJSON);

        String scanResults = json.getString("scanresults");
        JSONObject scanResultsJSON = new JSONObject(scanResults);
        parseCounts(this.scanResults, scanResultsJSON);

        String useReasons = json.getString("usereasons");
        JSONObject useReasonsJSON = new JSONObject(useReasons);
        parseCounts(this.useReasons, useReasonsJSON);
    }

    /**
     * useCount and retries grow only while failover is active. After that, each non-null string
     * adds one to its own tally.
     */
    public final void update(MindScanner.ScanState info) {
        available = info.failOver ? 1 : 0;
        used = info.failOverActive ? 1 : 0;
        if (used == 1) {
            useCount++;
            retries += info.failOverRetries;
        }
        if (info.lastStatusCode != null)
            increment(info.lastStatusCode, useReasons);
        if (info.lastScanResult != null) {
            increment(info.lastScanResult, queryResults);
        }
        if (info.verdict != null) {
            increment(info.verdict, scanResults);
        }
    }
}
