/*
 * Builds the dependency-injection subcomponent for the device scan permission dialog, starting
 * from the fragment's activity scope and going through a subcomponent builder.
 */
package app.devicescan2

import app.devicescan3.DeviceScanPermissionInjector
import app.factory2.CategoryDashboardComponent
import app.injection.DeviceScanFragmentLookupDepNode
import app.support.getActivityScopeFromFragment
import com.att.mobilesecurity.ui.devicescan.DeviceScanPermissionDialogFragment

class DeviceScanFragmentLookup(
  private val fragment: DeviceScanPermissionDialogFragment
) : () -> DeviceScanPermissionInjector? {

  override fun invoke(): DeviceScanPermissionInjector? {
    // Every step is null-safe, so a missing activity scope or builder returns null instead of
    // throwing.
    return getActivityScopeFromFragment<CategoryDashboardComponent>(fragment)?.presenter()
      ?.getBuilder(DeviceScanPermissionInjector.Builder::class.java)
      ?.createSubcomponent(DeviceScanFragmentLookupDepNode(0))
      ?.get()
  }
}
