/*
 * Holds a tree of nullable records that Gson maps to and from JSON, as its SerializedName import
 * shows. The top-level class has twenty optional fields. Most are small wrappers holding one, two
 * or three Record2 values; one holds a Record2 plus a string map. Record2 is the leaf: a name and
 * two string-to-string hash maps. Every class overrides toString with fixed labels that differ
 * from its property names, so printed output never shows the Kotlin field names.
 */
package app.state7

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a JSON key that is absent leaves that field null. Gson matches keys
 * to property names, except badge, which is read from and written to the key "us".
 */
data class Snapshot(
    val header: CasTriple?,
    val body: IdprotPair?,
    val footer: CompanyBox?,
    val meta: EmsBox?,
    val cache: YOptional?,
    val index: TelteNoPair?,
    val layout: ZTriple?,
    val route: ErrorBox?,
    val cursor: InfoBox?,
    @SerializedName("us") val badge: UninstallBox?,
    val label: ObbBox?,
    val sink: XBox?,
    val probe: PrimaryBox?,
    val gauge: RecordPair?,
    val relay: DeleteHolder?,
    val stamp: SpecialBox?,
    val token: InfectionBox?,
    val anchor: WorkPair?,
    val ledger: InstallBox?,
    val fuse: QuotaBox?
) {
    /**
     * Builds the text from each field's own toString, so wrappers and their Record2 values print
     * recursively, and a null field prints as null.
     */
    override fun toString(): String =
        "casWaiters(casWaiters=$header, getProgressForWorkSpecId=$body, getUninstall=$footer, " +
            "TelteNoSdkspecialinlinedmap121=$meta, cancel=$cache, SocialMediaMonitoringAlertTypeSelf=$index, " +
            "setZ=$layout, MonitoringQuota=$route, getPersonalInfo=$cursor, UpdateDocumentErrorNewDocument=$badge, " +
            "getObbDir=$label, setX=$sink, getIdprot=$probe, setY=$gauge, sendInstall=$relay, " +
            "getCompanyUrl=$stamp, getHasInfection=$token, getWorkSpecId=$anchor, TelteNoSdkInterface=$ledger, " +
            "deleteDatabase=$fuse)"

    /**
     * Its value is a var with a null default, so the box can be filled after construction.
     * Data-class equals and hashCode read the current value, so changing it while the box is a
     * hash key breaks lookup.
     */
    data class CompanyBox(var value: Record2? = null) {
        override fun toString(): String = "getCompanyUrl(setY=$value)"
    }

    data class EmsBox(var value: Record2? = null) {
        override fun toString(): String = "setMaxEms(cancel=$value)"
    }

    data class CasTriple(val first: Record2?, val second: Record2?, val third: Record2?) {
        override fun toString(): String = "casWaiters(getIdprot=$first, casWaiters=$second, cancel=$third)"
    }

    data class IdprotPair(val primary: Record2?, val secondary: Record2?) {
        override fun toString(): String = "getIdprot(setY=$primary, getIdprot=$secondary)"
    }

    data class YOptional(var value: Record2? = null) {
        override fun toString(): String = "setY(casWaiters=$value)"
    }

    data class TelteNoPair(val first: Record2?, val second: Record2?) {
        override fun toString(): String = "TelteNoSdkInterface(setY=$first, cancel=$second)"
    }

    data class ZTriple(val first: Record2?, val second: Record2?, val third: Record2?) {
        override fun toString(): String = "setZ(getIdprot=$first, getProgressForWorkSpecId=$second, setY=$third)"
    }

    data class ErrorBox(var value: Record2? = null) {
        override fun toString(): String = "UpdateDocumentErrorNewDocument(getIdprot=$value)"
    }

    data class InfoBox(var value: Record2? = null) {
        override fun toString(): String = "getPersonalInfo(cancel=$value)"
    }

    data class UninstallBox(var value: Record2? = null) {
        override fun toString(): String = "getUninstall(getProgressForWorkSpecId=$value)"
    }

    data class ObbBox(var value: Record2? = null) {
        override fun toString(): String = "getObbDir(setY=$value)"
    }

    data class XBox(var value: Record2? = null) {
        override fun toString(): String = "setX(getIdprot=$value)"
    }

    /**
     * Unlike the var boxes above, value here is read-only and has no default, so it must be passed
     * when the box is built.
     */
    data class PrimaryBox(val value: Record2?) {
        override fun toString(): String = "SocialMediaMonitoringAlertTypeSelf(getProgressForWorkSpecId=$value)"
    }

    data class RecordPair(val first: Record2?, val second: Record2?) {
        override fun toString(): String = "cancel(getIdprot=$first, cancel=$second)"
    }

    /**
     * Pairs a record with a separate lookup map, and either part may be null on its own.
     */
    data class DeleteHolder(
        val record: Record2?,
        val lookup: DeleteLookup?
    ) {
        override fun toString(): String = "deleteDatabase(getIdprot=$record, casWaiters=$lookup)"

        /**
         * Unlike Record2's maps, entries is typed as a read-only Map.
         */
        data class DeleteLookup(
            val entries: Map<String, String>
        ) {
            override fun toString(): String = "getIdprot(casWaiters=$entries)"
        }
    }

    data class SpecialBox(val value: Record2?) {
        override fun toString(): String = "TelteNoSdkspecialinlinedmap121(cancel=$value)"
    }

    data class InfectionBox(val value: Record2?) {
        override fun toString(): String = "getHasInfection(cancel=$value)"
    }

    data class WorkPair(val first: Record2?, val second: Record2?) {
        override fun toString(): String = "getWorkSpecId(getIdprot=$first, casWaiters=$second)"
    }

    data class InstallBox(val value: Record2?) {
        override fun toString(): String = "sendInstall(getIdprot=$value)"
    }

    data class QuotaBox(val value: Record2?) {
        override fun toString(): String = "MonitoringQuota(cancel=$value)"
    }

    /**
     * tags and extras are HashMap values held in val properties, so the maps' contents can still
     * change. Equality compares those contents at the moment of the call.
     */
    data class Record2(
        val name: String,
        val tags: HashMap<String, String>,
        val extras: HashMap<String, String>
    ) {
        /**
         * The maps print through HashMap.toString, whose entry order is not guaranteed, so the
         * same data can print differently.
         */
        override fun toString(): String =
            "getProgressForWorkSpecId(cancel=$name, setY=$tags, getProgressForWorkSpecId=$extras)"
    }
}
