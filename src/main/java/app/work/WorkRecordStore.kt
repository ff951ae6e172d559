/*
 * Keeps work records per generational id behind one lock, and creates each record on its first
 * lookup.
 */
package app.work

import app.work.model.WorkGenerationalId

class WorkRecordStore {
    private val lock = Any()
    private val records = LinkedHashMap<WorkGenerationalId, WorkRecord>()

    operator fun contains(id: WorkGenerationalId): Boolean = synchronized(lock) {
        records.containsKey(id)
    }

    fun getOrCreate(id: WorkGenerationalId): WorkRecord = synchronized(lock) {
        records.getOrPut(id) { WorkRecord(id) }
    }

    fun remove(id: WorkGenerationalId): WorkRecord? = synchronized(lock) {
        records.remove(id)
    }

    fun removeByWorkSpecId(workSpecId: String): List<WorkRecord> = synchronized(lock) {
        // Filtering copies the matches first, so removal does not disturb iteration; ids of two
        // generations sharing one spec are both returned.
        val removed = records
                .filter { it.key.workSpecId == workSpecId }
        removed.keys.forEach { records.remove(it) }
        removed.values.toList()
    }
}
