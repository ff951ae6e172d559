/*
 * Describes the services JSON that Gson deserializes, and turns it into two separate results.
 * Property names match the JSON keys except where @SerializedName gives the key. toLicenseData
 * walks license and license_client_data down to MivonixSettings values, while
 * AllowedApis.toServiceApi builds a Snapshot from the service sections, each Api entry becoming a
 * Snapshot.Record2. Nested conversions go through safe calls, so a missing section or entry
 * becomes a null slot in the result. The classes keep no shared state, and the two conversions can
 * be called in either order.
 */
package com.telteno.ucf.interfaces.mivonix

import com.google.gson.annotations.SerializedName
import app.state7.Snapshot

/**
 * Root of the response; toLicenseData reads only license and license_client_data, so the API
 * sections are converted separately through allowed_apis.toServiceApi().
 */
data class MivonixServicesJSON(
    val allowed_apis: AllowedApis,
    val denied_apis: ArrayList<String>,
    val license: License?,
    val license_client_data: LicenseClientData?
) {
    /**
     * Either part may be absent: a response without license gives MivonixSettings(null,
     * clientData), and with neither part both arguments are null.
     */
    fun toLicenseData() = MivonixSettings(
        license?.toLicenseData(),
        license_client_data?.toLicenseData()
    )

    /**
     * Only expires and state reach LicenseInfo; the nested service block stays on the parsed
     * object and is not passed on by toLicenseData.
     */
    data class License(
        val expires: String?,
        val state: String?,
        val service: Service?
    ) {

        fun toLicenseData() = MivonixSettings.LicenseInfo(
            expires,
            state
        )

        // Read from license.service.dis2.analytics, which has its own expiry and state strings
        // apart from the licence-level ones.
        data class Service(
            val dis2: Dis2License?
        ) {

            data class Dis2License(
                val analytics: LicenseStatus?
            )

            data class LicenseStatus(
                val expires: String?,
                val state: String?
            )
        }
    }

    /**
     * Client-side licence fields; product_id is the only numeric one and, like the others, stays
     * null when its key is missing.
     */
    data class LicenseClientData(
        val fcm_sender_id: String?,
        val features: Features?,
        val product_variant: String?,
        val product_id: Int?,
        val tenant_id: String?
    ) {

        /**
         * Fields pass through unchanged except features, which is converted; a response without
         * features yields a ClientLicenseData whose feature set is null.
         */
        fun toLicenseData() = MivonixSettings.ClientLicenseData(
            fcm_sender_id,
            features?.toLicenseData(),
            product_variant,
            product_id,
            tenant_id
        )

        /**
         * One nullable flag object per feature key; a key the JSON omits stays null, which is a
         * different state from a key present with enabled set to false.
         */
        data class Features(
            val vpn: Feature?,
            val epp_antivirus: Feature?,
            val epp_banking_protection: Feature?,
            val epp_browsing_protection: Feature?,
            val epp_family_rules: Feature?,
            val vpn_all: Feature?,
            val vpn_mobile: Feature?,
            val vpn_child_profiles: Feature?,
            val vpn_location_select: Feature?,
            val vpn2: Feature?,
            val password_management: Feature?,
            val password_sync: Feature?,
            val identity_protection: Feature?,
            val profile_login: Feature?,
            val epp_safe_wifi: Feature?,
            val breach_news: Feature?,
            val social_media_monitoring: Feature?,
            val personal_data_cleanup: Feature?,
            val password_vault: Feature?,
            val epp_privacy_advisor: Feature?,
            val epp_trusted_shopping: Feature?,
            val epp_sms_protection: Feature?,
            val epp_passcode_check: Feature?,
        ) {

            // Arguments follow the feature set's constructor order, not the field order
            fun toLicenseData() = MivonixSettings.ClientLicenseData.FeatureSet(
                vpn?.toLicenseData(),
                epp_antivirus?.toLicenseData(),
                epp_banking_protection?.toLicenseData(),
                epp_browsing_protection?.toLicenseData(),
                epp_trusted_shopping?.toLicenseData(),
                epp_family_rules?.toLicenseData(),
                vpn_all?.toLicenseData(),
                vpn_mobile?.toLicenseData(),
                vpn_location_select?.toLicenseData(),
                vpn_child_profiles?.toLicenseData(),
                vpn2?.toLicenseData(),
                password_management?.toLicenseData(),
                password_sync?.toLicenseData(),
                identity_protection?.toLicenseData(),
                profile_login?.toLicenseData(),
                epp_safe_wifi?.toLicenseData(),
                breach_news?.toLicenseData(),
                social_media_monitoring?.toLicenseData(),
                personal_data_cleanup?.toLicenseData(),
                password_vault?.toLicenseData(),
                epp_privacy_advisor?.toLicenseData(),
                epp_sms_protection?.toLicenseData(),
                epp_passcode_check?.toLicenseData(),
                epp_browsing_protection?.toLicenseData(),
            )

            // A present feature object maps straight to a flag, e.g. {"enabled":true} gives
            // FeatureFlag(true).
            data class Feature(
                val enabled: Boolean
            ) {
                fun toLicenseData() = MivonixSettings.ClientLicenseData.FeatureSet.FeatureFlag(
                    enabled
                )
            }
        }
    }

    data class AllowedApis(
        val dis2: Dis2?,
        val fate: Fate?,
        val ucfvpn: Ucfvpn?,
        val fsvpn2: Fsvpn2?,
        val cosmos: Cosmos?,
        val push: Push?,
        val safeavenue: SafeAvenue?,
        val sensesdk: SenseSdk?,
        val passwordManagement: PasswordManagement?,
        val lorsp: Lorsp?,
        @SerializedName("fs-us")
        val updateService: UpdateService?,
        val mitm: Mitm?,
        val idprot: PriteNo?,
        val breachNews: BreachNews?,
        val elrilio: ElriLio?,
        @SerializedName("social_media_monitoring")
        val socialMediaMonitoring: SocialMediaMonitoring?,
        @SerializedName("personal_data_cleanup")
        val zalbeLia: ZalbeLia?,
        val evveLia: EvveLia?,
        @SerializedName("sms_protection")
        val rendaLio: RendaLio?,
        @SerializedName("secure_dns")
        val renriTix: RenriTix?,
    ) {

        /**
         * Snapshot takes its slots by position; updateService is passed before lorsp although
         * declared after it, so adding or moving a section means following the Snapshot
         * constructor, not this class's field order.
         */
        fun toServiceApi() = Snapshot(
            dis2?.toServiceApi(),
            fate?.toServiceApi(),
            ucfvpn?.toServiceApi(),
            fsvpn2?.toServiceApi(),
            cosmos?.toServiceApi(),
            push?.toServiceApi(),
            safeavenue?.toServiceApi(),
            sensesdk?.toServiceApi(),
            passwordManagement?.toServiceApi(),
            updateService?.toServiceApi(),
            lorsp?.toServiceApi(),
            mitm?.toServiceApi(),
            idprot?.toServiceApi(),
            breachNews?.toServiceApi(),
            elrilio?.toServiceApi(),
            socialMediaMonitoring?.toServiceApi(),
            zalbeLia?.toServiceApi(),
            evveLia?.toServiceApi(),
            rendaLio?.toServiceApi(),
            renriTix?.toServiceApi(),
        )

        /**
         * Only the android entry is read; the box holds its Record2, or null when the entry is
         * missing.
         */
        data class RendaLio(
            val android: Api?
        ){
            fun toServiceApi() = Snapshot.InstallBox(
                android?.toServiceApi()
            )
        }

        /**
         * Same single-entry shape as RendaLio, wrapped in a QuotaBox instead.
         */
        data class RenriTix(
            val android: Api?
        ){
            fun toServiceApi() = Snapshot.QuotaBox(
                android?.toServiceApi()
            )
        }

        data class Dis2(
            val analytics: Api?,
            val status: Api?,
            @SerializedName("app-list-update")
            val app_list_update: Api?
        ) {
            /**
             * The triple keeps the declared order: analytics, status, app_list_update.
             */
            fun toServiceApi() = Snapshot.CasTriple(
                analytics?.toServiceApi(),
                status?.toServiceApi(),
                app_list_update?.toServiceApi(),
            )
        }

        data class Fate(
            val registration: Api?,
            val uninstall: Api?
        ) {
            /**
             * Registration goes first and uninstall second in the pair.
             */
            fun toServiceApi() = Snapshot.IdprotPair(
                registration?.toServiceApi(),
                uninstall?.toServiceApi(),
            )
        }

        data class Ucfvpn(
            val consumer: Api?
        ) {
            /**
             * The box is built empty and its api property set afterwards, so it holds null when
             * the section has no consumer entry.
             */
            fun toServiceApi() = Snapshot.CompanyBox().also {
                it.api = consumer?.toServiceApi()
            }
        }

        data class Fsvpn2(
            val activate: Api?
        ) {
            /**
             * Same construct-then-assign pattern, reading the activate entry.
             */
            fun toServiceApi() = Snapshot.EmsBox().also {
                it.api = activate?.toServiceApi()
            }
        }

        data class Cosmos(
            val client_api: Api?
        ) {
            /**
             * Same construct-then-assign pattern, reading client_api.
             */
            fun toServiceApi() = Snapshot.YOptional().also {
                it.api = client_api?.toServiceApi()
            }
        }

        data class Push(
            val register: Api?,
            val unregister: Api?
        ) {
            /**
             * Register and unregister keep their declared order in the pair.
             */
            fun toServiceApi() = Snapshot.PushPair(
                register?.toServiceApi(),
                unregister?.toServiceApi(),
            )
        }

        data class SafeAvenue(
            val frea: Api?,
            val aveui: Api?,
            val actify: Api?
        ) {
            /**
             * Slots follow the declared order frea, aveui, actify.
             */
            fun toServiceApi() = Snapshot.ZTriple(
                frea?.toServiceApi(),
                aveui?.toServiceApi(),
                actify?.toServiceApi(),
            )
        }

        data class SenseSdk(
            val ddr_epp: Api?
        ) {
            /**
             * Same construct-then-assign pattern, reading ddr_epp.
             */
            fun toServiceApi() = Snapshot.ErrorBox().also {
                it.api = ddr_epp?.toServiceApi()
            }
        }

        data class PasswordManagement(
            val api: Api?
        ) {
            /**
             * Same construct-then-assign pattern, reading the api entry.
             */
            fun toServiceApi() = Snapshot.InfoBox().also {
                it.api = api?.toServiceApi()
            }
        }

        data class Lorsp(
            val ur: Api?
        ) {
            /**
             * Same construct-then-assign pattern, reading ur.
             */
            fun toServiceApi() = Snapshot.ObbBox().also {
                it.api = ur?.toServiceApi()
            }
        }

        data class UpdateService(
            val api: Api?
        ) {
            /**
             * Filled from the section read under the fs-us key.
             */
            fun toServiceApi() = Snapshot.UninstallBox().also {
                it.api = api?.toServiceApi()
            }
        }

        data class Mitm(
            val config: Api?
        ) {
            /**
             * Same construct-then-assign pattern, reading config.
             */
            fun toServiceApi() = Snapshot.XBox().also {
                it.api = config?.toServiceApi()
            }
        }

        data class PriteNo(
            val api: Api?
        ) {
            /**
             * The single entry goes through the constructor, not a later assignment.
             */
            fun toServiceApi() = Snapshot.PrimaryBox(
                api?.toServiceApi(),
            )
        }

        data class BreachNews(
            val content_publisher: Api?,
            val content_publisher_cdn: Api?
        ) {
            /**
             * The direct publisher entry comes first, the CDN entry second.
             */
            fun toServiceApi() = Snapshot.RecordPair(
                content_publisher?.toServiceApi(),
                content_publisher_cdn?.toServiceApi()
            )
        }

        data class ElriLio(
            val sso: Api?,
            val apis: Apis?
        ) {
            /**
             * Holds the sso Record2 and the lookup built from apis; either is null when its key is
             * missing.
             */
            fun toServiceApi() = Snapshot.DeleteHolder(
                sso?.toServiceApi(),
                apis?.toServiceApi()
            )

            data class Apis(
                val ttl: Int,
                val renew_after: Int,
                val external_arguments: HashMap<String, String>?
            ) {
                // Only external_arguments is carried over; ttl and renew_after stay on the parsed
                // object. A missing map becomes an empty read-only map from mapOf(), so the lookup
                // never receives null, e.g. apis without external_arguments gives
                // DeleteLookup({}).
                fun toServiceApi() = Snapshot.DeleteHolder.DeleteLookup(
                    external_arguments ?: mapOf()
                )
            }
        }

        data class SocialMediaMonitoring(
            val smm: Api?
        ) {
            /**
             * Reads the smm entry, from the section under the social_media_monitoring key.
             */
            fun toServiceApi() = Snapshot.SpecialBox(
                smm?.toServiceApi()
            )
        }

        data class ZalbeLia(
            val pdc: Api?
        ) {
            /**
             * Reads the pdc entry, from the section under the personal_data_cleanup key.
             */
            fun toServiceApi() = Snapshot.InfectionBox(
                pdc?.toServiceApi()
            )
        }

        data class EvveLia(
            val android: Api?,
            val omit_android: Api?
        ) {
            /**
             * The android entry fills the first slot and omit_android the second.
             */
            fun toServiceApi() = Snapshot.WorkPair(
                android?.toServiceApi(),
                omit_android?.toServiceApi(),
            )
        }

        /**
         * One endpoint description; serviceUrl is matched by that exact camelCase key, unlike the
         * snake_case ttl and renew_after beside it.
         */
        data class Api(
            val ttl: Int,
            val renew_after: Int,
            val serviceUrl: String,
            val headers: HashMap<String, String>?,
            val params: HashMap<String, String>?
        ) {

            /**
             * Record2 gets only the URL, headers and params; ttl and renew_after are not passed.
             * Missing header or param maps are replaced by new empty HashMaps, so
             * {"serviceUrl":"u","ttl":60,"renew_after":30} yields Record2("u", {}, {}).
             */
            fun toServiceApi() = Snapshot.Record2(
                serviceUrl,
                headers ?: HashMap(),
                params ?: HashMap()
            )
        }
    }
}
