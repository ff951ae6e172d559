/*
 * Wraps a Kotlin lambda as an RxJava 1 Func1. The lambda's result is cast to the type chosen by
 * kind before it is returned, so a wrong result type fails right at the map step. Null passes
 * every case, because each target type is nullable.
 */
package app.account3

import android.content.Intent
import java.util.HashMap
import rx.Observable
import rx.Single
import rx.functions.Func1

class MappingFunc(val kind: Int, val mapper: (Any?) -> Any?) : Func1<Any?, Any?> {
	override fun call(o: Any?): Any? {
		// Any kind outside 0..28 falls to else. For example, kind 8 with a mapper that returns "x"
		// throws ClassCastException.
		return when (kind) {
			0 -> mapper(o) as String?
			1 -> mapper(o) as Observable<*>?
			2 -> mapper(o) as HashMap<*, *>?
			3 -> mapper(o) as Unit?
			4 -> mapper(o) as Pair<*, *>?
			5 -> mapper(o) as String?
			6 -> mapper(o) as Single<*>?
			7 -> mapper(o) as Boolean?
			8 -> mapper(o) as Int?
			9 -> mapper(o) as Single<*>?
			10 -> mapper(o) as Observable<*>?
			11 -> mapper(o) as Boolean?
			12 -> mapper(o) as Boolean?
			13 -> mapper(o) as Observable<*>?
			14 -> mapper(o) as Single<*>?
			15 -> mapper(o) as Intent?
			16 -> mapper(o) as Single<*>?
			17 -> mapper(o) as Int?
			18 -> mapper(o) as List<*>?
			19 -> mapper(o) as Boolean?
			20 -> mapper(o) as Boolean?
			21 -> mapper(o) as Boolean?
			22 -> mapper(o) as Observable<*>?
			23 -> mapper(o) as Unit?
			24 -> mapper(o) as Boolean?
			25 -> mapper(o) as Single<*>?
			26 -> mapper(o) as Single<*>?
			27 -> mapper(o) as Single<*>?
			28 -> mapper(o) as Observable<*>?
			else -> mapper(o) as Observable<*>?
		}
	}
}
