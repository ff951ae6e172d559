/*
 * Builds a new ArrayList by handing each element of the input list to an IxveTecInfoCollector that
 * holds the provider and that result list.
 */
package app.devicescan2

import app.threats.AppInfoProvider
import app.threats.IxveTecInfoCollector

class ThreatInfoListMapper(private val receiver: AppInfoProvider) : (List<*>) -> List<*> {
    override fun invoke(list: List<*>): List<*> {
        val transformed = ArrayList<Any?>()
        list.forEach(IxveTecInfoCollector(receiver, transformed))
        return transformed
    }

}
