/*
 * Models one breach record as Gson reads it from JSON. Each property maps to the snake_case key in
 * its annotation, and keys missing from the JSON keep the defaults set here. Nested enums and
 * RefInvolved entries are read through their own annotations. The primary ref and the optional
 * list of secondary refs combine into itemRefs, which is computed on each read and never stored.
 * equals, hashCode and toString cover every stored property, so two records read from identical
 * JSON compare equal and hash alike.
 */
package app.breach5

import com.google.gson.annotations.SerializedName

class Breach {
    @SerializedName("source_id")
    var sourceId: Int = 0

    @SerializedName("source_uuid")
    var sourceUuid: String = ""

    /**
     * Category of the primary ref; stays EMAIL when the JSON has no item_type key.
     */
    @SerializedName("item_type")
    var itemType: PiiType = PiiType.EMAIL

    @SerializedName("ref")
    var primaryItemRef: String = ""

    @SerializedName("severity")
    var severity: Int = 0

    @SerializedName("site")
    var site: String = ""

    /**
     * Defaults to CENSORED when breach_data_type is absent.
     */
    @SerializedName("breach_data_type")
    var breachDataType: CensorLevel = CensorLevel.CENSORED

    /**
     * Kept as the raw string from the JSON; nothing in this class parses it as a date.
     */
    @SerializedName("date_of_breach")
    var dateOfBreach: String = ""

    @SerializedName("fields")
    var fields: List<String>? = null

    @SerializedName("site_address")
    var siteAddress: String? = null

    @SerializedName("description")
    var description: String? = null

    @SerializedName("site_description")
    var siteDescription: String? = null

    @SerializedName("is_undisclosed")
    var isUndisclosed: Boolean = false

    @SerializedName("is_combo_list")
    var isComboList: Boolean = false

    @SerializedName("is_public_paste")
    var isPublicPaste: Boolean = false

    /**
     * Each entry is a loose key-to-value map as Gson builds it for untyped JSON objects, so
     * numbers arrive as Double and nested objects as maps; equals compares them by content.
     */
    @SerializedName("pii")
    var pii: List<Map<String, Any?>>? = null

    /**
     * Null when the key is absent, and itemRefs treats null as empty: with primary "p" it yields
     * ["p"]. With secondary refs "a", "b" and primary "a" it yields ["a", "b"], because distinct
     * keeps the first occurrence.
     */
    @SerializedName("refs_involved")
    var secondaryInvolvedItemRefs: List<RefInvolved>? = null

    @SerializedName("archived")
    var isArchived: Boolean = false

    /**
     * Null unless the record carries archived_date; isArchived is a separate flag and is not
     * derived from this value.
     */
    @SerializedName("archived_date")
    var archivedDateString: String? = null

    // Secondary refs followed by the primary ref, without duplicates.
    val itemRefs: List<String>
        get() =
                (secondaryInvolvedItemRefs?.map { it.ref }.orEmpty() + listOf(primaryItemRef))
                        .distinct()

    /**
     * Compares all nineteen stored properties in declaration order and returns at the first
     * mismatch. itemRefs is not compared, but it follows from primaryItemRef and
     * secondaryInvolvedItemRefs, which are.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Breach) return false

        if (sourceId != other.sourceId) return false
        if (sourceUuid != other.sourceUuid) return false
        if (itemType != other.itemType) return false
        if (primaryItemRef != other.primaryItemRef) return false
        if (severity != other.severity) return false
        if (site != other.site) return false
        if (breachDataType != other.breachDataType) return false
        if (dateOfBreach != other.dateOfBreach) return false
        if (fields != other.fields) return false
        if (siteAddress != other.siteAddress) return false
        if (description != other.description) return false
        if (siteDescription != other.siteDescription) return false
        if (isUndisclosed != other.isUndisclosed) return false
        if (isComboList != other.isComboList) return false
        if (isPublicPaste != other.isPublicPaste) return false
        if (pii != other.pii) return false
        if (secondaryInvolvedItemRefs != other.secondaryInvolvedItemRefs) return false
        if (isArchived != other.isArchived) return false
        if (archivedDateString != other.archivedDateString) return false

        return true
    }

    /**
     * Folds the same nineteen properties with the multiply-by-31 step, using 0 for a null and 1 or
     * 0 for a boolean, so equal records hash alike; Int overflow wraps. Because the properties are
     * var, changing one after the record is placed in a hash set or map changes its hash.
     */
    override fun hashCode(): Int {
        var result = sourceId.hashCode()
        result = 31 * result + sourceUuid.hashCode()
        result = 31 * result + itemType.hashCode()
        result = 31 * result + primaryItemRef.hashCode()
        result = 31 * result + severity.hashCode()
        result = 31 * result + site.hashCode()
        result = 31 * result + breachDataType.hashCode()
        result = 31 * result + dateOfBreach.hashCode()
        result = 31 * result + (fields?.hashCode() ?: 0)
        result = 31 * result + (siteAddress?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (siteDescription?.hashCode() ?: 0)
        result = 31 * result + (if (isUndisclosed) 1 else 0)
        result = 31 * result + (if (isComboList) 1 else 0)
        result = 31 * result + (if (isPublicPaste) 1 else 0)
        result = 31 * result + (pii?.hashCode() ?: 0)
        result = 31 * result + (secondaryInvolvedItemRefs?.hashCode() ?: 0)
        result = 31 * result + (if (isArchived) 1 else 0)
        result = 31 * result + (archivedDateString?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every stored property, the pii maps included, each under its Kotlin name except
     * isArchived, which is shown as archived.
     */
    override fun toString(): String =
            "Breach(sourceId=$sourceId, sourceUuid=$sourceUuid, itemType=$itemType, " +
                    "primaryItemRef=$primaryItemRef, severity=$severity, site=$site, " +
                    "breachDataType=$breachDataType, dateOfBreach=$dateOfBreach, fields=$fields, " +
                    "siteAddress=$siteAddress, description=$description, siteDescription=$siteDescription, " +
                    "isUndisclosed=$isUndisclosed, isComboList=$isComboList, isPublicPaste=$isPublicPaste, " +
                    "pii=$pii, secondaryInvolvedItemRefs=$secondaryInvolvedItemRefs, archived=$isArchived, " +
                    "archivedDateString=$archivedDateString)"
}
