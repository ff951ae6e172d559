/*
 * Holds the name, app-or-file flag and metadata string for the success sheet.
 */
package threat.ui2

data class ThreatDeleteSuccessBottomSheetState(val appName:String,val isApp:Boolean,val threatMetaData:String)
