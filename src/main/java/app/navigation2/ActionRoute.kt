/*
 * Parcelable route that carries an intent action, an optional URI, extras and a request code
 * across a Parcel. writeToParcel and ActionRouteCreator must use the same field order: action,
 * URI, bundle, then a presence flag for the request code.
 */
package app.navigation2

import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.provider.Settings

class ActionRoute(
  val action: String,
  val uri: Uri?,
  val extras: Bundle?,
  val requestCode: Int?
): BaseParcelable() {
  constructor(uri: Uri): this(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri, null, null)

  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(action)
    out.writeParcelable(uri, flags)
    out.writeBundle(extras)
    // A null requestCode writes just 0. Otherwise apply first writes the flag 1 and then the code,
    // so 42 is written as the ints 1 and 42.
    out.writeInt(
      requestCode?.apply { out.writeInt(1) }
        ?: 0
    )
  }

  class ActionRouteCreator: Parcelable.Creator<ActionRoute> {
    override fun createFromParcel(parcel: Parcel): ActionRoute =
      ActionRoute(
        parcel.readString() as String,
        parcel.readParcelable<Uri>(ActionRoute::class.java.classLoader),
        parcel.readBundle(ActionRoute::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt()
      )

    override fun newArray(size: Int): Array<ActionRoute?> =
      arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActionRoute> = ActionRouteCreator()
  }
}
