/*
 * Wraps a category-to-model map and returns its models as a new list, in HashMap order, which is
 * not fixed.
 */
package app.devicescan2

import app.scan9.ScanResultUtils.ThreatCategory

data class ThreatModels(private val mModelsMap: HashMap<ThreatCategory, ThreatModel>) {

    fun getThreatModels() : ArrayList<ThreatModel> {
        return ArrayList(mModelsMap.values)
    }

}
