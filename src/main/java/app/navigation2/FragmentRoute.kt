/*
 * Parcelable route with a Fragment class and optional arguments. Writing puts the class before the
 * bundle, and reading must follow the same sequence or the bundle is misread.
 */
package app.navigation2

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment

class FragmentRoute(val arguments: Bundle?, val fragmentClassName: Class<out Fragment>): BaseParcelable() {
  override fun describeContents(): Int {
    return 0
  }

  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeSerializable(fragmentClassName)
    out.writeBundle(arguments)
  }

  class FragmentRouteCreator: Parcelable.Creator<FragmentRoute> {
    override fun createFromParcel(parcel: Parcel): FragmentRoute {
      // The class is read into a local so the parcel order holds while the constructor still
      // receives the arguments first.
      val fragmentClass = parcel.readSerializable() as Class<out Fragment>
      return FragmentRoute(
        parcel.readBundle(FragmentRoute::class.java.classLoader), fragmentClass)
    }

    override fun newArray(size: Int): Array<FragmentRoute?> {
      return arrayOfNulls(size)
    }
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<FragmentRoute> = FragmentRouteCreator()
  }
}
