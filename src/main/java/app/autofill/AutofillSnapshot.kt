package app.autofill

import android.view.autofill.AutofillId

/**
 * What we scraped from the fields on the form. Fields are nullable.
 */
data class AutofillSnapshot(
    val usernameId: AutofillId? = null,
    val passwordId: AutofillId? = null,
    val emailId: AutofillId? = null,
    val phoneId: AutofillId? = null,
    val addressId: AutofillId? = null,
    val firstNameId: AutofillId? = null,
    val lastNameId: AutofillId? = null,
    val cityId: AutofillId? = null,
    val zipId: AutofillId? = null,
    val countryId: AutofillId? = null,
    val stateId: AutofillId? = null,
    val companyId: AutofillId? = null,
    val cardNumberId: AutofillId? = null,
    val expiryId: AutofillId? = null,
    val cvcId: AutofillId? = null,
    val otpId: AutofillId? = null,
    val birthdayId: AutofillId? = null,
    val genderId: AutofillId? = null,
    val notesId: AutofillId? = null,
    val placeholder: AutofillPlaceholder? = null,
    val valuesByField: Map<AutofillId, List<String>> = emptyMap(),
) {
    // The labels printed here differ from the property names.
    override fun toString(): String =
        "getProgressForWorkSpecId(usergetCompanyUrl=$usernameId, getWorkSpecId=$passwordId, nameField=$emailId, " +
            "getHasInfection=$phoneId, SocialMediaMonitoringAlertTypeSelf=$addressId, setX=$firstNameId, " +
            "MonitoringQuota=$lastNameId, getPersonalInfo=$cityId, setZ=$zipId, casWaiters=$countryId, " +
            "getObbDir=$stateId, getUninstall=$companyId, AcmeSdkspecialinlinedmap121=$cardNumberId, " +
            "setY=$expiryId, getProgressForWorkSpecId=$cvcId, UpdateDocumentErrorNewDocument=$otpId, " +
            "deleteDatabase=$birthdayId, sendInstall=$genderId, cancel=$notesId, " +
            "AcmeSdkInterface=$placeholder, getIdprot=$valuesByField)"
}
