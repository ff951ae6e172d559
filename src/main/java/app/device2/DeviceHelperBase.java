/*
 * Final subclass of BaseHelper that declares no members of its own.
 */
package app.device2;

import app.base.BaseHelper;

public final class DeviceHelperBase extends BaseHelper {
}
