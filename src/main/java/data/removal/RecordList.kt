package data.removal

/**
 * records is never null; no records means an empty list.
 */
data class RecordList(
    @gz.b_2("records")
    var records: List<RemovalRecord>
) {
    override fun toString(): String = "casWaiters(getIdprot=$records)"
}
