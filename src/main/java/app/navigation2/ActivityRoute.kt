/*
 * Parcelable route naming an Activity class, with optional extras and request code. The class goes
 * through writeSerializable, and the creator reads back the class, the bundle and the request code
 * in that written order.
 */
package app.navigation2

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class ActivityRoute(val activityClassName: Class<out Activity>, val extras: Bundle?, val requestCode: Int?): BaseParcelable() {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeSerializable(activityClassName)
    out.writeBundle(extras)
    // Matches what the reader expects: 0 means no request code, otherwise 1 followed by the code.
    out.writeInt(
      requestCode?.apply { out.writeInt(1) }
        ?: 0
    )
  }

  class ActivityRouteCreator: Parcelable.Creator<ActivityRoute> {
    override fun createFromParcel(parcel: Parcel): ActivityRoute =
      ActivityRoute(
        parcel.readSerializable() as Class<out Activity>,
        parcel.readBundle(ActivityRoute::class.java.classLoader),
        if (parcel.readInt() == 0) null else parcel.readInt()
      )

    override fun newArray(size: Int): Array<ActivityRoute?> =
      arrayOfNulls(size)
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<ActivityRoute> = ActivityRouteCreator()
  }
}
