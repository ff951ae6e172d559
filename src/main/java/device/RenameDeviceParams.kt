/*
 * Holds the device uuid, license uuid and new name for a rename request.
 */
package device

data class RenameDeviceParams(val deviceUuid:String,val licenseUuid:String,val newDeviceName:String)
