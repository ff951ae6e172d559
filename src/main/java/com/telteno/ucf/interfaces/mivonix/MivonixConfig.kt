/*
 * Models a server and settings configuration as nullable data classes. ServerInfo holds a host and
 * path. MivonixSettings holds a device id, region, retry count, token and a block of twenty-four
 * flags, each an on-off MivonixFlag. Every nested type replaces the generated toString with one
 * built from fixed labels, so printing the outer config nests each part's text in turn.
 */
package com.telteno.ucf.interfaces.mivonix

// The labels written by toString are fixed and differ from the property names.
data class MivonixConfig(
    val server: ServerInfo?,
    val settings: MivonixSettings?
) {

    /**
     * Delegates to the nested toString methods, and a null part prints as null. For example,
     * MivonixConfig(null, null) gives "getProgressForWorkSpecId(cancel=null, setY=null)".
     */
    override fun toString(): String = "getProgressForWorkSpecId(cancel=$server, setY=$settings)"

    data class ServerInfo(
        val host: String?,
        val path: String?
    ) {

        /**
         * With host "a" and path "/b", this prints "getIdprot(getIdprot=a,
         * getProgressForWorkSpecId=/b)".
         */
        override fun toString(): String = "getIdprot(getIdprot=$host, getProgressForWorkSpecId=$path)"
    }

    data class MivonixSettings(
        val deviceId: String?,
        val flags: MivonixFlags?,
        val region: String?,
        val retries: Int?,
        val token: String?
    ) {

        /**
         * The token is written out in full, and an unset retries prints as null rather than zero.
         */
        override fun toString(): String =
            "cancel(cancel=$deviceId, casWaiters=$flags, setY=$region, getProgressForWorkSpecId=$retries, getIdprot=$token)"

        /**
         * Equality, hashing and copy cover all twenty-four flags because each one is a constructor
         * property.
         */
        data class MivonixFlags(
            val flag1: MivonixFlag?,
            val flag2: MivonixFlag?,
            val flag3: MivonixFlag?,
            val flag4: MivonixFlag?,
            val flag5: MivonixFlag?,
            val flag6: MivonixFlag?,
            val flag7: MivonixFlag?,
            val flag8: MivonixFlag?,
            val flag9: MivonixFlag?,
            val flag10: MivonixFlag?,
            val flag11: MivonixFlag?,
            val flag12: MivonixFlag?,
            val flag13: MivonixFlag?,
            val flag14: MivonixFlag?,
            val flag15: MivonixFlag?,
            val flag16: MivonixFlag?,
            val flag17: MivonixFlag?,
            val flag18: MivonixFlag?,
            val flag19: MivonixFlag?,
            val flag20: MivonixFlag?,
            val flag21: MivonixFlag?,
            val flag22: MivonixFlag?,
            val flag23: MivonixFlag?,
            val flag24: MivonixFlag?
        ) {

            /**
             * Each label is tied to one flag by its place in this template, from flag1 as
             * getCompanyUrl to flag24 as MonitoringQuota. Several labels also appear in the other
             * toString methods, so the same label can stand for different fields.
             */
            override fun toString(): String =
                "getIdprot(getCompanyUrl=$flag1, casWaiters=$flag2, getIdprot=$flag3, " +
                    "getProgressForWorkSpecId=$flag4, getWorkSpecId=$flag5, setY=$flag6, setMaxEms=$flag7, " +
                    "ScanErrorsFullScanAlreadyOngoing=$flag8, " +
                    "RenriTixErrorGeneralErrorInvalidParameterValue=$flag9, " +
                    "InappropriateUseAlertCategoryDrugsSevere=$flag10, AcmeSdkspecialinlinedmap121=$flag11, " +
                    "getObbDir=$flag12, setX=$flag13, getPersonalInfo=$flag14, sendInstall=$flag15, " +
                    "AcmeSdkInterface=$flag16, cancel=$flag17, UpdateDocumentErrorNewDocument=$flag18, " +
                    "getHasInfection=$flag19, getUninstall=$flag20, deleteDatabase=$flag21, setZ=$flag22, " +
                    "SocialMediaMonitoringAlertTypeSelf=$flag23, MonitoringQuota=$flag24)"

            /**
             * A null flag prints as "null", which differs from enabled=false; for example, flag1 =
             * MivonixFlag(true) prints as "getCompanyUrl=getIdprot(setY=true)".
             */
            data class MivonixFlag(
                val enabled: Boolean
            ) {

                /**
                 * Prints only the boolean, so MivonixFlag(false) gives "getIdprot(setY=false)".
                 */
                override fun toString(): String = "getIdprot(setY=$enabled)"
            }
        }
    }
}
