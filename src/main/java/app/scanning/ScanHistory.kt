/*
 * Models the stored list of past scans: a Gson-mapped wrapper holds ScanHistoryEntry records, each
 * describing one scan job with its counts, state, dates, found threats and errors. Entries also
 * travel between Android components as Parcelables. writeToParcel emits fields in a fixed order
 * and the nested creator reads them back in exactly that order, so any added, removed or reordered
 * field has to change both methods together. The JSON keys come from the SerializedName
 * annotations, so renaming a Kotlin property keeps stored data readable, while changing an
 * annotation value does not.
 */
package app.scanning

import android.os.Parcel
import android.os.Parcelable
import app.scan.model.ScanProgress
import app.scan.model.ScanType
import app.scan.model.ThreatFileInfo
import com.google.gson.annotations.SerializedName
import java.util.ArrayList
import java.util.Date

data class ScanHistory (@SerializedName("scanHistoryData") val scanHistory : ArrayList<ScanHistoryEntry>) {

    /**
     * Prints the entry list under one fixed label; each entry adds its own toString output.
     */
    override fun toString(): String {
        return "getIdprot(getIdprot=${this.scanHistory})"
    }

    data class ScanHistoryEntry (@SerializedName("jobId") val jobId: Long, @SerializedName("jobType") val jobType : ScanType,
                                 @SerializedName("fileCount") val fileCount: Int, @SerializedName("scannedFilesCount")val scannedFilesCount : Int,
                                 @SerializedName("scannedFileName")val scannedFileName: String?, @SerializedName("scannedAppsCount") val scannedAppsCount: Int,
                                 @SerializedName("scanStatus") val scanStatus: Int = 0, @SerializedName("scanState") val scanState: ScanProgress,
                                 @SerializedName("date") val date: Date, @SerializedName("startDate") val startDate: Date,
                                 @SerializedName("infections") val infections : List<ThreatFileInfo>, @SerializedName("infectionCount") val infectionCount : Int,
                                 @SerializedName("puaCount") val puaCount : Int, @SerializedName("scanErrors") val scanErrors: List<ScanResult3>,
                                 @SerializedName("userInitiated") val userInitiated: Boolean)
        : Parcelable{

        /**
         * Reads only the stored infectionCount, not the infections list or puaCount. For example,
         * an entry with infectionCount 0 reports false even if its list is non-empty.
         */
        fun hasInfections() : Boolean {
            return (infectionCount > 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeLong(this.jobId)
            // Enums are written by constant name and restored with valueOf, which throws if the
            // name matches no constant, so both ends need the same enum.
            parcel.writeString(this.jobType.name)
            parcel.writeInt(this.fileCount)
            parcel.writeInt(this.scannedFilesCount)
            // writeString accepts the nullable scannedFileName, and readString returns it as null
            // again.
            parcel.writeString(this.scannedFileName)
            parcel.writeInt(this.scannedAppsCount)
            parcel.writeInt(this.scanStatus)
            parcel.writeString(this.scanState.name)
            parcel.writeSerializable(date)
            parcel.writeSerializable(startDate)
            // The list size goes before its elements so the reader knows how many to read; three
            // threats write 3 and then three parcelables.
            parcel.writeInt(infections.size)
            for (infection in infections) {
                parcel.writeParcelable(infection, flags)
            }
            parcel.writeInt(this.infectionCount)
            parcel.writeInt(this.puaCount)
            parcel.writeInt(this.scanErrors.size)
            for (error in this.scanErrors) {
                // Elements are written inline with no class tag, so the reader has to rebuild them
                // with ScanResult3.CREATOR.
                error.writeToParcel(parcel, flags)
            }
            // The flag is stored as an int, 1 for true and 0 for false; the reader treats any
            // non-zero value as true.
            parcel.writeInt(if (this.userInitiated) 1 else 0)
        }

        /**
         * Prints every property in declaration order, each under its own fixed label.
         */
        override fun toString(): String {
            return "setY(setX=${this.jobId}, getObbDir=${this.jobType}, setY=${this.fileCount}, TelteNoSdkInterface=${this.scannedFilesCount}, sendInstall=${this.scannedFileName}, " +
                    "setZ=${this.scannedAppsCount}, deleteDatabase=${this.scanStatus}, " +
                    "SocialMediaMonitoringAlertTypeSelf=${this.scanState}, getProgressForWorkSpecId=${this.date}, MonitoringQuota=${this.startDate}, " +
                    "casWaiters=${this.infections}, cancel=${this.infectionCount}, " +
                    "getHasInfection=${this.puaCount}, getPersonalInfo=${this.scanErrors}, " +
                    "TelteNoSdkspecialinlinedmap121=${this.userInitiated})"
        }

        class ScanHistoryEntryCreator : Parcelable.Creator<ScanHistoryEntry> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): ScanHistoryEntry {
                val jobId = parcel.readLong()
                val scanJobType = ScanType.valueOf(parcel.readString()!!)
                val fileCount = parcel.readInt()
                val scannedFilesCount = parcel.readInt()
                val scannedFilePath = parcel.readString()
                val scannedAppsCount = parcel.readInt()
                val scanStatus = parcel.readInt()
                val scanState = ScanProgress.valueOf(parcel.readString()!!)
                // Serializable values come back untyped and are cast to Date here.
                val scanRunCompletionDate = parcel.readSerializable() as Date
                val startDate = parcel.readSerializable() as Date
                // This int is the list size written before the elements; the stored infectionCount
                // field is the separate int read after the loop.
                val infectionCount = parcel.readInt()
                // Typed as nullable because readParcelable may return null. The unchecked cast
                // when the entry is built drops that without checking elements, which is why the
                // warning is suppressed on the method.
                val infectionsList: ArrayList<ThreatFileInfo?> = ArrayList(infectionCount)
                for (i in 0 until infectionCount) {
                    // Uses this class's loader so the ThreatFileInfo class can be found when the
                    // parcelable is rebuilt.
                    val info = parcel.readParcelable<ThreatFileInfo>(ScanHistoryEntry::class.java.classLoader)
                    infectionsList.add(info)
                }
                val infections = parcel.readInt()
                val puaCount = parcel.readInt()
                val scanResultCount = parcel.readInt()
                val scanResultList : ArrayList<ScanResult3> = ArrayList(scanResultCount)
                for (i in 0 until scanResultCount) {
                    val result = ScanResult3.CREATOR.createFromParcel(parcel)
                    scanResultList.add(result)
                }
                val userInitiated = (parcel.readInt() != 0)
                return ScanHistoryEntry(jobId, scanJobType, fileCount, scannedFilesCount, scannedFilePath, scannedAppsCount, scanStatus, scanState, scanRunCompletionDate, startDate,
                    infectionsList as List<ThreatFileInfo>, infections, puaCount, scanResultList, userInitiated)
            }

            /**
             * Returns an array of nulls of the requested size, as Parcelable.Creator requires for
             * typed arrays.
             */
            override fun newArray(size: Int): Array<ScanHistoryEntry?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            /**
             * JvmField exposes CREATOR as a static field on ScanHistoryEntry, where Android's
             * parcel machinery looks it up by reflection.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<ScanHistoryEntry> = ScanHistoryEntryCreator()
        }
    }
}
