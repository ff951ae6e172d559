package process.attr

import app.device2.NoOpHolder
import app.network.briroro.ConnectivityComponent
import filesystem.MountStreamOpener
import java.util.NoSuchElementException
import java.util.Scanner
import java.util.regex.Pattern
import com.peltara.shaded.slf4j.LoggerFactory

/**
 * The [MemoryMapParser] handles parsing memory map output such as from a `/proc/<pid>/maps` file.
 * The field contents are:
 * 1. address -- address space in the process that the mapping occupies
 * 2. perms -- read, write & execute permissions, p = private, s = shared
 * 3. offset -- offset into the file
 * 4. dev -- device major & minor
 * 5. inode -- INODE on the device, 0 for anonymous mapping
 * 6. pathname -- the file
 */
class MemoryMapParser @JvmOverloads constructor(
    private val reader: ConnectivityComponent = ConnectivityComponent(0),
    private val tokenizer: NoOpHolder = NoOpHolder(),
    private val formatter: MountStreamOpener = MountStreamOpener()
) {

    companion object {
        val logger = LoggerFactory.getLogger(MemoryMapParser::class.java.name)

        /**
         * Each pattern must match a whole whitespace-separated token, for example
         * "00400000-0040b000", "r-xp", "00000000", "08:01" and "1234".
         */
        private val addressRangePattern = Pattern.compile("[0-9a-fA-F]+\\-[0-9a-fA-F]+")
        private val permsPattern = Pattern.compile("[rwxsp-]{4}")
        private val offsetPattern = Pattern.compile("[0-9a-fA-F]+")
        private val devicePattern = Pattern.compile("[0-9a-zA-Z]+\\:[0-9a-zA-Z]+")
        private val inodePattern = Pattern.compile("[0-9]+")

        /**
         * Take in memory map text, tokenize and parse it
         */
        @JvmStatic
        fun parse(inputText: String): MemoryMapItem? {
            val scanner = Scanner(inputText)
            try {
                // A token that fails its pattern throws InputMismatchException, a subclass of
                // NoSuchElementException, so malformed and truncated lines both end in the catch
                // below.
                val addressRange = scanner.next(addressRangePattern)
                val perms = scanner.next(permsPattern)
                val offset = scanner.next(offsetPattern)
                val device = scanner.next(devicePattern)
                val iNode = scanner.next(inodePattern)
                // Only one more token is read, so a mapping with no path gives null.
                val pathName = if (scanner.hasNext()) scanner.next() else null

                return MemoryMapItem(addressRange, perms, offset, device, iNode, pathName)
            } catch (e: NoSuchElementException) {
                logger.error("Error parsing memory map item: $inputText", e)
            }

            return null
        }
    }
}
