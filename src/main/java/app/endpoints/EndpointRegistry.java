/*
 * Builds a fixed table of service endpoints for a single environment once, when the class is
 * initialized, and serves it through lookup. The static block fills a local map from endpoint
 * identifier to DiscoveryEndpoint. Each DiscoveryEndpoint is built from the identifier, an address
 * string and an optional group name. The block then stores that map under one environment key in
 * the shared static outer map. lookup is an instance method, so it can only run after class
 * initialization, and the JVM completes that before an instance exists; it therefore finds the
 * table fully populated and returns the inner map itself.
 */
package app.endpoints;

import discovery.DiscoveryEndpoint;
import java.util.HashMap;
import java.util.Map;

/** Maps environment names to their endpoints, keyed by endpoint identifier. */
public final class EndpointRegistry implements ProviderLookup {
  /**
   * Outer table from environment name to that environment's inner map. It is declared with the raw
   * HashMap type, so the compiler checks nothing that goes in, and lookup casts each value on the
   * way out. The reference is final but the map is not, and the field is public, so any code can
   * put or remove environments at run time and every later lookup sees the change.
   */
  public static final HashMap endpointsByEnvironment = new HashMap<>();

  static {
    // Inner map for the one environment registered at the end of this block, keyed by endpoint
    // identifier. It stays local until every entry is in. It is published into the outer map only
    // as the last step, so the outer map never holds a half-built set. It is also raw-typed; every
    // key put here is a String and every value a DiscoveryEndpoint, and the cast in lookup relies
    // on that.
    HashMap map = new HashMap<>();
    // In every entry the map key repeats the first constructor argument, and a new entry should
    // keep the two equal. The second argument is the address string. The third is a short group
    // name, here spengler, or null; entries sharing a group name repeat it literally, so renaming
    // a group means editing every entry that uses it.
    map.put("app_presence", new DiscoveryEndpoint(
        "app_presence",
        "https://spengler.threatcloud.example",
        "spengler"
    ));
    // Base address for the valdelix group. The next entry adds a long API path to this same base
    // and reuses the group name, but the two are independent strings: changing the host here does
    // not change the next entry.
    map.put("valdelix", new DiscoveryEndpoint(
        "valdelix",
        "https://cgc.vendor.example/ds-valdelix",
        "valdelix"
    ));
    map.put("assessment_description", new DiscoveryEndpoint(
        "assessment_description",
        "https://cgc.vendor.example/ds-valdelix/api/v1/assessment_descriptions/find_by_locale_and_id.json",
        "valdelix"
    ));
    // A null third argument means the entry carries no group name. Many entries below are built
    // this way, so code reading that value from an endpoint in this table has to accept null.
    map.put("atoa_demdex", new DiscoveryEndpoint(
        "atoa_demdex",
        "https://dpm.demdex.net",
        null
    ));
    // This address includes a fragment after the hash sign. The registry stores each address as
    // one opaque string; it never splits, encodes or checks any part of it.
    map.put("attsb_help", new DiscoveryEndpoint(
        "attsb_help",
        "https://www.carriera.example/esupport/article.html#!/wireless/KM1262905",
        null
    ));
    map.put("attsb_tc", new DiscoveryEndpoint(
        "attsb_tc",
        "https://www.carriera.example/privatewifiterms",
        null
    ));
    // This entry and the next share one host and differ only in their last path segment. Each is a
    // complete address, not a base for callers to extend.
    map.put("pelvilor_authn_authzcode", new DiscoveryEndpoint(
        "pelvilor_authn_authzcode",
        "https://tprodsmsx.carriera-net.example/commonLogin/nxsATS/AuthZCode",
        null
    ));
    map.put("pelvilor_authn_tokengen", new DiscoveryEndpoint(
        "pelvilor_authn_tokengen",
        "https://tprodsmsx.carriera-net.example/commonLogin/nxsATS/TokenGen",
        null
    ));
    map.put("pelvilor_learn_more", new DiscoveryEndpoint(
        "pelvilor_learn_more",
        "https://www.vendor.example",
        null
    ));
    map.put("pelvilor_privacy_policy_mobile_url", new DiscoveryEndpoint(
        "pelvilor_privacy_policy_mobile_url",
        "https://about.carriera.example/csr/home/privacy.html",
        null
    ));
    // The service-provisioning entries starting here differ in the version segment of their paths:
    // v4 for token, eligibility and account, v3 for notification. Each key fixes its own version,
    // so moving one call to another version means editing only that entry.
    map.put("pelvilor_sp_token", new DiscoveryEndpoint(
        "pelvilor_sp_token",
        "https://auth.gw.cloud.carriera.example/oauth/v4/token",
        null
    ));
    map.put("pelvilor_sp_eligibility", new DiscoveryEndpoint(
        "pelvilor_sp_eligibility",
        "https://serviceprovisioning.gw.cloud.carriera.example/serviceProvisioning/v4/services/securewifi/eligibility",
        null
    ));
    map.put("pelvilor_sp_account", new DiscoveryEndpoint(
        "pelvilor_sp_account",
        "https://serviceprovisioning.gw.cloud.carriera.example/serviceProvisioning/v4/services/securewifi/account",
        null
    ));
    map.put("pelvilor_sp_notification", new DiscoveryEndpoint(
        "pelvilor_sp_notification",
        "https://api.carriera.example/serviceProvisioning/v3/services/securewifi/notification",
        null
    ));
    map.put("pelvilor_sp_tc", new DiscoveryEndpoint(
        "pelvilor_sp_tc",
        "https://api.carriera.example/legalAgreements/v1/mobilityServices/securewifi/termsAndConditions",
        null
    ));
    // A long run of entries from here on uses the registrar group and one shared host and path
    // prefix. That prefix is spelled out in full in each entry, so a move to another host needs an
    // edit in every one of them.
    map.put("sn_registration", new DiscoveryEndpoint(
        "sn_registration",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/carriera/sn/device",
        "registrar"
    ));
    map.put("sn_signing_key", new DiscoveryEndpoint(
        "sn_signing_key",
        "https://cgc.vendorcloud.example/ds-registrar/api/token/public/carriera/sn/get-signing-key",
        "registrar"
    ));
    // The signing-key, token and registration addresses come as sn/sb pairs that differ only by
    // that one path segment. Each member of a pair is a separate entry, so editing one does not
    // affect the other.
    map.put("sb_signing_key", new DiscoveryEndpoint(
        "sb_signing_key",
        "https://cgc.vendorcloud.example/ds-registrar/api/token/public/carriera/sb/get-signing-key",
        "registrar"
    ));
    map.put("sn_get_bf_token", new DiscoveryEndpoint(
        "sn_get_bf_token",
        "https://cgc.vendorcloud.example/ds-registrar/api/token/public/carriera/sn/get-bf-token",
        "registrar"
    ));
    map.put("sb_get_bf_token", new DiscoveryEndpoint(
        "sb_get_bf_token",
        "https://cgc.vendorcloud.example/ds-registrar/api/token/public/carriera/sb/get-bf-token",
        "registrar"
    ));
    map.put("sn_oidc_token", new DiscoveryEndpoint(
        "sn_oidc_token",
        "https://cgc.vendorcloud.example/ds-registrar/api/token/public/carriera/sn/oidc-token",
        "registrar"
    ));
    map.put("lookout_personal_migrate", new DiscoveryEndpoint(
        "lookout_personal_migrate",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/personal/device/migrate",
        "registrar"
    ));
    map.put("lookout_personal_migration_complete", new DiscoveryEndpoint(
        "lookout_personal_migration_complete",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/personal/device/migration_complete",
        "registrar"
    ));
    map.put("lookout_personal_registration", new DiscoveryEndpoint(
        "lookout_personal_registration",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/personal/device",
        "registrar"
    ));
    map.put("lookout_personal_registration_v2", new DiscoveryEndpoint(
        "lookout_personal_registration_v2",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/v2/public/personal/device",
        "registrar"
    ));
    // This entry and the next have the same address and group under different keys. The two keys
    // stay distinct entries, so the key a caller asks for decides which DiscoveryEndpoint object
    // it receives, even though the URLs match.
    map.put("lookout_personal_retrigger_email_validation", new DiscoveryEndpoint(
        "lookout_personal_retrigger_email_validation",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/personal/account/identity",
        "registrar"
    ));
    map.put("lookout_personal_is_email_validated", new DiscoveryEndpoint(
        "lookout_personal_is_email_validated",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/personal/account/identity",
        "registrar"
    ));
    map.put("lookout_personal_get_elrilio_auth_code", new DiscoveryEndpoint(
        "lookout_personal_get_elrilio_auth_code",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/personal/device/spAuthorizationCode",
        "registrar"
    ));
    // Device metadata appears under registrar here and under flexd in the device_metadata entry
    // further down, on a different host. The two keys are not interchangeable.
    map.put("registrar_device_metadata", new DiscoveryEndpoint(
        "registrar_device_metadata",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/device",
        "registrar"
    ));
    map.put("pelvilor_help", new DiscoveryEndpoint(
        "pelvilor_help",
        "https://www.carriera.example/support/article/wireless/KM1185527",
        null
    ));
    map.put("pelvilor_callprotect_tc", new DiscoveryEndpoint(
        "pelvilor_callprotect_tc",
        "https://www.carriera.example/callprotectterms",
        null
    ));
    map.put("att_snap_token", new DiscoveryEndpoint(
        "att_snap_token",
        "https://snap.mobile.carriera-net.example",
        null
    ));
    map.put("att_ccpa_mobile_url", new DiscoveryEndpoint(
        "att_ccpa_mobile_url",
        "https://about.carriera.example/csr/home/privacy/rights_choices.html",
        null
    ));
    map.put("pelvilor_ms_terms_and_conditions_url", new DiscoveryEndpoint(
        "pelvilor_ms_terms_and_conditions_url",
        "https://www.carriera.example/legal/terms.mivaLorMobileSecurity.html",
        null
    ));
    // This billing entry and the next sit on different hosts with different group names, cashier
    // and flexd. A caller that needs account data must use the key whose host it expects.
    map.put("billing_account", new DiscoveryEndpoint(
        "billing_account",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/public/v1/accounts",
        "cashier"
    ));
    map.put("billing_account_info", new DiscoveryEndpoint(
        "billing_account_info",
        "https://dm.vendor.example/api/billing/public/v1/account_info",
        "flexd"
    ));
    map.put("billing_payment_plan", new DiscoveryEndpoint(
        "billing_payment_plan",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/public/v1/payment_plans",
        "cashier"
    ));
    // The priority and sink entries each use a group name equal to their own key, unlike most
    // groups, which several keys share.
    map.put("binacq_priority", new DiscoveryEndpoint(
        "binacq_priority",
        "https://cgc.vendor.example/ds-binacq_priority/api/binacq_priority/public/v1/manifests",
        "binacq_priority"
    ));
    // This address ends in a slash, so appending a segment that itself starts with a slash
    // produces a doubled slash. Several later entries also end with a slash, while most do not.
    map.put("binacq_sink", new DiscoveryEndpoint(
        "binacq_sink",
        "https://cgc.vendor.example/ds-binacq_sink/api/binacq_sink/public/v1/",
        "binacq_sink"
    ));
    // Same family of function as the two entries above, but with its own host and its own bismarck
    // group name.
    map.put("binary_acquisition", new DiscoveryEndpoint(
        "binary_acquisition",
        "https://bismarck1.threatcloud.example",
        "bismarck"
    ));
    // This entry and the next two share the breachreport group and one prefix, and end in public,
    // internal and service respectively.
    map.put("breachreport", new DiscoveryEndpoint(
        "breachreport",
        "https://cgc.vendorcloud.example/ds-breachreport/api/breach/v1/public",
        "breachreport"
    ));
    map.put("breachreport_publisher", new DiscoveryEndpoint(
        "breachreport_publisher",
        "https://cgc.vendorcloud.example/ds-breachreport/api/breach/v1/internal",
        "breachreport"
    ));
    map.put("breachreport_service_api", new DiscoveryEndpoint(
        "breachreport_service_api",
        "https://cgc.vendorcloud.example/ds-breachreport/api/breach/v1/service",
        "breachreport"
    ));
    // Same family as the three entries above, but on its own host with a null group name, so
    // grouping entries by group name would not collect it with them.
    map.put("breachreport_storage", new DiscoveryEndpoint(
        "breachreport_storage",
        "https://breaches.prod.vendorcloud.example",
        null
    ));
    map.put("braintree_token", new DiscoveryEndpoint(
        "braintree_token",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/client/v1/braintree_token",
        "cashier"
    ));
    // This key and the next carry an identical URL and group. The same pairing of a plain key and
    // a _service key repeats for the contact, photo and archive backup entries below.
    map.put("call_backup", new DiscoveryEndpoint(
        "call_backup",
        "https://backup.vendor.example/api/backup/public/v1/calls",
        "backup"
    ));
    map.put("call_backup_service", new DiscoveryEndpoint(
        "call_backup_service",
        "https://backup.vendor.example/api/backup/public/v1/calls",
        "backup"
    ));
    // Many entries on this host use the flexd group, from capabilities through the settings,
    // metadata, features and rollouts keys further down.
    map.put("capabilities", new DiscoveryEndpoint(
        "capabilities",
        "https://dm.vendor.example/api/capabilities/public/v1/device",
        "flexd"
    ));
    map.put("cashier_client", new DiscoveryEndpoint(
        "cashier_client",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/client/v1",
        "cashier"
    ));
    map.put("cashier_client_accounts", new DiscoveryEndpoint(
        "cashier_client_accounts",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/client/v1/accounts",
        "cashier"
    ));
    // The v2 accounts path is registered beside the v1 one under its own key. Both stay in the
    // table, and each caller picks a version through the key it looks up.
    map.put("cashier_client_accounts_v2", new DiscoveryEndpoint(
        "cashier_client_accounts_v2",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/client/v2/accounts",
        "cashier"
    ));
    map.put("cashier_client_payment_plans", new DiscoveryEndpoint(
        "cashier_client_payment_plans",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/client/v1/payment_plans",
        "cashier"
    ));
    // The key carries no version marker, but its path uses v2, while the nearby cashier_client
    // accounts and payment-plans keys use v1. The key alone does not tell which version a caller
    // will reach.
    map.put("cashier_client_account_events", new DiscoveryEndpoint(
        "cashier_client_account_events",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/client/v2/events",
        "cashier"
    ));
    map.put("cashier_client_apple_purchase_confirmation", new DiscoveryEndpoint(
        "cashier_client_apple_purchase_confirmation",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/client/v2/apple_purchase_confirmation",
        "cashier"
    ));
    map.put("cashier_client_apple_subscription_signature", new DiscoveryEndpoint(
        "cashier_client_apple_subscription_signature",
        "https://cgc.vendorcloud.example/ds-cashier/api/billing/client/v1/apple_generate_signature",
        "cashier"
    ));
    map.put("contact_backup", new DiscoveryEndpoint(
        "contact_backup",
        "https://backup.vendor.example/api/backup/public/v1/contacts",
        "backup"
    ));
    map.put("contact_backup_service", new DiscoveryEndpoint(
        "contact_backup_service",
        "https://backup.vendor.example/api/backup/public/v1/contacts",
        "backup"
    ));
    map.put("account_guid", new DiscoveryEndpoint(
        "account_guid",
        "https://dm.vendor.example/api/metadata/public/v1/account_guid",
        "flexd"
    ));
    map.put("device_guid", new DiscoveryEndpoint(
        "device_guid",
        "https://dm.vendor.example/api/metadata/public/v1/device_guid",
        "flexd"
    ));
    // Unlike device_metadata below, this device entry sits on another host with a null group name.
    // Keys with similar names can therefore resolve to different services.
    map.put("device_info", new DiscoveryEndpoint(
        "device_info",
        "https://my.vendor.example/api/v1/web/devices",
        null
    ));
    map.put("device_metadata", new DiscoveryEndpoint(
        "device_metadata",
        "https://dm.vendor.example/api/metadata/public/v1/device",
        "flexd"
    ));
    map.put("device_settings", new DiscoveryEndpoint(
        "device_settings",
        "https://dm.vendor.example/api/settings/public/v1/device",
        "flexd"
    ));
    // This registration entry uses another partner path under the same registrar prefix. The entry
    // after it completes the sn/sb registration pair begun earlier.
    map.put("docomo_registration", new DiscoveryEndpoint(
        "docomo_registration",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/carrierg/anshin/device",
        "registrar"
    ));
    map.put("sb_registration", new DiscoveryEndpoint(
        "sb_registration",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/carriera/sb/device",
        "registrar"
    ));
    // This entry shares the registrar path prefix with the entries around it but has a null group
    // name. The group name therefore cannot be inferred from the URL prefix.
    map.put("device_verification", new DiscoveryEndpoint(
        "device_verification",
        "https://cgc.vendorcloud.example/ds-registrar/api/register/public/verify/device",
        null
    ));
    // This address uses plain http. Three of the header-enrichment entries are http and one is
    // https, and the registry passes each scheme through unchanged.
    map.put("ee_he", new DiscoveryEndpoint(
        "ee_he",
        "http://carrierf-he.partners.vendor.example/api/billing/carrierf/public/v1/header-enrichment",
        null
    ));
    map.put("entitlement", new DiscoveryEndpoint(
        "entitlement",
        "https://cgc.vendorcloud.example/ds-entitler/api/entitler/v1/public/features",
        "entitler"
    ));
    map.put("features", new DiscoveryEndpoint(
        "features",
        "https://dm.vendor.example/api/features/public/v1/device",
        "flexd"
    ));
    // This entry and the next differ only in the platform directory of the path. Each platform has
    // its own key, so the two configurations can move apart.
    map.put("forced_update_config", new DiscoveryEndpoint(
        "forced_update_config",
        "https://i.vendorcloud.example/android/prod/forced-update-config.json",
        null
    ));
    map.put("forced_update_config_ios", new DiscoveryEndpoint(
        "forced_update_config_ios",
        "https://i.vendorcloud.example/ios/prod/forced-update-config.json",
        null
    ));
    map.put("personal_help", new DiscoveryEndpoint(
        "personal_help",
        "https://personal.support.vendor.example",
        null
    ));
    map.put("ios_device_metadata", new DiscoveryEndpoint(
        "ios_device_metadata",
        "https://dm.vendor.example/api/v1/ios/devices",
        "flexd"
    ));
    // This entry and the next share the idpro group. The later dwm entries use a separate idpro2
    // group and prefix, so they are not covered by changes made here.
    map.put("idpro", new DiscoveryEndpoint(
        "idpro",
        "https://cgc.vendorcloud.example/ds-idpro/api/idpro/v1/public",
        "idpro"
    ));
    map.put("idpro_service_api", new DiscoveryEndpoint(
        "idpro_service_api",
        "https://cgc.vendorcloud.example/ds-idpro/api/idpro/v1/service",
        "idpro"
    ));
    // This link-token entry and the unlink one two entries down sit on two different hosts. The
    // plain link and unlink pair further down uses a third host, and all four keep the flexd
    // group.
    map.put("kddi_he_link_token", new DiscoveryEndpoint(
        "kddi_he_link_token",
        "https://carrierb-he.partners.vendor.example/api/v2/carrierb/link",
        "flexd"
    ));
    // A proxy base ending in a slash, with a null group name. Paths are appended to it as
    // described for the sink entry above.
    map.put("kddi_he_proxy", new DiscoveryEndpoint(
        "kddi_he_proxy",
        "https://lop.loau.carrierb.example/proxy_server/vendorProxy/",
        null
    ));
    map.put("kddi_he_unlink_token", new DiscoveryEndpoint(
        "kddi_he_unlink_token",
        "https://my.vendor.example/api/v2/carrierb/unlink",
        "flexd"
    ));
    map.put("kddi_header_enrichment", new DiscoveryEndpoint(
        "kddi_header_enrichment",
        "https://carrierb-he.partners.vendor.example/api/billing/carrierb/public/v1/header-enrichment",
        null
    ));
    map.put("kddi_link_token", new DiscoveryEndpoint(
        "kddi_link_token",
        "https://dm.vendor.example/api/v2/carrierb/link",
        "flexd"
    ));
    map.put("kddi_unlink_token", new DiscoveryEndpoint(
        "kddi_unlink_token",
        "https://dm.vendor.example/api/v2/carrierb/unlink",
        "flexd"
    ));
    map.put("kddi_upgrade_pro_basic", new DiscoveryEndpoint(
        "kddi_upgrade_pro_basic",
        "https://my.vendor.example/m/pro_basic",
        null
    ));
    // Base address only. keymaster_full below holds the same base plus an API path, so a change of
    // host has to be made in both entries.
    map.put("keymaster", new DiscoveryEndpoint(
        "keymaster",
        "https://cgc.vendorcloud.example/ds-keymaster",
        null
    ));
    map.put("keymaster_full", new DiscoveryEndpoint(
        "keymaster_full",
        "https://cgc.vendorcloud.example/ds-keymaster/api/auth/public/v1",
        null
    ));
    // The later location_v2 entry uses another host and a null group name rather than flexd, so
    // the two keys are not versions of one group.
    map.put("location", new DiscoveryEndpoint(
        "location",
        "https://dm.vendor.example/api/location/public/v1/locations",
        "flexd"
    ));
    // lock, scream and wipe each have a v2 key. The original keys use flexd on one host, and the
    // v2 keys use missingdevice on another.
    map.put("lock", new DiscoveryEndpoint(
        "lock",
        "https://dm.vendor.example/api/missing_device/public/v1/locks",
        "flexd"
    ));
    map.put("lock_v2", new DiscoveryEndpoint(
        "lock_v2",
        "https://cgc.vendorcloud.example/ds-missingdevice/api/public/v1/locks",
        "missingdevice"
    ));
    // This address and login_mobile_url below differ only by a trailing slash. Each is returned
    // exactly as written.
    map.put("login", new DiscoveryEndpoint(
        "login",
        "https://personal.vendorgroup.example",
        null
    ));
    map.put("login_mobile_url", new DiscoveryEndpoint(
        "login_mobile_url",
        "https://personal.vendorgroup.example/",
        null
    ));
    map.put("lookout_cam", new DiscoveryEndpoint(
        "lookout_cam",
        "https://cgc.vendorcloud.example/ds-theftalertphotos/api/theftalertphotos/v1/public",
        "theftalertphotos"
    ));
    // The group name here equals the key, as for several single-purpose services in this table.
    map.put("sytara", new DiscoveryEndpoint(
        "sytara",
        "https://cgc.vendorcloud.example/ds-sytara/api/telemetry/public/v1/event",
        "sytara"
    ));
    // Same URL as sytara under a separate key; changing one does not change the other.
    map.put("sytara_ce", new DiscoveryEndpoint(
        "sytara_ce",
        "https://cgc.vendorcloud.example/ds-sytara/api/telemetry/public/v1/event",
        "sytara"
    ));
    map.put("msisdn_registration", new DiscoveryEndpoint(
        "msisdn_registration",
        "https://my.vendor.example/m/lookup_msisdn",
        "flexd"
    ));
    // The four partner entries starting here use two hosts. retrievePartnerId appears on both
    // hosts under different keys, and only this first entry carries a group name.
    map.put("orange_auth_update", new DiscoveryEndpoint(
        "orange_auth_update",
        "https://notifications-carrierc.partners.vendor.example/api/billing/carrierc/client/v1/update_carrierc_auth",
        "cashier"
    ));
    map.put("orange_partner_id", new DiscoveryEndpoint(
        "orange_partner_id",
        "https://notifications-carrierc.partners.vendor.example/partners/carrierc/retrievePartnerId",
        null
    ));
    map.put("orange_retrieve_partner_id", new DiscoveryEndpoint(
        "orange_retrieve_partner_id",
        "https://carrierc-he.partners.vendor.example/partners/carrierc/retrievePartnerId",
        null
    ));
    map.put("orange_update_orange_auth", new DiscoveryEndpoint(
        "orange_update_orange_auth",
        "https://carrierc-he.partners.vendor.example/partners/carrierc/updateCarriercAuth",
        null
    ));
    // This key and the next hold identical addresses that end in a slash and have no group name.
    map.put("ota_avdef", new DiscoveryEndpoint(
        "ota_avdef",
        "https://ota.vendor.example/api/v1/avdef/",
        null
    ));
    map.put("ota_avdef_cf", new DiscoveryEndpoint(
        "ota_avdef_cf",
        "https://ota.vendor.example/api/v1/avdef/",
        null
    ));
    map.put("out_of_date_os", new DiscoveryEndpoint(
        "out_of_date_os",
        "https://outofdateos.prod.vendorcloud.example",
        "outofdateos"
    ));
    map.put("photo_backup", new DiscoveryEndpoint(
        "photo_backup",
        "https://backup.vendor.example/api/backup/public/v1/photos",
        "backup"
    ));
    map.put("photo_backup_service", new DiscoveryEndpoint(
        "photo_backup_service",
        "https://backup.vendor.example/api/backup/public/v1/photos",
        "backup"
    ));
    map.put("backup_archive", new DiscoveryEndpoint(
        "backup_archive",
        "https://backup.vendor.example/api/v1/archive",
        "backup"
    ));
    map.put("backup_archive_service", new DiscoveryEndpoint(
        "backup_archive_service",
        "https://backup.vendor.example/api/v1/archive",
        "backup"
    ));
    map.put("privacy_policy_mobile_url", new DiscoveryEndpoint(
        "privacy_policy_mobile_url",
        "https://www.vendor.example/legal/privacy-policy/personal-app-privacy-policy",
        null
    ));
    // This address ends in a slash and is identical to terms_mobile_url_localizable further down;
    // the two keys are still separate entries.
    map.put("privacy_policy_mobile_url_localizable", new DiscoveryEndpoint(
        "privacy_policy_mobile_url_localizable",
        "https://info.vendor.example/rs/051-ESQ-475/images/",
        null
    ));
    // Its group name differs from the pushcart group used by the two push entries after it, even
    // though all three share one host prefix.
    map.put("push_messages", new DiscoveryEndpoint(
        "push_messages",
        "https://cgc.vendorcloud.example/ds-pushmessage/api/push/public/v1/messages",
        "evsaza_cmd"
    ));
    map.put("push_tokens", new DiscoveryEndpoint(
        "push_tokens",
        "https://cgc.vendorcloud.example/ds-pushtoken/api/push/public/v1/tokens",
        "pushcart"
    ));
    // The base path for push; push_tokens above is the same base with tokens appended. The two are
    // stored separately.
    map.put("pushcart", new DiscoveryEndpoint(
        "pushcart",
        "https://cgc.vendorcloud.example/ds-pushtoken/api/push/public/v1",
        "pushcart"
    ));
    map.put("receipt_validation", new DiscoveryEndpoint(
        "receipt_validation",
        "https://dm.vendor.example/api/billing/apple/public/v1/purchase",
        "flexd"
    ));
    map.put("recover_password_mobile_url", new DiscoveryEndpoint(
        "recover_password_mobile_url",
        "https://personal.vendorgroup.example/a/recover?destinationId=personal-console",
        null
    ));
    map.put("refresh_msisdn", new DiscoveryEndpoint(
        "refresh_msisdn",
        "https://my.vendor.example/api/v1/msisdn/refresh",
        "flexd"
    ));
    // Registration on this host has a null group name, unlike the registrar-group registration
    // entries earlier.
    map.put("registration", new DiscoveryEndpoint(
        "registration",
        "https://my.vendor.example/api/register/public/v3/consumer/device",
        null
    ));
    map.put("rollouts", new DiscoveryEndpoint(
        "rollouts",
        "https://dm.vendor.example/api/rollouts/public/v1/device",
        "flexd"
    ));
    // The token and the HMAC key entries share the safebrowsing group and differ only in the final
    // path segment.
    map.put("safe_browsing", new DiscoveryEndpoint(
        "safe_browsing",
        "https://cgc.vendorcloud.example/ds-safebrowsing/api/safebrowsing/v1/public/token",
        "safebrowsing"
    ));
    map.put("safe_browsing_hmac_key", new DiscoveryEndpoint(
        "safe_browsing_hmac_key",
        "https://cgc.vendorcloud.example/ds-safebrowsing/api/safebrowsing/v1/public/hmac-key",
        "safebrowsing"
    ));
    map.put("scream", new DiscoveryEndpoint(
        "scream",
        "https://dm.vendor.example/api/missing_device/public/v1/screams",
        "flexd"
    ));
    map.put("scream_v2", new DiscoveryEndpoint(
        "scream_v2",
        "https://cgc.vendorcloud.example/ds-missingdevice/api/public/v1/screams",
        "missingdevice"
    ));
    map.put("smb_association", new DiscoveryEndpoint(
        "smb_association",
        "https://business.vendor.example/b/api/public/v1/devices",
        "smb"
    ));
    map.put("sprint_he", new DiscoveryEndpoint(
        "sprint_he",
        "http://carrierd-he.partners.vendor.example/api/billing/carrierd/public/v1/header-enrichment",
        null
    ));
    map.put("sprint_promo_destination", new DiscoveryEndpoint(
        "sprint_promo_destination",
        "https://carrierdpromo.vendor.example/carrierdpromo/uapii",
        null
    ));
    map.put("start_trial", new DiscoveryEndpoint(
        "start_trial",
        "https://my.vendor.example/account/start_trial",
        null
    ));
    map.put("cancel_trial", new DiscoveryEndpoint(
        "cancel_trial",
        "https://my.vendor.example/account/cancel_trial",
        null
    ));
    // The localizable and no_nav variants below are separate keys with their own addresses, so
    // each variant can be changed without touching the others.
    map.put("terms_mobile_url", new DiscoveryEndpoint(
        "terms_mobile_url",
        "https://www.vendor.example/legal/consumer-terms",
        null
    ));
    map.put("terms_mobile_url_localizable", new DiscoveryEndpoint(
        "terms_mobile_url_localizable",
        "https://info.vendor.example/rs/051-ESQ-475/images/",
        null
    ));
    map.put("terms_mobile_no_nav_url", new DiscoveryEndpoint(
        "terms_mobile_no_nav_url",
        "https://www.vendor.example/legal/consumer-terms-app",
        null
    ));
    map.put("privacy_policy_mobile_no_nav_url", new DiscoveryEndpoint(
        "privacy_policy_mobile_no_nav_url",
        "https://www.vendor.example/legal/privacy-policy/personal-app-privacy-policy-app",
        null
    ));
    map.put("tmo_he", new DiscoveryEndpoint(
        "tmo_he",
        "http://carriere-he.partners.vendor.example/api/billing/carriere/public/v1/header-enrichment",
        null
    ));
    map.put("update_notifications", new DiscoveryEndpoint(
        "update_notifications",
        "https://client-notifications.vendor.example/update-notifications/response.json",
        null
    ));
    map.put("user_info", new DiscoveryEndpoint(
        "user_info",
        "https://my.vendor.example/api/v1/web/user",
        null
    ));
    map.put("user_settings", new DiscoveryEndpoint(
        "user_settings",
        "https://dm.vendor.example/api/settings/public/v1/user",
        "flexd"
    ));
    map.put("vpnprofile", new DiscoveryEndpoint(
        "vpnprofile",
        "https://cgc.vendorcloud.example/ds-vpnprofile/api/client/vpn_profile",
        "vpnprofile"
    ));
    map.put("vpn_profile_config", new DiscoveryEndpoint(
        "vpn_profile_config",
        "https://cgc.vendorcloud.example/ds-vpnprofile/api/client/config",
        "vpnprofile"
    ));
    map.put("wipe", new DiscoveryEndpoint(
        "wipe",
        "https://dm.vendor.example/api/missing_device/public/v1/wipes",
        "flexd"
    ));
    map.put("wipe_v2", new DiscoveryEndpoint(
        "wipe_v2",
        "https://cgc.vendorcloud.example/ds-missingdevice/api/public/v1/wipes",
        "missingdevice"
    ));
    // Points straight at a JSON file with no group name, like the forced-update configuration
    // entries above.
    map.put("mitm_config", new DiscoveryEndpoint(
        "mitm_config",
        "https://cgc.vendorcloud.example/ds-mitm-config/mitm/mitm-config.json",
        null
    ));
    map.put("location_v2", new DiscoveryEndpoint(
        "location_v2",
        "https://cgc.vendorcloud.example/ds-locate/api/locate/v2/service/latest",
        null
    ));
    map.put("zendesk", new DiscoveryEndpoint(
        "zendesk",
        "https://helpdesk.vendor.example/api/v2",
        null
    ));
    // Same address as pelvilor_learn_more above; the two keys are independent entries.
    map.put("legal_endpoint", new DiscoveryEndpoint(
        "legal_endpoint",
        "https://www.vendor.example",
        null
    ));
    map.put("datacompromisecheck", new DiscoveryEndpoint(
        "datacompromisecheck",
        "https://cgc.vendorcloud.example/ds-datacompromisecheck/api/datacompromisecheck/public/compromises",
        "datacompromisecheck"
    ));
    // Unlike the other entries, this value is a bare host name with no scheme or path. Code that
    // parses every value in this table as a full URL would fail on this one.
    map.put("pcp_dns_domain_name", new DiscoveryEndpoint(
        "pcp_dns_domain_name",
        "pcp.prod.vendor.example",
        null
    ));
    map.put("orange_ohp_auth_partner", new DiscoveryEndpoint(
        "orange_ohp_auth_partner",
        "https://authent.e.carrierc.example/ohp/vendor/",
        null
    ));
    map.put("dwm_user_info", new DiscoveryEndpoint(
        "dwm_user_info",
        "https://cgc.vendorcloud.example/ds-idpro2/api/idpro2/v1/public/user_info",
        "idpro2"
    ));
    map.put("dwm_breaches", new DiscoveryEndpoint(
        "dwm_breaches",
        "https://cgc.vendorcloud.example/ds-idpro2/api/idpro2/v1/public/breaches",
        "idpro2"
    ));
    // Its group name, urlcategorystore, differs from both its key and its host name, so neither
    // key nor host can be used to find the group.
    map.put("pcp_dns_session", new DiscoveryEndpoint(
        "pcp_dns_session",
        "https://dns.prod.vendor.example/dnssessions",
        "urlcategorystore"
    ));
    // Caller-info lookup is on v1 and call-log lookup on v2 of the same prefix under the
    // namelookup group, and each stays on its own version.
    map.put("caller_info_lookup", new DiscoveryEndpoint(
        "caller_info_lookup",
        "https://cgc.vendorcloud.example/ds-namelookup/api/namelookup/v1/public/caller_info",
        "namelookup"
    ));
    map.put("call_log_lookup_v2", new DiscoveryEndpoint(
        "call_log_lookup_v2",
        "https://cgc.vendorcloud.example/ds-namelookup/api/namelookup/v2/public/call_log",
        "namelookup"
    ));
    map.put("personal_account_settings", new DiscoveryEndpoint(
        "personal_account_settings",
        "https://personal.vendorgroup.example/settings",
        null
    ));
    map.put("support_billing_faq", new DiscoveryEndpoint(
        "support_billing_faq",
        "https://personal.support.vendor.example/hc/sections/200590040",
        null
    ));
    // Another plain-http address with a null group name, stored unchanged like every other value.
    map.put("partner_brand_assets", new DiscoveryEndpoint(
        "partner_brand_assets",
        "http://vendorgroup-personal-public-data.s3-website-us-west-2.amazonaws.com/brand-assets",
        null
    ));
    map.put("privacy_policy_consumer", new DiscoveryEndpoint(
        "privacy_policy_consumer",
        "https://www.vendorgroup.example/en/legal/privacy/consumer-app",
        null
    ));
    map.put("terms_of_service_consumer", new DiscoveryEndpoint(
        "terms_of_service_consumer",
        "https://www.vendorgroup.example/en/legal/terms/consumer-app/terms-of-service",
        null
    ));
    map.put("learn_how_to_change_caller_id", new DiscoveryEndpoint(
        "learn_how_to_change_caller_id",
        "https://www.carriera.example/support/article/wireless/KM1002271",
        null
    ));
    map.put("one_app_home_manager", new DiscoveryEndpoint(
        "one_app_home_manager",
        "https://myhomenetwork.carriera.example/launch/?type=MobileSecurity01&date=09-26-2022",
        null
    ));
    map.put("att_ssaf_visitor_id", new DiscoveryEndpoint(
        "att_ssaf_visitor_id",
        "https://www.carriera.example/ssaf/ssafapi/analytics-vid-papi/api/analyticsvisitorid",
        null
    ));
    // This token entry belongs to the entitler group on the same prefix as entitlement. The two
    // entries after it sit on a separate host with null group names.
    map.put("sv_refresh_token", new DiscoveryEndpoint(
        "sv_refresh_token",
        "https://cgc.vendorcloud.example/ds-entitler/api/entitler/v1/public/msgpartner/refresh-token",
        "entitler"
    ));
    map.put("sv_access_token", new DiscoveryEndpoint(
        "sv_access_token",
        "https://api.aa.messaging-trust.msgpartner.example/oauth2/token",
        null
    ));
    map.put("sv_msg_filter", new DiscoveryEndpoint(
        "sv_msg_filter",
        "https://api.aa.messaging-trust.msgpartner.example/api/v1/android/filter",
        null
    ));

    // Publishes the completed map under the one environment key in the table. Any other name
    // passed to lookup, null included, finds nothing here, and lookup then returns null. A second
    // environment would need another put into the outer map with its own inner map.
    endpointsByEnvironment.put("lookout_life_production", map);
  }

  /**
   * Returns the inner map stored for environmentName, or null when no environment of that name is
   * registered. The result is the same map object held in the static table, so a caller that puts
   * or removes entries changes what every later lookup returns. The cast is unchecked and, after
   * erasure, tested at run time only against Map. A value that is not a Map fails here with
   * ClassCastException. A Map with wrongly typed contents fails later, wherever its entries are
   * read.
   */
  @Override
  public final Map<String, DiscoveryEndpoint> lookup(String environmentName) {
    return (Map<String, DiscoveryEndpoint>) endpointsByEnvironment.get(environmentName);
  }
}
