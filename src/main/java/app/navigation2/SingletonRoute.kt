/*
 * Stateless route object. It writes one int so the creator has something to consume, and reading
 * always returns this same instance.
 */
package app.navigation2

import android.os.Parcel
import android.os.Parcelable

object SingletonRoute: BaseParcelable() {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeInt(1)
  }

  @JvmField
  val CREATOR: Parcelable.Creator<SingletonRoute> = SingletonRouteCreator()

  class SingletonRouteCreator: Parcelable.Creator<SingletonRoute> {
    override fun createFromParcel(parcel: Parcel): SingletonRoute {
      parcel.readInt()
      return SingletonRoute
    }

    override fun newArray(size: Int): Array<SingletonRoute?> =
      arrayOfNulls(size)
  }
}
