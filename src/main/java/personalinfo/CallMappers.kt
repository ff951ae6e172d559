/*
 * Gathers stateless conversion and helper routines in a companion object, so Java callers reach
 * them as statics through @JvmStatic. The call-filter mappers turn phone strings into Tel values
 * and move CallCategory data to and from its DTOs, with null DTO fields becoming empty strings or
 * an empty set. Other helpers convert between hex, byte arrays and text in a chosen base, and pick
 * bounded random numbers without overflow. Others build "$"-rooted paths from a scope stack and
 * pack a table of field values into 32-bit words. Shared state appears only in the caller-owned
 * visited set of expandType and the lock held while modules are handed over.
 */
package personalinfo

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.callfilter.toDto
import app.callfilter.toStatus
import app.callnumber.NumberType.E164
import app.callnumber.NumberType.PRIVATE_HASH
import com.quavidex.client.companion.api.data.dto.CategoryStatusDTO
import com.quavidex.client.companion.api.data.dto.CategoryStatusListDTO
import com.quavidex.client.companion.api.data.dto.TypedNumberDTO
import com.quavidex.client.companion.data.CallCategory
import com.quavidex.client.companion.data.CallCategoryId
import com.quavidex.client.companion.data.E164PhoneNumber
import com.quavidex.client.companion.data.PrivateNumber
import com.quavidex.client.companion.data.Tel
import com.quavidex.client.companion.exception.HiyaApiException
import et0.d1_2
import org.koin.core.module.Module
import java.io.BufferedReader
import java.io.IOException
import java.io.StringWriter
import java.math.BigInteger
import java.util.ArrayDeque
import kotlin.reflect.KClass

/**
 * Each call to a() hands out a new, empty ArrayDeque, so callers never share one deque through
 * this object.
 */
class CallMappers() : tn0.s_2<Any> {

    constructor(variant: Int) : this()

    override fun a(): Any = ArrayDeque<Any>()

    companion object {
        // The private hash takes priority: any non-empty hash yields a PrivateNumber without
        // looking at phoneNumber. A number with a leading slash has every slash removed and a plus
        // prefixed, so "/12/34" becomes "+1234"; anything else, including an empty number with an
        // empty hash, throws HiyaApiException.
        @JvmStatic
        fun parsePhoneNumber(
            phoneNumber: String,
            privateNumberHash: String
        ): Tel =
            when {
                privateNumberHash.isNotEmpty() -> PrivateNumber(privateNumberHash)
                phoneNumber.startsWith("+") -> E164PhoneNumber(phoneNumber)
                phoneNumber.startsWith("/") -> E164PhoneNumber("+" + phoneNumber.replace("/", ""))
                else -> throw HiyaApiException("Unable to parse phone number: $phoneNumber")
            }

        // Missing id, display and description become empty strings, so CallCategoryId.from always
        // receives a non-null value; the status is derived from the action through toStatus.
        @JvmStatic
        fun CategoryStatusDTO.toCallCategory(): CallCategory =
            CallCategory(
                id = CallCategoryId.from(this.id.orEmpty()),
                display = this.display.orEmpty(),
                description = this.description.orEmpty(),
                status = this.action.toStatus(),
            )

        // A null category list yields an empty set, and DTOs that map to equal CallCategory values
        // collapse into one entry.
        @JvmStatic
        fun CategoryStatusListDTO.toCallCategories(): Set<CallCategory> =
            dispositionCategories.orEmpty().map { it.toCallCategory() }.toSet()

        // Reverses toCallCategory: the id is written back as its category value and the status
        // through toDto; list order follows the set's iteration order.
        @JvmStatic
        fun Set<CallCategory>.toCategoryStatusDtoList(): ArrayList<CategoryStatusDTO> =
            ArrayList(
                map {
                    CategoryStatusDTO(
                        id = it.id.category,
                        action = it.status.toDto(),
                        description = it.description,
                        display = it.display,
                    )
                },
            )

        // Exactly one of e164 and hash is filled in, and the type string tells which; notes are
        // copied unchanged in both cases.
        @JvmStatic
        fun Tel.toTypedNumberDto(notes: String): TypedNumberDTO =
            when (this) {
                is E164PhoneNumber ->
                    TypedNumberDTO(
                        e164 = e164,
                        type = E164.toString(),
                        notes = notes,
                        hash = null,
                    )

                is PrivateNumber ->
                    TypedNumberDTO(
                        e164 = null,
                        hash = privateNumberHash,
                        type = PRIVATE_HASH.toString(),
                        notes = notes,
                    )
            }

        // Maps each of the eight primitive class objects and void to its boxed class, so int gives
        // Integer and void gives Void; any other class, including already boxed ones, comes back
        // unchanged.
        @JvmStatic
        fun wrapPrimitive(type: Class<*>): Class<*> {
            if (type == Int::class.javaPrimitiveType) {
                return Int::class.javaObjectType
            }
            if (type == Float::class.javaPrimitiveType) {
                return Float::class.javaObjectType
            }
            if (type == Byte::class.javaPrimitiveType) {
                return Byte::class.javaObjectType
            }
            if (type == Double::class.javaPrimitiveType) {
                return Double::class.javaObjectType
            }
            if (type == Long::class.javaPrimitiveType) {
                return Long::class.javaObjectType
            }
            if (type == Char::class.javaPrimitiveType) {
                return Char::class.javaObjectType
            }
            if (type == Boolean::class.javaPrimitiveType) {
                return Boolean::class.javaObjectType
            }
            if (type == Short::class.javaPrimitiveType) {
                return Short::class.javaObjectType
            }
            return if (type == Void.TYPE) Void::class.java else type
        }

        // For from 3 and until 3 the text reads "Random range is empty: [3, 3)."
        @JvmStatic
        fun randomRangeEmptyMessage(from: Number, until: Number): String =
            "Random range is empty: [$from, $until)."

        // Throws an IllegalArgumentException with no message when the condition is false, and does
        // nothing otherwise.
        @JvmStatic
        fun checkArgument(condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException()
            }
        }

        // Resolves the type recursively; returns null once a type constructor is met a second time.
        @JvmStatic
        fun expandType(type: ht0.h_2, visited: HashSet<d1_2>): ht0.h_2? {
            // The visited set is shared through the recursion and never emptied here, so a caller
            // reusing it for another top-level call gets null for any constructor already seen; a
            // null from any nested call is passed straight up.
            val context = ft0.p_2
            val typeConstructor = context.f(type)
            if (!visited.add(typeConstructor)) {
                return null
            }
            // When w finds a value for the constructor, expansion follows the result of t on it;
            // otherwise a constructor for which J is false ends the walk with the input type
            // itself.
            val typeParameter = ft0.b_2.a_2.w(typeConstructor)
            val expanded: ht0.h_2
            if (typeParameter != null) {
                val upperBound = ft0.b_2.a_2.t(typeParameter)
                expanded = expandType(upperBound, visited) ?: return null
                val upperBoundFlagged = ft0.b_2.a_2.J(context.f(upperBound)) ||
                    (upperBound is ht0.i_2 && ft0.b_2.a_2.P(upperBound))
                // In both branches the expanded result may be replaced by n0 of the bound or of
                // the expanded type, depending on how O and P judge the input and the result.
                if (expanded is ht0.i_2 && ft0.b_2.a_2.P(expanded) && ft0.b_2.a_2.O(type) && upperBoundFlagged) {
                    return context.n0(upperBound)
                }
                if (!ft0.b_2.a_2.O(expanded) && context.m0(type)) {
                    return context.n0(expanded)
                }
            } else {
                if (!ft0.b_2.a_2.J(typeConstructor)) {
                    return type
                }
                // A null from x stops the expansion with null rather than returning the unexpanded
                // type.
                val underlyingType = ft0.b_2.a_2.x(type) ?: return null
                expanded = expandType(underlyingType, visited) ?: return null
                if (ft0.b_2.a_2.O(type)) {
                    if (ft0.b_2.a_2.O(expanded) || expanded is ht0.i_2 && ft0.b_2.a_2.P(expanded)) {
                        return type
                    }
                    return context.n0(expanded)
                }
            }
            return expanded
        }

        @JvmStatic
        fun buildCheckMatrix(field: pz0.b_2, polynomial: pz0.e_2): pz0.a_2 {
            val degree = field.a
            // The column count is 2 to the degree, so degree 4 gives 16 columns.
            val columns = 1 shl degree
            val coefficients = polynomial.c
            var rowCount = coefficients.size - 1
            if (coefficients[rowCount] == 0) {
                rowCount = -1
            }
            val weighted = Array(rowCount) { IntArray(columns) }
            val powers = Array(rowCount) { IntArray(columns) }
            // Horner-style loop: starting from the top coefficient, each step combines the running
            // value with the column index through oe.a_2.h and XORs in the next lower coefficient;
            // row 0 of powers keeps field.b of the result.
            for (column in 0 until columns) {
                val polynomialDegree = polynomial.b
                var value = polynomial.c[polynomialDegree]
                for (k in polynomialDegree - 1 downTo 0) {
                    value = oe.a_2.h(value, column, polynomial.a.b) xor polynomial.c[k]
                }
                powers[0][column] = field.b(value)
            }
            val fieldPolynomial = field.b
            // Each later row of powers is derived from the row above and the column index, so rows
            // must be filled in increasing order.
            for (row in 1 until rowCount) {
                for (column in 0 until columns) {
                    powers[row][column] = oe.a_2.h(powers[row - 1][column], column, fieldPolynomial)
                }
            }
            // weighted[row][column] XOR-accumulates, for k from 0 to row, the h combination of
            // powers[k] with coefficient d(rowCount + k - row), so row 0 uses one term and each
            // later row one more.
            for (row in 0 until rowCount) {
                for (column in 0 until columns) {
                    for (k in 0..row) {
                        val previous = weighted[row][column]
                        weighted[row][column] =
                            oe.a_2.h(powers[k][column], polynomial.d(rowCount + k - row), fieldPolynomial) xor previous
                    }
                }
            }
            // Adding 31 before the shift rounds up to whole 32-bit words: 16 columns need one
            // word, 33 need two.
            val paddedColumns = columns + 31
            val bits = Array(rowCount * degree) { IntArray(paddedColumns ushr 5) }
            // Spreads every field element over `degree` binary rows, one bit per column.
            for (column in 0 until columns) {
                val word = column ushr 5
                val mask = 1 shl (column and 0x1f)
                for (row in 0 until rowCount) {
                    val entry = weighted[row][column]
                    for (bit in 0 until degree) {
                        if (((entry ushr bit) and 1) != 0) {
                            // Bit b of entry row r lands in binary row (r + 1) * degree - b - 1,
                            // so the high bit comes first: with degree 4, row 0's bit 3 goes to
                            // binary row 0 and bit 0 to binary row 3.
                            val target = (row + 1) * degree - bit - 1
                            bits[target][word] = bits[target][word] xor mask
                        }
                    }
                }
            }
            val matrix = pz0.a_2()
            val firstRow = bits[0]
            if (firstRow.size != paddedColumns shr 5) {
                throw ArithmeticException("Int array does not match given number of columns.")
            }
            // The matrix records the column count in b, the binary row count in a, the words per
            // row in d and the packed words in c.
            matrix.b = columns
            matrix.a = bits.size
            matrix.d = firstRow.size
            val remainder = columns and 0x1f
            // The mask keeps only bits of real columns in each row's last word: 16 columns give
            // 0xFFFF, while a multiple of 32 keeps all bits.
            val lastWordMask = if (remainder == 0) -1 else (1 shl remainder) - 1
            var row = 0
            while (row < matrix.a) {
                bits[row][matrix.d - 1] = bits[row][matrix.d - 1] and lastWordMask
                row++
            }
            matrix.c = bits
            return matrix
        }

        // Passes the producers on with the factory before the extras, the order the ViewModelLazy
        // constructor takes them; the view model is created only when the lazy value is first
        // read.
        @JvmStatic
        fun <VM : ViewModel> Fragment.createViewModelLazy(
            viewModelClass: KClass<VM>,
            storeProducer: () -> ViewModelStore,
            extrasProducer: () -> CreationExtras,
            factoryProducer: () -> ViewModelProvider.Factory,
        ): ViewModelLazy<VM> = ViewModelLazy(viewModelClass, storeProducer, factoryProducer, extrasProducer)

        // Each pair of characters gives one byte, high digit first, and both digit cases are
        // accepted: "0aFf" becomes the bytes 10 and -1. An empty string gives an empty array.
        @JvmStatic
        fun hexToBytes(hex: String): ByteArray {
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Expected a string of even length")
            }
            val size = hex.length / 2
            val bytes = ByteArray(size)
            for (index in 0 until size) {
                val offset = index * 2
                val high = Character.digit(hex[offset], 16)
                val low = Character.digit(hex[offset + 1], 16)
                if (high == -1 || low == -1) {
                    throw IllegalArgumentException("input is not hexadecimal")
                }
                bytes[index] = (high * 16 + low).toByte()
            }
            return bytes
        }

        // Encodes the bytes in the given base; every leading zero byte becomes the alphabet's first character.
        @JvmStatic
        fun encodeWithAlphabet(alphabet: String, base: BigInteger, bytes: ByteArray): String {
            // Bytes are read as an unsigned big-endian number and digits are prepended least
            // significant first. With alphabet "0123456789", base 10 and bytes [0, 1, 2], the
            // value 258 gives "258" and the leading zero byte adds a "0" for "0258". When every
            // byte is zero, the isZero check skips the number digit so only the per-byte prefix
            // remains. The alphabet needs at least base characters.
            var value = BigInteger(1, bytes)
            val isZero = value == BigInteger.ZERO
            val buffer = StringBuffer()
            while (value >= base) {
                val remainder = value.mod(base)
                buffer.insert(0, alphabet[remainder.toInt()])
                value = value.subtract(remainder).divide(base)
            }
            if (!isZero) {
                buffer.insert(0, alphabet[value.toInt()])
            }
            for (byte in bytes) {
                if (byte.toInt() != 0) {
                    break
                }
                buffer.insert(0, alphabet[0])
            }
            return buffer.toString()
        }

        @JvmStatic
        fun bytesToHex(bytes: ByteArray): String {
            // Writes two lower-case hex digits per byte after masking to 0..255, so -1 becomes
            // "ff"; hexToBytes reverses it.
            val builder = StringBuilder(bytes.size * 2)
            for (byte in bytes) {
                val value = byte.toInt() and 0xff
                builder.append("0123456789abcdef"[value / 16])
                builder.append("0123456789abcdef"[value % 16])
            }
            return builder.toString()
        }

        // Scopes 1 and 2 add an index, scopes 3 to 5 add a name.
        @JvmStatic
        fun buildPath(stackSize: Int, stack: IntArray, pathNames: Array<String?>, pathIndices: IntArray): String {
            // With stack [1, 3], pathIndices [2, 0] and pathNames [null, "id"], the result is
            // "$[2].id"; a scope 3 to 5 entry with a null name still adds a bare dot, and any
            // other scope adds nothing.
            val builder = StringBuilder("$")
            for (index in 0 until stackSize) {
                val scope = stack[index]
                if (scope != 1 && scope != 2) {
                    if (scope == 3 || scope == 4 || scope == 5) {
                        builder.append('.')
                        val name = pathNames[index]
                        if (name != null) {
                            builder.append(name)
                        }
                    }
                } else {
                    builder.append('[')
                    builder.append(pathIndices[index])
                    builder.append(']')
                }
            }
            return builder.toString()
        }

        // Returns true only when qs0.j_2.l accepts the descriptor and the value of f() on its
        // class id is in the set lr0.c_2.a; every other case returns false.
        @JvmStatic
        fun isSpecialClass(classDescriptor: or0.e_2): Boolean {
            if (qs0.j_2.l(classDescriptor)) {
                val fqNames = lr0.c_2.a
                val classId = us0.c_2.f(classDescriptor)
                if (classId?.f() in fqNames) {
                    return true
                }
            }
            return false
        }

        // Holds the lock on f01.a_2 while handing the modules to a().b with the flag true, so
        // calls through this method and loadModule never overlap.
        @JvmStatic
        fun loadModules(modules: List<Module>) {
            val context = f01.a_2
            synchronized(context) {
                context.a().b(modules, true)
            }
        }

        // Same path as loadModules, with the module wrapped in a one-element list.
        @JvmStatic
        fun loadModule(module: Module) {
            val context = f01.a_2
            synchronized(context) {
                context.a().b(listOf(module), true)
            }
        }

        // The branches keep the bound arithmetic from overflowing: if last is below Int.MAX_VALUE,
        // last + 1 is passed; otherwise, if first is above Int.MIN_VALUE, both bounds are shifted
        // down by one and 1 is added back, so 5..Int.MAX_VALUE uses 4 and Int.MAX_VALUE. Only the
        // full Int range falls through to b(), which takes no bounds.
        @JvmStatic
        fun nextInt(random: cr0.c_2.a_2, range: IntRange): Int {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            val first = range.first
            val last = range.last
            return if (last < Int.MAX_VALUE) {
                cr0.c_2.a_2.c(first, last + 1)
            } else if (first > Int.MIN_VALUE) {
                cr0.c_2.a_2.c(first - 1, last) + 1
            } else {
                cr0.c_2.a_2.b()
            }
        }

        // Same overflow handling as nextInt, with Long bounds and e() for the full Long range.
        @JvmStatic
        fun nextLong(random: cr0.c_2.a_2, range: LongRange): Long {
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            val last = range.last
            val first = range.first
            return if (last < Long.MAX_VALUE) {
                cr0.c_2.a_2.f(first, last + 1L)
            } else if (first > Long.MIN_VALUE) {
                cr0.c_2.a_2.f(first - 1L, last) + 1L
            } else {
                cr0.c_2.a_2.e()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readText(reader: BufferedReader): String {
            // Copies the reader in 8192-char chunks until read returns -1, and does not close the
            // reader; an empty reader gives an empty string.
            val writer = StringWriter()
            val buffer = CharArray(8192)
            var read = reader.read(buffer)
            while (read >= 0) {
                writer.write(buffer, 0, read)
                read = reader.read(buffer)
            }
            return writer.toString()
        }

        @JvmStatic
        fun select(values: Set<Any?>, first: Enum<*>, second: Enum<*>, current: Any?, pickFirst: Boolean): Any? {
            // With pickFirst, chosen is first if present in values, else second if present, else
            // null. The result is current, or chosen when current is null, except that chosen
            // first with current second gives null.
            if (pickFirst) {
                val chosen = if (values.contains(first)) {
                    first
                } else if (values.contains(second)) {
                    second
                } else {
                    null
                }
                return if (chosen == first && current == second) null else current ?: chosen
            }
            // Without pickFirst, current joins values and the result is the only element, or null
            // when there are none or several: values {A} with current A gives A, with current B
            // gives null.
            val candidates = if (current != null) (values + current).toSet() else values
            return candidates.singleOrNull()
        }

        @JvmStatic
        fun memberSignature(classDescriptor: or0.e_2, jvmDescriptor: String): String {
            // Returns "internalName.jvmDescriptor"; the internal name comes from the class id that
            // nr0.c_2.f finds for the descriptor's name, or from ab.b_2.s when that lookup gives
            // null.
            val unsafeFqName = us0.c_2.g(classDescriptor).i()
            val classId = nr0.c_2.f(unsafeFqName)
            val internalName = if (classId != null) {
                vs0.b_2.b(classId).e()
            } else {
                ab.b_2.s(classDescriptor, gs0.b0_2.a)
            }
            return "$internalName.$jvmDescriptor"
        }

        @JvmStatic
        fun toLowerCaseAscii(value: String): String {
            // Returns the same instance when no character is A to Z. At the first such character
            // it copies the chars and flips bit 0x20 on that and each later A to Z, so "aBc"
            // becomes "abc" and all other characters stay.
            val length = value.length
            var index = 0
            while (index < length) {
                val current = value[index]
                if (current in 'A'..'Z') {
                    val chars = value.toCharArray()
                    while (index < length) {
                        val char = chars[index]
                        if (char in 'A'..'Z') {
                            chars[index] = (char.code xor 0x20).toChar()
                        }
                        index++
                    }
                    return String(chars)
                }
                index++
            }
            return value
        }
    }
}
