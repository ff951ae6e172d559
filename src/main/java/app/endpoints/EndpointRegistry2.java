/*
 * Builds a fixed table of DiscoveryEndpoint records once, when the class is initialized, and files
 * it under the single environment name "production". Each record is built from a service key, an
 * address string, and either a third string or null. The static block fills a local map entry by
 * entry and only then publishes it into the shared static field configsByEnvironment. The lookup
 * method implements ProviderLookup by reading that field by environment name and returning the
 * stored map itself. There is no instance state, so every instance answers from the same static
 * table.
 */
package app.endpoints;

import discovery.DiscoveryEndpoint;
import java.util.HashMap;
import java.util.Map;

/**
 * The class holds no instance fields, so all instances behave the same. Being final, it cannot be
 * subclassed, so no subclass can add state or change how lookup reads the static table.
 */
public final  class EndpointRegistry2 implements ProviderLookup {

    /**
     * Declared with the raw HashMap type, so get returns Object and lookup has to cast the result.
     * The final modifier fixes only the reference, once the static block assigns it. The map it
     * points to, and the inner map stored in it, can still be changed through this public field.
     */
    public static final HashMap configsByEnvironment;

    static{

        // Kept as a local until every put below has run, so configsByEnvironment is never assigned
        // a half-filled table. Java runs this static block once, during class initialization.
        // Threads that use the class wait for that to finish, so they see the completed map.
        final Map<String, DiscoveryEndpoint> endpoints = new HashMap<>();

        // Each entry passes the same string twice: as the map key and as the first constructor
        // argument. Nothing here checks that the two match, so keep them equal by hand when adding
        // or renaming an entry. A repeated key would not fail; HashMap.put would silently replace
        // the earlier entry with the later one.
        endpoints.put("app_presence",
                new DiscoveryEndpoint("app_presence", "https://presence.scanhub.example", "spengler"));
        // This base address is the exact prefix of the assessment_description address below, and
        // both pass "valdelix" as the third argument. Each holds its own full string, so changing
        // this base leaves the longer entry pointing at the old location.
        endpoints.put("valdelix",
                new DiscoveryEndpoint("valdelix", "https://cgc.securityapp.example/ds-valdelix", "valdelix"));
        // Points at a single .json resource rather than a base path. The string is the valdelix
        // base followed by /api/v1/assessment_descriptions/find_by_locale_and_id.json.
        endpoints.put("assessment_description",
                new DiscoveryEndpoint("assessment_description", "https://cgc.securityapp.example/ds-valdelix/api/v1/assessment_descriptions/find_by_locale_and_id.json", "valdelix"));
        // Null third arguments, here and in many entries below, are handed straight to the
        // DiscoveryEndpoint constructor. This block supplies no default in their place.
        endpoints.put("atoa_demdex",
                new DiscoveryEndpoint("atoa_demdex", "https://dpm.demdex.net", null));
        // Everything after the # is a URI fragment. HTTP clients keep the fragment on the client
        // side and do not send it in the request, so the server receives only the path up to
        // article.html.
        endpoints.put("attsb_help",
                new DiscoveryEndpoint("attsb_help", "https://www.carriera.example/esupport/article.html#!/wireless/KM1262905", null));
        endpoints.put("attsb_tc",
                new DiscoveryEndpoint("attsb_tc", "https://www.carriera.example/privatewifiterms", null));
        // These two entries share host and path up to nxsATS and differ only in the last segment,
        // AuthZCode versus TokenGen. If that service moves, both strings must be edited.
        endpoints.put("pelvilor_authn_authzcode",
                new DiscoveryEndpoint("pelvilor_authn_authzcode", "https://tprodsmsx.carriera-net.example/commonLogin/nxsATS/AuthZCode", null));
        endpoints.put("pelvilor_authn_tokengen",
                new DiscoveryEndpoint("pelvilor_authn_tokengen", "https://tprodsmsx.carriera-net.example/commonLogin/nxsATS/TokenGen", null));
        endpoints.put("pelvilor_learn_more",
                new DiscoveryEndpoint("pelvilor_learn_more", "https://www.securityapp.example", null));
        endpoints.put("pelvilor_privacy_policy_mobile_url",
                new DiscoveryEndpoint("pelvilor_privacy_policy_mobile_url", "https://about.carriera.example/csr/home/privacy.html", null));
        // The sp_ token entry sits on its own oauth host, apart from the other sp_ entries. So no
        // single base string covers the whole sp_ group.
        endpoints.put("pelvilor_sp_token",
                new DiscoveryEndpoint("pelvilor_sp_token", "https://auth.gw.cloud.carriera.example/oauth/v4/token", null));
        // Eligibility and account share the serviceProvisioning v4 path on one host and differ
        // only in the last segment.
        endpoints.put("pelvilor_sp_eligibility",
                new DiscoveryEndpoint("pelvilor_sp_eligibility", "https://serviceprovisioning.gw.cloud.carriera.example/serviceProvisioning/v4/services/securewifi/eligibility", null));
        endpoints.put("pelvilor_sp_account",
                new DiscoveryEndpoint("pelvilor_sp_account", "https://serviceprovisioning.gw.cloud.carriera.example/serviceProvisioning/v4/services/securewifi/account", null));
        // Notification, and the tc entry after it, sit on a different host from eligibility and
        // account. Notification also uses v3 of the serviceProvisioning path where those two use
        // v4.
        endpoints.put("pelvilor_sp_notification",
                new DiscoveryEndpoint("pelvilor_sp_notification", "https://api.carriera.example/serviceProvisioning/v3/services/securewifi/notification", null));
        endpoints.put("pelvilor_sp_tc",
                new DiscoveryEndpoint("pelvilor_sp_tc", "https://api.carriera.example/legalAgreements/v1/mobilityServices/securewifi/termsAndConditions", null));
        // From here through registrar_device_metadata, every entry uses the ds-registrar base and
        // passes "registrar". In the token group, the sn and sb forms differ only in one path
        // segment. For example, .../carriera/sn/get-signing-key versus
        // .../carriera/sb/get-signing-key.
        endpoints.put("sn_registration",
                new DiscoveryEndpoint("sn_registration", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/carriera/sn/device", "registrar"));
        endpoints.put("sn_signing_key",
                new DiscoveryEndpoint("sn_signing_key", "https://cgc.securityapp-consumer.example/ds-registrar/api/token/public/carriera/sn/get-signing-key", "registrar"));
        endpoints.put("sb_signing_key",
                new DiscoveryEndpoint("sb_signing_key", "https://cgc.securityapp-consumer.example/ds-registrar/api/token/public/carriera/sb/get-signing-key", "registrar"));
        endpoints.put("sn_get_bf_token",
                new DiscoveryEndpoint("sn_get_bf_token", "https://cgc.securityapp-consumer.example/ds-registrar/api/token/public/carriera/sn/get-bf-token", "registrar"));
        endpoints.put("sb_get_bf_token",
                new DiscoveryEndpoint("sb_get_bf_token", "https://cgc.securityapp-consumer.example/ds-registrar/api/token/public/carriera/sb/get-bf-token", "registrar"));
        // The oidc-token path exists only in its sn form. Unlike the signing key and bf token, no
        // sb entry is defined for it in this table.
        endpoints.put("sn_oidc_token",
                new DiscoveryEndpoint("sn_oidc_token", "https://cgc.securityapp-consumer.example/ds-registrar/api/token/public/carriera/sn/oidc-token", "registrar"));
        endpoints.put("lookout_personal_migrate",
                new DiscoveryEndpoint("lookout_personal_migrate", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/personal/device/migrate", "registrar"));
        endpoints.put("lookout_personal_migration_complete",
                new DiscoveryEndpoint("lookout_personal_migration_complete","https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/personal/device/migration_complete", "registrar"));
        endpoints.put("lookout_personal_registration",
                new DiscoveryEndpoint("lookout_personal_registration", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/personal/device", "registrar"));
        // The v2 path puts "v2" right after "register/" rather than at the end. So this address is
        // not the plain registration address with a suffix added.
        endpoints.put("lookout_personal_registration_v2",
                new DiscoveryEndpoint("lookout_personal_registration_v2", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/v2/public/personal/device", "registrar"));
        // This entry and the next hold exactly the same address, ending in
        // /personal/account/identity. Only their keys differ, and each string must be changed on
        // its own.
        endpoints.put("lookout_personal_retrigger_email_validation",
                new DiscoveryEndpoint("lookout_personal_retrigger_email_validation", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/personal/account/identity","registrar"));
        endpoints.put("lookout_personal_is_email_validated",
                new DiscoveryEndpoint("lookout_personal_is_email_validated", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/personal/account/identity", "registrar"));
        endpoints.put("lookout_personal_get_elrilio_auth_code",
                new DiscoveryEndpoint("lookout_personal_get_elrilio_auth_code", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/personal/device/spAuthorizationCode", "registrar"));
        endpoints.put("registrar_device_metadata",
                new DiscoveryEndpoint("registrar_device_metadata", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/device", "registrar"));
        endpoints.put("pelvilor_help",
                new DiscoveryEndpoint("pelvilor_help", "https://www.carriera.example/support/article/wireless/KM1185527", null));
        endpoints.put("pelvilor_callprotect_tc",
                new DiscoveryEndpoint("pelvilor_callprotect_tc", "https://www.carriera.example/callprotectterms", null));
        endpoints.put("att_snap_token",
                new DiscoveryEndpoint("att_snap_token", "https://snap.mobile.carriera-net.example", null));
        endpoints.put("att_ccpa_mobile_url",
                new DiscoveryEndpoint("att_ccpa_mobile_url", "https://about.carriera.example/csr/home/privacy/rights_choices.html", null));
        endpoints.put("pelvilor_ms_terms_and_conditions_url",
                new DiscoveryEndpoint("pelvilor_ms_terms_and_conditions_url", "https://www.carriera.example/legal/terms.mivaLorMobileSecurity.html", null));
        endpoints.put("billing_account",
                new DiscoveryEndpoint("billing_account", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/public/v1/accounts", "cashier"));
        // Among the three billing_ entries, only this one points at the dm host and passes
        // "flexd". The other two use the ds-cashier base and "cashier", so the billing entries do
        // not share one base.
        endpoints.put("billing_account_info",
                new DiscoveryEndpoint("billing_account_info", "https://dm.securityapp.example/api/billing/public/v1/account_info", "flexd"));
        // Differs from cashier_client_payment_plans only in the public versus client path segment.
        // Both end in /v1/payment_plans and pass "cashier".
        endpoints.put("billing_payment_plan",
                new DiscoveryEndpoint("billing_payment_plan", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/public/v1/payment_plans", "cashier"));
        // Here the third argument matches the ds- path segment, but not every entry follows that
        // pattern. For example, push_messages uses ds-pushmessage with "evsaza_cmd", and
        // push_tokens uses ds-pushtoken with "pushcart".
        endpoints.put("binacq_priority",
                new DiscoveryEndpoint("binacq_priority", "https://cgc.securityapp.example/ds-binacq_priority/api/binacq_priority/public/v1/manifests", "binacq_priority"));
        // Ends with a slash, as the ota_avdef pair does. When a relative path is appended by plain
        // concatenation, base + "manifests" gives .../v1/manifests, while base + "/manifests"
        // gives .../v1//manifests.
        endpoints.put("binacq_sink",
                new DiscoveryEndpoint("binacq_sink", "https://cgc.securityapp.example/ds-binacq_sink/api/binacq_sink/public/v1/", "binacq_sink"));
        // A bare host with no path. Whatever path is needed must be added to it, unlike the full
        // API paths around it.
        endpoints.put("binary_acquisition",
                new DiscoveryEndpoint("binary_acquisition", "https://acquisition1.scanhub.example", "bismarck"));
        // The three breachreport API entries share one base and differ only in the last segment:
        // public, internal or service. breachreport_storage alone uses a separate host and passes
        // null.
        endpoints.put("breachreport",
                new DiscoveryEndpoint("breachreport", "https://cgc.securityapp-consumer.example/ds-breachreport/api/breach/v1/public", "breachreport"));
        endpoints.put("breachreport_publisher",
                new DiscoveryEndpoint("breachreport_publisher", "https://cgc.securityapp-consumer.example/ds-breachreport/api/breach/v1/internal", "breachreport"));
        endpoints.put("breachreport_service_api",
                new DiscoveryEndpoint("breachreport_service_api", "https://cgc.securityapp-consumer.example/ds-breachreport/api/breach/v1/service", "breachreport"));
        endpoints.put("breachreport_storage",
                new DiscoveryEndpoint("breachreport_storage", "https://breaches.prod.securityapp-consumer.example", null));
        endpoints.put("braintree_token",
                new DiscoveryEndpoint("braintree_token", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/client/v1/braintree_token", "cashier"));
        endpoints.put("call_backup",
                new DiscoveryEndpoint("call_backup", "https://backup.securityapp.example/api/backup/public/v1/calls", "backup"));
        // Same URL as call_backup, but the two keys are separate entries, so changing one URL
        // leaves the other untouched. The same holds for the contact, photo and archive backup
        // pairs, for sytara and sytara_ce, and for ota_avdef and ota_avdef_cf.
        endpoints.put("call_backup_service",
                new DiscoveryEndpoint("call_backup_service", "https://backup.securityapp.example/api/backup/public/v1/calls", "backup"));
        // capabilities, features, rollouts, device_settings and device_metadata all follow one
        // shape on the dm host: /api/<name>/public/v1/device, passing "flexd". Only the <name>
        // segment separates them.
        endpoints.put("capabilities",
                new DiscoveryEndpoint("capabilities", "https://dm.securityapp.example/api/capabilities/public/v1/device", "flexd"));
        // This is the exact prefix of the v1 client entries. base + "/accounts" gives
        // cashier_client_accounts, and base + "/payment_plans" gives cashier_client_payment_plans.
        // The v2 entries below swap v1 for v2, so they do not start with this base.
        endpoints.put("cashier_client",
                new DiscoveryEndpoint("cashier_client", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/client/v1", "cashier"));
        endpoints.put("cashier_client_accounts",
                new DiscoveryEndpoint("cashier_client_accounts", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/client/v1/accounts", "cashier"));
        endpoints.put("cashier_client_accounts_v2",
                new DiscoveryEndpoint("cashier_client_accounts_v2", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/client/v2/accounts", "cashier"));
        endpoints.put("cashier_client_payment_plans",
                new DiscoveryEndpoint("cashier_client_payment_plans", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/client/v1/payment_plans", "cashier"));
        endpoints.put("cashier_client_account_events",
                new DiscoveryEndpoint("cashier_client_account_events", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/client/v2/events", "cashier"));
        endpoints.put("cashier_client_apple_purchase_confirmation",
                new DiscoveryEndpoint("cashier_client_apple_purchase_confirmation", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/client/v2/apple_purchase_confirmation", "cashier"));
        endpoints.put("cashier_client_apple_subscription_signature",
                new DiscoveryEndpoint("cashier_client_apple_subscription_signature", "https://cgc.securityapp-consumer.example/ds-cashier/api/billing/client/v1/apple_generate_signature", "cashier"));
        endpoints.put("contact_backup",
                new DiscoveryEndpoint("contact_backup", "https://backup.securityapp.example/api/backup/public/v1/contacts", "backup"));
        endpoints.put("contact_backup_service",
                new DiscoveryEndpoint("contact_backup_service", "https://backup.securityapp.example/api/backup/public/v1/contacts", "backup"));
        // account_guid and device_guid sit under /api/metadata/public/v1/, the same prefix as
        // device_metadata. device_metadata's path continues with /device instead.
        endpoints.put("account_guid",
                new DiscoveryEndpoint("account_guid", "https://dm.securityapp.example/api/metadata/public/v1/account_guid", "flexd"));
        endpoints.put("device_guid",
                new DiscoveryEndpoint("device_guid", "https://dm.securityapp.example/api/metadata/public/v1/device_guid", "flexd"));
        // device_info and user_info use the /api/v1/web/ path on the my host and pass null. They
        // differ from the dm-host device entries around them, which pass "flexd".
        endpoints.put("device_info",
                new DiscoveryEndpoint("device_info", "https://my.securityapp.example/api/v1/web/devices", null));
        endpoints.put("device_metadata",
                new DiscoveryEndpoint("device_metadata", "https://dm.securityapp.example/api/metadata/public/v1/device", "flexd"));
        endpoints.put("device_settings",
                new DiscoveryEndpoint("device_settings", "https://dm.securityapp.example/api/settings/public/v1/device", "flexd"));
        // This entry, sb_registration and sn_registration differ only in the segments after
        // /public/. These are carrierg/security/device, carriera/sb/device and carriera/sn/device
        // respectively, all under the registrar base.
        endpoints.put("docomo_registration",
                new DiscoveryEndpoint("docomo_registration", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/carrierg/security/device", "registrar"));
        endpoints.put("sb_registration",
                new DiscoveryEndpoint("sb_registration", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/carriera/sb/device", "registrar"));
        // Sits on the registrar host like its neighbours yet passes null instead of "registrar".
        // So sharing a host does not imply sharing the third argument.
        endpoints.put("device_verification",
                new DiscoveryEndpoint("device_verification", "https://cgc.securityapp-consumer.example/ds-registrar/api/register/public/verify/device", null));
        endpoints.put("ee_he",
                new DiscoveryEndpoint("ee_he", "http://carrierf-he.partners.securityapp.example/api/billing/carrierf/public/v1/header-enrichment", null));
        endpoints.put("entitlement",
                new DiscoveryEndpoint("entitlement", "https://cgc.securityapp-consumer.example/ds-entitler/api/entitler/v1/public/features", "entitler"));
        endpoints.put("features",
                new DiscoveryEndpoint("features", "https://dm.securityapp.example/api/features/public/v1/device", "flexd"));
        // The Android and iOS update configs use the same host and file name. They differ only in
        // the platform segment, android/prod versus ios/prod.
        endpoints.put("forced_update_config",
                new DiscoveryEndpoint("forced_update_config", "https://i.securityapp-consumer.example/android/prod/forced-update-config.json", null));
        endpoints.put("forced_update_config_ios",
                new DiscoveryEndpoint("forced_update_config_ios", "https://i.securityapp-consumer.example/ios/prod/forced-update-config.json", null));
        endpoints.put("personal_help",
                new DiscoveryEndpoint("personal_help", "https://personal.support.securityapp.example", null));
        // Uses the /api/v1/ios/devices scheme rather than the /api/metadata/public/v1/device path
        // of device_metadata. Both are on the dm host and pass "flexd".
        endpoints.put("ios_device_metadata",
                new DiscoveryEndpoint("ios_device_metadata", "https://dm.securityapp.example/api/v1/ios/devices", "flexd"));
        // The idpro pair shares one base and splits into public and service. The dwm_ entries
        // further down use the separate ds-idpro2 base and "idpro2".
        endpoints.put("idpro",
                new DiscoveryEndpoint("idpro", "https://cgc.securityapp-consumer.example/ds-idpro/api/idpro/v1/public", "idpro"));
        endpoints.put("idpro_service_api",
                new DiscoveryEndpoint("idpro_service_api", "https://cgc.securityapp-consumer.example/ds-idpro/api/idpro/v1/service", "idpro"));
        endpoints.put("kddi_he_link_token",
                new DiscoveryEndpoint("kddi_he_link_token", "https://carrierb-he.partners.securityapp.example/api/v2/carrierb/link", "flexd"));
        endpoints.put("kddi_he_proxy",
                new DiscoveryEndpoint("kddi_he_proxy", "https://lop.loau.carrierb.example/proxy_server/partnerProxy/", null));
        endpoints.put("kddi_he_unlink_token",
                new DiscoveryEndpoint("kddi_he_unlink_token", "https://my.securityapp.example/api/v2/carrierb/unlink", "flexd"));
        endpoints.put("kddi_header_enrichment",
                new DiscoveryEndpoint("kddi_header_enrichment", "https://carrierb-he.partners.securityapp.example/api/billing/carrierb/public/v1/header-enrichment", null));
        // This link and unlink pair uses the dm host. The pair a few lines above splits across
        // hosts: link on the partners host, unlink on the my host. All four pass "flexd".
        endpoints.put("kddi_link_token",
                new DiscoveryEndpoint("kddi_link_token", "https://dm.securityapp.example/api/v2/carrierb/link", "flexd"));
        endpoints.put("kddi_unlink_token",
                new DiscoveryEndpoint("kddi_unlink_token", "https://dm.securityapp.example/api/v2/carrierb/unlink", "flexd"));
        endpoints.put("kddi_upgrade_pro_basic",
                new DiscoveryEndpoint("kddi_upgrade_pro_basic", "https://my.securityapp.example/m/pro_basic", null));
        // keymaster is the exact prefix of keymaster_full, which adds /api/auth/public/v1. Both
        // pass null, unlike neighbouring ds- entries such as idpro.
        endpoints.put("keymaster",
                new DiscoveryEndpoint("keymaster", "https://cgc.securityapp-consumer.example/ds-keymaster", null));
        endpoints.put("keymaster_full",
                new DiscoveryEndpoint("keymaster_full", "https://cgc.securityapp-consumer.example/ds-keymaster/api/auth/public/v1", null));
        endpoints.put("location",
                new DiscoveryEndpoint("location", "https://dm.securityapp.example/api/location/public/v1/locations", "flexd"));
        // lock, scream and wipe each have two forms. One is a dm-host entry under
        // /api/missing_device/public/v1/ passing "flexd". The other is a _v2 entry under
        // ds-missingdevice/api/public/v1/ passing "missingdevice". location_v2 is the exception:
        // it uses ds-locate and null.
        endpoints.put("lock",
                new DiscoveryEndpoint("lock", "https://dm.securityapp.example/api/missing_device/public/v1/locks", "flexd"));
        endpoints.put("lock_v2",
                new DiscoveryEndpoint("lock_v2", "https://cgc.securityapp-consumer.example/ds-missingdevice/api/public/v1/locks", "missingdevice"));
        // The two login entries differ only by the trailing slash. Plain string comparison
        // therefore treats them as different addresses.
        endpoints.put("login",
                new DiscoveryEndpoint("login", "https://personal.securitysuite.example", null));
        endpoints.put("login_mobile_url",
                new DiscoveryEndpoint("login_mobile_url", "https://personal.securitysuite.example/", null));
        endpoints.put("lookout_cam",
                new DiscoveryEndpoint("lookout_cam", "https://cgc.securityapp-consumer.example/ds-theftalertphotos/api/theftalertphotos/v1/public", "theftalertphotos"));
        endpoints.put("sytara",
                new DiscoveryEndpoint("sytara", "https://cgc.securityapp-consumer.example/ds-sytara/api/telemetry/public/v1/event", "sytara"));
        endpoints.put("sytara_ce",
                new DiscoveryEndpoint("sytara_ce", "https://cgc.securityapp-consumer.example/ds-sytara/api/telemetry/public/v1/event", "sytara"));
        endpoints.put("msisdn_registration",
                new DiscoveryEndpoint("msisdn_registration", "https://my.securityapp.example/m/lookup_msisdn", "flexd"));
        // Of these four related entries, only this one passes a third argument ("cashier"). The
        // two partner-id entries share the path /partners/carrierc/retrievePartnerId but sit on
        // different hosts.
        endpoints.put("orange_auth_update",
                new DiscoveryEndpoint("orange_auth_update", "https://notifications-carrierc.partners.securityapp.example/api/billing/carrierc/client/v1/update_carrierc_auth", "cashier"));
        endpoints.put("orange_partner_id",
                new DiscoveryEndpoint("orange_partner_id","https://notifications-carrierc.partners.securityapp.example/partners/carrierc/retrievePartnerId", null));
        endpoints.put("orange_retrieve_partner_id",
                new DiscoveryEndpoint("orange_retrieve_partner_id","https://carrierc-he.partners.securityapp.example/partners/carrierc/retrievePartnerId", null));
        endpoints.put("orange_update_orange_auth",
                new DiscoveryEndpoint("orange_update_orange_auth", "https://carrierc-he.partners.securityapp.example/partners/carrierc/updateCarriercAuth", null));
        endpoints.put("ota_avdef",
                new DiscoveryEndpoint("ota_avdef", "https://ota.securityapp.example/api/v1/avdef/", null));
        endpoints.put("ota_avdef_cf",
                new DiscoveryEndpoint("ota_avdef_cf","https://ota.securityapp.example/api/v1/avdef/", null));
        endpoints.put("out_of_date_os",
                new DiscoveryEndpoint("out_of_date_os", "https://outofdateos.prod.securityapp-consumer.example", "outofdateos"));
        endpoints.put("photo_backup",
                new DiscoveryEndpoint("photo_backup", "https://backup.securityapp.example/api/backup/public/v1/photos", "backup"));
        endpoints.put("photo_backup_service",
                new DiscoveryEndpoint("photo_backup_service", "https://backup.securityapp.example/api/backup/public/v1/photos", "backup"));
        // The archive pair lives under /api/v1/archive, not under /api/backup/public/v1/ like the
        // call, contact and photo entries. All of them still use the backup host and "backup".
        endpoints.put("backup_archive",
                new DiscoveryEndpoint("backup_archive", "https://backup.securityapp.example/api/v1/archive", "backup"));
        endpoints.put("backup_archive_service",
                new DiscoveryEndpoint("backup_archive_service", "https://backup.securityapp.example/api/v1/archive", "backup"));
        endpoints.put("privacy_policy_mobile_url",
                new DiscoveryEndpoint("privacy_policy_mobile_url", "https://www.securityapp.example/legal/privacy-policy/personal-app-privacy-policy", null));
        // This entry and terms_mobile_url_localizable hold the identical address. It is a
        // directory ending in /images/ rather than a single page.
        endpoints.put("privacy_policy_mobile_url_localizable",
                new DiscoveryEndpoint("privacy_policy_mobile_url_localizable", "https://info.securityapp.example/rs/ACCOUNT_ID/images/", null));
        endpoints.put("push_messages",
                new DiscoveryEndpoint("push_messages", "https://cgc.securityapp-consumer.example/ds-pushmessage/api/push/public/v1/messages", "evsaza_cmd"));
        endpoints.put("push_tokens",
                new DiscoveryEndpoint("push_tokens", "https://cgc.securityapp-consumer.example/ds-pushtoken/api/push/public/v1/tokens", "pushcart"));
        // push_tokens is this address plus "/tokens", and both pass "pushcart". push_messages sits
        // on a different ds- path with its own third argument.
        endpoints.put("pushcart",
                new DiscoveryEndpoint("pushcart", "https://cgc.securityapp-consumer.example/ds-pushtoken/api/push/public/v1", "pushcart"));
        endpoints.put("receipt_validation",
                new DiscoveryEndpoint("receipt_validation", "https://dm.securityapp.example/api/billing/apple/public/v1/purchase", "flexd"));
        // The address already carries a query string. Further parameters must be joined with &
        // rather than ?, e.g. ...recover?destinationId=personal-console&x=1.
        endpoints.put("recover_password_mobile_url",
                new DiscoveryEndpoint("recover_password_mobile_url", "https://personal.securitysuite.example/a/recover?destinationId=personal-console", null));
        endpoints.put("refresh_msisdn",
                new DiscoveryEndpoint("refresh_msisdn", "https://my.securityapp.example/api/v1/msisdn/refresh", "flexd"));
        endpoints.put("registration",
                new DiscoveryEndpoint("registration", "https://my.securityapp.example/api/register/public/v3/consumer/device", null));
        endpoints.put("rollouts",
                new DiscoveryEndpoint("rollouts", "https://dm.securityapp.example/api/rollouts/public/v1/device", "flexd"));
        // The safe-browsing token and hmac-key entries share the base .../safebrowsing/v1/public/
        // and differ only in the last segment.
        endpoints.put("safe_browsing",
                new DiscoveryEndpoint("safe_browsing", "https://cgc.securityapp-consumer.example/ds-safebrowsing/api/safebrowsing/v1/public/token", "safebrowsing"));
        endpoints.put("safe_browsing_hmac_key",
                new DiscoveryEndpoint("safe_browsing_hmac_key", "https://cgc.securityapp-consumer.example/ds-safebrowsing/api/safebrowsing/v1/public/hmac-key", "safebrowsing"));
        endpoints.put("scream",
                new DiscoveryEndpoint("scream", "https://dm.securityapp.example/api/missing_device/public/v1/screams", "flexd"));
        endpoints.put("scream_v2",
                new DiscoveryEndpoint("scream_v2", "https://cgc.securityapp-consumer.example/ds-missingdevice/api/public/v1/screams", "missingdevice"));
        endpoints.put("smb_association",
                new DiscoveryEndpoint("smb_association", "https://business.securityapp.example/b/api/public/v1/devices", "smb"));
        endpoints.put("sprint_he",
                new DiscoveryEndpoint("sprint_he", "http://carrierd-he.partners.securityapp.example/api/billing/carrierd/public/v1/header-enrichment", null));
        endpoints.put("sprint_promo_destination",
                new DiscoveryEndpoint("sprint_promo_destination", "https://carrierdpromo.securityapp.example/carrierdpromo/uapii", null));
        // Start and cancel share host and /account/ path, differ only in the last segment, and
        // both pass null.
        endpoints.put("start_trial",
                new DiscoveryEndpoint("start_trial", "https://my.securityapp.example/account/start_trial", null));
        endpoints.put("cancel_trial",
                new DiscoveryEndpoint("cancel_trial", "https://my.securityapp.example/account/cancel_trial", null));
        endpoints.put("terms_mobile_url",
                new DiscoveryEndpoint("terms_mobile_url", "https://www.securityapp.example/legal/consumer-terms", null));
        endpoints.put("terms_mobile_url_localizable",
                new DiscoveryEndpoint("terms_mobile_url_localizable", "https://info.securityapp.example/rs/ACCOUNT_ID/images/", null));
        // This address is terms_mobile_url plus "-app". Likewise, privacy_policy_mobile_no_nav_url
        // is privacy_policy_mobile_url plus "-app". Each pair has to be changed together if its
        // base page moves.
        endpoints.put("terms_mobile_no_nav_url",
                new DiscoveryEndpoint("terms_mobile_no_nav_url", "https://www.securityapp.example/legal/consumer-terms-app", null));
        endpoints.put("privacy_policy_mobile_no_nav_url",
                new DiscoveryEndpoint("privacy_policy_mobile_no_nav_url", "https://www.securityapp.example/legal/privacy-policy/personal-app-privacy-policy-app", null));
        endpoints.put("tmo_he",
                new DiscoveryEndpoint("tmo_he", "http://carriere-he.partners.securityapp.example/api/billing/carrier_e/public/v1/header-enrichment", null));
        endpoints.put("update_notifications",
                new DiscoveryEndpoint("update_notifications", "https://client-notifications.securityapp.example/update-notifications/response.json", null));
        endpoints.put("user_info",
                new DiscoveryEndpoint("user_info", "https://my.securityapp.example/api/v1/web/user", null));
        // Mirrors device_settings on the same dm path, with /user in place of /device.
        endpoints.put("user_settings",
                new DiscoveryEndpoint("user_settings", "https://dm.securityapp.example/api/settings/public/v1/user", "flexd"));
        // The vpn pair shares the ds-vpnprofile/api/client base and differs in the last segment,
        // vpn_profile or config.
        endpoints.put("vpnprofile",
                new DiscoveryEndpoint("vpnprofile", "https://cgc.securityapp-consumer.example/ds-vpnprofile/api/client/vpn_profile", "vpnprofile"));
        endpoints.put("vpn_profile_config",
                new DiscoveryEndpoint("vpn_profile_config", "https://cgc.securityapp-consumer.example/ds-vpnprofile/api/client/config", "vpnprofile"));
        endpoints.put("wipe",
                new DiscoveryEndpoint("wipe", "https://dm.securityapp.example/api/missing_device/public/v1/wipes", "flexd"));
        endpoints.put("wipe_v2",
                new DiscoveryEndpoint("wipe_v2", "https://cgc.securityapp-consumer.example/ds-missingdevice/api/public/v1/wipes", "missingdevice"));
        // Another fixed .json file rather than an API base, on the ds-mitm-config path, passing
        // null.
        endpoints.put("mitm_config",
                new DiscoveryEndpoint("mitm_config", "https://cgc.securityapp-consumer.example/ds-mitm-config/mitm/mitm-config.json", null));
        endpoints.put("location_v2",
                new DiscoveryEndpoint("location_v2", "https://cgc.securityapp-consumer.example/ds-locate/api/locate/v2/service/latest", null));
        endpoints.put("zendesk",
                new DiscoveryEndpoint("zendesk", "https://support.helpdesk.example/api/v2", null));
        // Holds exactly the same root address as pelvilor_learn_more. They are separate entries,
        // so editing one does not change the other.
        endpoints.put("legal_endpoint",
                new DiscoveryEndpoint("legal_endpoint", "https://www.securityapp.example", null));
        endpoints.put("datacompromisecheck",
                new DiscoveryEndpoint("datacompromisecheck", "https://cgc.securityapp-consumer.example/ds-datacompromisecheck/api/datacompromisecheck/public/compromises", "datacompromisecheck"));
        // Unlike most entries here, the value is a bare host name with no scheme and no path.
        endpoints.put("pcp_dns_domain_name",
                new DiscoveryEndpoint("pcp_dns_domain_name", "pcp.prod.securityapp.example", null));
        endpoints.put("orange_ohp_auth_partner",
                new DiscoveryEndpoint("orange_ohp_auth_partner", "https://authent.carrierc.example/ohp/partner/", null));
        endpoints.put("dwm_user_info",
                new DiscoveryEndpoint("dwm_user_info", "https://cgc.securityapp-consumer.example/ds-idpro2/api/idpro2/v1/public/user_info", "idpro2"));
        endpoints.put("dwm_breaches",
                new DiscoveryEndpoint("dwm_breaches", "https://cgc.securityapp-consumer.example/ds-idpro2/api/idpro2/v1/public/breaches", "idpro2"));
        // Uses a dns host and passes "urlcategorystore". Its host differs from the bare pcp host
        // held by pcp_dns_domain_name.
        endpoints.put("pcp_dns_session",
                new DiscoveryEndpoint("pcp_dns_session", "https://dns.prod.securityapp.example/dnssessions", "urlcategorystore"));
        // The name-lookup pair shares the ds-namelookup base but uses different API versions: v1
        // for caller_info and v2 for call_log.
        endpoints.put("caller_info_lookup",
                new DiscoveryEndpoint("caller_info_lookup", "https://cgc.securityapp-consumer.example/ds-namelookup/api/namelookup/v1/public/caller_info", "namelookup"));
        endpoints.put("call_log_lookup_v2",
                new DiscoveryEndpoint("call_log_lookup_v2", "https://cgc.securityapp-consumer.example/ds-namelookup/api/namelookup/v2/public/call_log", "namelookup"));
        endpoints.put("personal_account_settings",
                new DiscoveryEndpoint("personal_account_settings", "https://personal.securitysuite.example/settings", null));
        // The address is the personal_help address followed by an /hc/sections/ path.
        endpoints.put("support_billing_faq",
                new DiscoveryEndpoint("support_billing_faq", "https://personal.support.securityapp.example/hc/sections/200590040", null));
        endpoints.put("partner_brand_assets",
                new DiscoveryEndpoint("partner_brand_assets", "http://brand-data.example/brand-assets", null));
        // The consumer privacy and terms pages both carry an /en/ segment on the securitysuite
        // host.
        endpoints.put("privacy_policy_consumer",
                new DiscoveryEndpoint("privacy_policy_consumer", "https://www.securitysuite.example/en/legal/privacy/consumer-app", null));
        endpoints.put("terms_of_service_consumer",
                new DiscoveryEndpoint("terms_of_service_consumer", "https://www.securitysuite.example/en/legal/terms/consumer-app/terms-of-service", null));
        endpoints.put("learn_how_to_change_caller_id",
                new DiscoveryEndpoint("learn_how_to_change_caller_id", "https://www.carriera.example/support/article/wireless/KM1002271", null));
        endpoints.put("one_app_home_manager",
                new DiscoveryEndpoint("one_app_home_manager", "https://myhomenetwork.carriera.example/launch/?type=MobileSecurity01&date=09-26-2022", null));
        endpoints.put("att_ssaf_visitor_id",
                new DiscoveryEndpoint("att_ssaf_visitor_id", "https://www.carriera.example/ssaf/ssafapi/analytics-vid-papi/api/analyticsvisitorid", null));
        endpoints.put("att_privacy_choice",
                new DiscoveryEndpoint("att_privacy_choice", "https://about.carriera.example/privacy/choices-and-controls.html", null));
        endpoints.put("att_active_armor",
                new DiscoveryEndpoint("att_active_armor", "www.carriera.example/securitycallprotect", null));
        // The elrilio_sdk entries use sibling subdomains of one domain: api, sync, notify and cdn.
        // The config entry is the cdn address plus "/settings/config.json".
        endpoints.put("elrilio_sdk_api",
                new DiscoveryEndpoint("elrilio_sdk_api", "https://api.vault-prd.aa.passvault.example", null));
        endpoints.put("elrilio_sdk_sync",
                new DiscoveryEndpoint("elrilio_sdk_sync", "https://sync.vault-prd.aa.passvault.example", null));
        // Uses the WebSocket scheme wss rather than https. The https address on the same host is
        // kept separately under elrilio_sdk_notify.
        endpoints.put("elrilio_sdk_wss",
                new DiscoveryEndpoint("elrilio_sdk_wss", "wss://notify.vault-prd.aa.passvault.example", null));
        endpoints.put("elrilio_sdk_notify",
                new DiscoveryEndpoint("elrilio_sdk_notify", "https://notify.vault-prd.aa.passvault.example", null));
        endpoints.put("elrilio_sdk_config",
                new DiscoveryEndpoint("elrilio_sdk_config", "https://cdn.vault-prd.aa.passvault.example/settings/config.json", null));
        endpoints.put("elrilio_sdk_cdn",
                new DiscoveryEndpoint("elrilio_sdk_cdn", "https://cdn.vault-prd.aa.passvault.example", null));
        endpoints.put("elrilio_sdk_sentry",
                new DiscoveryEndpoint("elrilio_sdk_sentry", "https://SENTRY_KEY_PLACEHOLDER@crashreports.example/10", null));
        endpoints.put("elrilio_sdk_password_leak",
                new DiscoveryEndpoint("elrilio_sdk_password_leak", "https://api.pwnedpasswords.com/range", null));
        // This path shares the entitler base .../entitler/v1/public/ with the entitlement entry
        // and passes "entitler". The two sv_ entries after it sit on an outside host and pass
        // null.
        endpoints.put("sv_refresh_token",
                new DiscoveryEndpoint("sv_refresh_token", "https://cgc.securityapp-consumer.example/ds-entitler/api/entitler/v1/public/ralvetix/refresh-token", "entitler"));
        endpoints.put("sv_access_token",
                new DiscoveryEndpoint("sv_access_token", "https://api.aa.messaging-trust.ralvetix.com/oauth2/token", null));
        // Shares its host with sv_access_token. The path adds an android platform segment under
        // /api/v1/.
        endpoints.put("sv_msg_filter",
                new DiscoveryEndpoint("sv_msg_filter", "https://api.aa.messaging-trust.ralvetix.com/api/v1/android/filter", null));

        // Built with the raw type to match the field's declaration. Java requires a static final
        // field to be assigned exactly once before the static block ends, so a second assignment
        // would not compile.
        configsByEnvironment = new HashMap();
        // Only this one environment key is stored. lookup("production") returns the map above,
        // while any other name, e.g. "staging" or "Production", returns null. Another environment
        // needs its own complete map and its own put here.
        configsByEnvironment.put("production", endpoints);
    }
    @Override
    public final Map<String, DiscoveryEndpoint> lookup(String environment) {
        // The cast is unchecked because the field is raw. It succeeds because the only value
        // stored is the Map<String, DiscoveryEndpoint> built above, and a null result passes
        // through the cast unchanged.
        return (Map<String, DiscoveryEndpoint>) configsByEnvironment.get(environment);
    }
}
