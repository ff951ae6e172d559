/*
 * Wraps one untyped payload whose concrete type is fixed by the constructor used and tagged by the
 * kind code: 17 for a Hashtable of grouped entries, 9 for SharedPreferences, 13 for a String-keyed
 * HashMap of metadata, 15 for an AtomicInteger, and nz.b_2 for other kinds passed to the Int
 * constructor. Most methods cast payload to the one type they expect, so calling a method on a
 * holder built for another type throws ClassCastException. The Hashtable is filled once in its
 * constructor and then read by findExtensions. The metadata map is seeded with default media
 * types, then read by getSize and getContentMediaType and written by putEntry.
 */
package ru

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.RemoteException
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.measurement.z4_2
import com.peltara.TypeMismatchException
import com.peltara.evsaza.JtiVerifier
import mimetype.MimeTypes
import nr0.m_2
import org.apache.commons.lang3.ClassUtils
import org.apache.commons.lang3.builder.ReflectionToStringBuilder
import xw0.c0_2
import xw0.u_2
import java.util.Collections
import java.util.HashMap
import java.util.Hashtable
import java.util.Vector
import java.util.concurrent.atomic.AtomicInteger

class MetadataHolder(
    @JvmField val payload: Any,
    @JvmField var kind: Int,
) :
    RemoteCall<Any, Any>, JtiVerifier, mt0.a_2.c_2<Any> {

    // Groups the entries by identifier; repeated identifiers are collected into a Vector.
    constructor(source: c0_2) : this(Hashtable<Any, Any>(), 17) {
        // The entries are traced in order: for identifiers A, B, A, key A ends as a Vector holding
        // the first and third entries and key B as the lone second entry.
        val extensions = source.b
        for (extension in extensions) {
            val attribute = ax0.a_2.q(extension)
            val mapKey = attribute.b
            val extensionsTable = payload as Hashtable<Any, Any>

            val currentExtensionHolder = extensionsTable[mapKey]
            if (currentExtensionHolder == null) {
                extensionsTable[mapKey] = attribute
            } else {
                val vector: Vector<Any>
                // A single stored entry is moved into a new Vector on its first duplicate, keeping
                // it ahead of the newcomer; later duplicates append to that Vector.
                if (currentExtensionHolder is ax0.a_2) {
                    vector = Vector()
                    vector.addElement(currentExtensionHolder)
                } else {
                    vector = currentExtensionHolder as Vector<Any>
                }
                vector.addElement(attribute)
                extensionsTable[mapKey] = vector
            }
        }
    }

    override fun a(o: Any): Iterable<Any> {
        val propertiesBag = payload as m_2
        val descriptor = o as or0.e_2
        // Each element of descriptor.i().k() is resolved to its classifier; only those whose a()
        // is an or0.e_2 are converted, and a null result from f is dropped rather than added.
        val supertypes = descriptor.i().k()
        val itemTypes = ArrayList<Any>()
        for (supertype in supertypes) {
            val classifier = supertype.L0().n()
            val original = classifier?.a()
            val classDescriptor = if (original is or0.e_2) original else null
            val converted: bs0.e_2? = if (classDescriptor != null) propertiesBag.f(classDescriptor) else null
            if (converted != null) {
                itemTypes.add(converted)
            }
        }
        return itemTypes
    }

    /**
     * Mode 0 opens the file privately to the app; kind 9 marks the SharedPreferences payload.
     */
    constructor(context: Context) : this(context.getSharedPreferences("evsazaJtiSharedPrefs", 0), 9)

    // A JTI is accepted only when it is newer than the stored one.
    override fun verifyJti(value: Long): Boolean {
        val evsazaJtiSharedPrefs = (payload as SharedPreferences)
        // With no stored value the default 0 applies, so any positive value passes while 0 and
        // negatives fail; the stored value is only read here.
        val evsazaJtiPrefsKey = evsazaJtiSharedPrefs.getLong("evsazaJtiPrefsKey", 0L)
        return value > evsazaJtiPrefsKey
    }

    /**
     * Only kinds 13 and 15 get a map or counter; every other kind, including 9 and 17, gets an
     * nz.b_2 payload here.
     */
    constructor(kind: Int) : this(
        if (kind == 13) HashMap<String, Any?>()
        else if (kind == 15) AtomicInteger()
        else nz.b_2(),
        kind,
    ) {
        if (kind == 13) {
            val x = payload as HashMap<String, Any?>
            val defaultType = MimeTypes.OCTET_STREAM
            // Both media types start as octet-stream so getContentMediaType has a value before any
            // detection result is stored.
            x.put("com.peltara.file.TikaContentType.globMediaType", defaultType)
            x.put("com.peltara.file.TikaContentType.contentMediaType", defaultType)
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 13 uses the reflective field dump; other kinds keep the default identity
            // string.
            13 -> ReflectionToStringBuilder(this).toString()
            else -> super.toString()
        }
    }

    @Throws(RemoteException::class)
    override fun accept(o: Any, o2: Any) {
        val client = o as g_2
        val gVar = o2 as jv.g_2<*>
        // Payload is not used here; the call goes through the client's B() service and passes the
        // wrapped gVar as a binder callback.
        val service = client.B() as e_2
        val callback = i_2(gVar)

        val data = Parcel.obtain()
        data.writeInterfaceToken(service.f)
        val a = d_2.a
        data.writeStrongBinder(callback)
        val reply = Parcel.obtain()
        try {
            // Transaction code 1 is sent synchronously; readException rethrows any exception the
            // remote side wrote, and finally recycles both parcels either way.
            service.e.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            data.recycle()
            reply.recycle()
        }
    }

    fun findExtensions(type: u_2): xw0.h_2 {
        val metadataExtensions = xw0.h_2()
        val extensionsTable = (payload as Hashtable<Any, Any>)
        // Lookup handles both storage shapes from the grouping constructor; an absent key yields
        // an empty result.
        val storedExtensions = extensionsTable[type]
        if (storedExtensions is Vector<*>) {
            val enums = storedExtensions.elements()
            while (enums.hasMoreElements()) {
                val ext = enums.nextElement() as ax0.a_2
                metadataExtensions.a(ext)
            }
        } else if (storedExtensions != null) {
            val ext = storedExtensions as ax0.a_2
            metadataExtensions.a(ext)
        }
        return metadataExtensions
    }

    fun getSize(): Long {
        val metadataMap = payload as HashMap<String, Any?>
        val size = metadataMap.get("com.peltara.scan.ResourceMetadata.size")
        if (size == null) {
            // A missing size counts as 0. Otherwise the value must be a Number that widens to
            // long: an Integer 5 becomes 5L, while a Double throws TypeMismatchException.
            return 0L
        } else if (!Number::class.java.isAssignableFrom(size.javaClass) ||
            !ClassUtils.isAssignable(size.javaClass, kotlin.Long::class.javaPrimitiveType)
        ) {
            throw TypeMismatchException(size.javaClass, kotlin.Long::class.javaPrimitiveType)
        }
        return (size as Number).toLong()
    }

    fun getContentMediaType(): filetype.FileType? {
        val metadataMap = payload as HashMap<String, Any?>
        // A key present with a null value returns null; only an absent key falls back to
        // octet-stream.
        return if (metadataMap.containsKey("com.peltara.file.TikaContentType.contentMediaType")) {
            metadataMap["com.peltara.file.TikaContentType.contentMediaType"] as filetype.FileType?
        } else MimeTypes.OCTET_STREAM
    }

    fun matchesPattern(input: CharSequence?, descriptor: mz.d_2): Boolean {
        val pattern = descriptor.c
        // An empty pattern never matches, so an empty-pattern descriptor is never compiled.
        if (pattern.length == 0) {
            return false
        }
        val k = payload as nz.b_2
        val m = k.a(pattern)
        val matcher = m.matcher(input)
        // lookingAt checks a prefix match first, then matches requires the whole input: pattern
        // "ab" with input "abc" passes lookingAt but returns false.
        return if (matcher.lookingAt()) {
            matcher.matches()
        } else false
    }

    fun map(): Any {
        val mapExtension = payload as z4_2
        // A null cursor and a zero-count cursor both yield an immutable empty map.
        val cursorExtension = mapExtension.a.query(mapExtension.b, z4_2.i, null, null, null)
            ?: return Collections.emptyMap<String, String>()
        try {
            val count = cursorExtension.count
            if (count == 0) {
                return Collections.emptyMap<String, String>()
            }
            // Small result sets use the compact map implementation.
            val map: MutableMap<String?, String?> = if (count <= 256) {
                y.a_2<String?, String?>(count)
            } else {
                // A load factor of 1.0 with capacity count lets all rows fit without resizing.
                HashMap<String?, String?>(count, 1.0f)
            }
            while (cursorExtension.moveToNext()) {
                val k = cursorExtension.getString(0)
                val v = cursorExtension.getString(1)
                // Column 0 is the key and column 1 the value; a repeated key keeps the last row's
                // value.
                map.put(k, v)
            }
            return map
        } finally {
            // The cursor is closed on every exit, including the zero-count return.
            cursorExtension.close()
        }
    }

    fun putEntry(key: Any?, metadataExtension: Any?) {
        val toMap = (payload as HashMap<Any?, Any?>)
        // An existing key is overwritten; storing null under a media-type key makes
        // getContentMediaType return null.
        toMap.put(key, metadataExtension)
    }
}
