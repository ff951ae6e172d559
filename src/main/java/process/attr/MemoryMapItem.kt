package process.attr

/**
 * The [MemoryMapItem] is a container for the (read only) output from [MemoryMapParser].
 */
data class MemoryMapItem(
    val address: String,
    val perms: String,
    val offset: String,
    val dev: String,
    val iNode: String,
    val pathName: String?
)
