/*
 * Turns probe reports and connectivity callbacks into a stream of current-network states, stored
 * network and connection rows, and MITM threat reports and analytics. onReport classifies the
 * network's type, name and safety, reuses or mints a GUID and reports anomalies. Unless the
 * network is mobile, it then checks certificates, stores the network and its connection, records
 * the connection date, applies certificate trust and publishes. onStateChanged publishes
 * provisional entries and remembers captive-portal names, onProbe stamps data used for probe
 * duration, and onStop closes stored connections. onReport, onStateChanged and onStop read the
 * latest networkStates value to decide what to emit or close.
 */
package app.network.monitor;

import android.app.Application;

import com.att.mobilesecurity.R;
import com.peltara.briletro.enums.AnomalousProperties;
import com.peltara.briletro.enums.MiTMThreatState;
import com.peltara.briletro.enums.NetworkConnectionType;
import com.peltara.briletro.enums.ProbingTrigger;
import com.peltara.briletro.messages.security.HostCertificate;
import com.peltara.briletro.messages.security.NetworkContext;
import com.peltara.briletro.messages.security.ProbingResult;
import com.peltara.briletro.messages.security.ProxyConfiguration;
import com.peltara.briletro.messages.security.VpnConfiguration;
import com.peltara.plugin.network.greendao.DaoSession;
import com.peltara.plugin.network.greendao.NetworkConnectionEntity;
import com.peltara.plugin.network.greendao.NetworkConnectionEntityDao;
import com.peltara.plugin.network.greendao.NetworkEntity;
import com.peltara.plugin.network.greendao.TrustEntity;
import com.peltara.shaded.slf4j.Logger;

import app.analytics.AnalyticsEvent;
import app.analytics.AnalyticsEventImpl;
import app.analytics.AnalyticsListener;
import app.assessment.AssessmentProvider;
import app.assessment.AssessmentResult;
import app.network.NetworkIdentity;
import app.network.NetworkStateListener;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import app.device2.PermissionChecker;
import encryption.EncryptionParams;
import hashing.HashUtils;
import app.animation.StringHelpers;
import com.peltara.shaded.slf4j.LoggerFactory;
import app.network.mitm.MiTMThreatReporter;
import app.reactive.ValueSubject;

import sydanix.ProbingReport;
import sydanix.ProbingResultListener;

import network.NetworkEventSource;
import network.NetworkInfo2;
import network.NetworkInfoImpl;
import network.NetworkSafety;
import network.NetworkStore;
import network.NetworkType2;
import network.TrustType;

import secureprefs.SecurePreferenceCache;

import java.io.ByteArrayInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;

import rx.Observable;

public final class NetworkSecurityMonitor implements ProbingResultListener, NetworkEventSource, NetworkStateListener {
    /**
     * Anomalies that make a report unsafe and open the threat-analytics path. The static block
     * wraps them in an unmodifiable list so they cannot change at runtime.
     */
    public static final List<AnomalousProperties> ANOMALIES_OF_INTEREST;
    public final Application application;
    /**
     * Names of networks that onStateChanged saw in the CAPTIVE_PORTAL state. onReport looks up the
     * report's display name here to flag captive portals in analytics.
     */
    public final HashSet<String> captivePortalNetworks = new HashSet<>();
    public final NetworkAnalyticsStore analyticsStore;
    public final EncryptionParams networkTypeDetector;
    public final MiTMThreatReporter threatReporter;
    public final Logger log;
    public final LastConnectionTracker lastConnection;
    public final NetworkStore networkRepository;
    public final AssessmentProvider probingSettings;
    public final PermissionChecker permissionChecker;
    /**
     * Latest published network, read with getValue to suppress repeated emissions. onReport
     * publishes null here for mobile networks.
     */
    public final ValueSubject<NetworkInfo2> networkStates = ValueSubject.create(null, true);


    static {
        List<AnomalousProperties> mutableList = new ArrayList<>();
        Collections.addAll(mutableList, AnomalousProperties.HOST_CERTIFICATE, AnomalousProperties.LINK_PROFILE, AnomalousProperties.PROTOCOL_PARAMETERS);
        ANOMALIES_OF_INTEREST = Collections.unmodifiableList(mutableList);
    }

    /**
     * Only stores its collaborators and creates the logger; no I/O or subscription happens here.
     */
    public NetworkSecurityMonitor(Application application, NetworkAnalyticsStore networkAnalyticsStore, EncryptionParams encryptionParams, MiTMThreatReporter miTMThreatReporter, LastConnectionTracker lastConnectionTracker, NetworkStore networkStore, AssessmentProvider assessmentProvider, PermissionChecker permissionChecker) {
        int loggerState = LoggerFactory.INIT;
        this.log = LoggerFactory.getLogger(NetworkSecurityMonitor.class.getName());
        this.application = application;
        this.analyticsStore = networkAnalyticsStore;
        this.networkTypeDetector = encryptionParams;
        this.threatReporter = miTMThreatReporter;
        this.lastConnection = lastConnectionTracker;
        this.networkRepository = networkStore;
        this.probingSettings = assessmentProvider;
        this.permissionChecker = permissionChecker;
    }

    @Override // network.NetworkEventSource
    public final Observable<NetworkInfo2> observe() {
        return this.networkStates.asObservable();
    }

    /**
     * Processes one probe report from start to finish. The steps run in a fixed order because
     * later steps reuse the type, name, safety and GUID chosen first, and mobile networks stop
     * right after the analytics step.
     */
    @Override // sydanix.ProbingResultListener
    public final void onReport(ProbingReport probingReport) {
        NetworkType2 networkType;
        NetworkSafety networkSafety;
        NetworkContext networkContext = probingReport.networkContext;
        List<AnomalousProperties> anomalies = probingReport.anomalies;
        // Type precedence: a VPN_PRESENT anomaly always gives VPN. Without background-location
        // permission, the context's connection type decides: a mobile carrier gives mobile, and
        // anything else, including a missing context, gives Wi-Fi. With that permission, a
        // sequence of -1 gives mobile and any other sequence gives Wi-Fi.
        if (anomalies.contains(AnomalousProperties.VPN_PRESENT)) {
            networkType = NetworkType2.NETWORK_TYPE_VPN;
        } else if (!this.permissionChecker.checkPermission("android.permission.ACCESS_BACKGROUND_LOCATION")) {
            if (networkContext != null && networkContext.network_type == NetworkConnectionType.NETWORK_CONNECTION_TYPE_MOBILE_CARRIER) {
                networkType = NetworkType2.NETWORK_TYPE_MOBILE;
            } else {
                networkType = NetworkType2.NETWORK_TYPE_WIFI;
            }
        } else {
            networkType = probingReport.sequence == -1 ? NetworkType2.NETWORK_TYPE_MOBILE : NetworkType2.NETWORK_TYPE_WIFI;
        }
        // The display name is the unknown-network string by default, the VPN string for VPNs, and
        // otherwise the context's network_name when a context exists.
        String unknownName = this.application.getString(R.string.network_security_unknown_network_name);
        if (networkType == NetworkType2.NETWORK_TYPE_VPN) {
            unknownName = this.application.getString(R.string.network_security_vpn_network_name);
        } else if (networkContext != null) {
            unknownName = networkContext.network_name;
        }
        new ArrayList<>();
        NetworkConnectionType connectionType = NetworkConnectionType.NETWORK_CONNECTION_TYPE_WIFI;
        if (networkContext != null) {
            networkContext.connected.booleanValue();
            ProxyConfiguration proxy_config = networkContext.proxy_config;
            if (proxy_config != null) {
                proxy_config.port.intValue();
            }
        }
        Collections.disjoint(anomalies, ANOMALIES_OF_INTEREST);
        this.captivePortalNetworks.contains(unknownName);
        this.log.getClass();
        // SAFE when none of ANOMALIES_OF_INTEREST appear, or when a proxy and a host-certificate
        // anomaly appear without ROOT_OF_TRUST; otherwise UNSAFE. Example: {PROXY_PRESENT,
        // HOST_CERTIFICATE} is SAFE, {HOST_CERTIFICATE} alone is UNSAFE, and adding ROOT_OF_TRUST
        // to the first makes it UNSAFE.
        if (Collections.disjoint(anomalies, ANOMALIES_OF_INTEREST) || (anomalies.contains(AnomalousProperties.PROXY_PRESENT) && anomalies.contains(AnomalousProperties.HOST_CERTIFICATE) && !anomalies.contains(AnomalousProperties.ROOT_OF_TRUST))) {
            networkSafety = NetworkSafety.NETWORK_SAFE;
        } else {
            networkSafety = NetworkSafety.NETWORK_UNSAFE;
        }
        // Reuses the GUID of the first stored network matching name, safety, type and report, so a
        // repeat visit keeps one GUID. With no match, a random UUID is used and the network counts
        // as new for the analytics below.
        List<NetworkEntity> matchingNetworks2 = this.networkRepository.findMatchingNetworks(unknownName, networkSafety, networkType, probingReport);
        String networkGuid = matchingNetworks2.size() == 0 ? null : matchingNetworks2.get(0).getNetworkGuid();
        boolean isNewNetwork = networkGuid == null;
        if (isNewNetwork) {
            networkGuid = UUID.randomUUID().toString();
        }
        // Any Wi-Fi access-point, SSID or BSSID anomaly reports the connection as an ACTIVE threat
        // with a fresh assessment, whether or not the network is new.
        if (anomalies.contains(AnomalousProperties.WIFI_AP_HOST) || anomalies.contains(AnomalousProperties.WIFI_SSID) || anomalies.contains(AnomalousProperties.WIFI_BSSID)) {
            AssessmentResult assessment = this.probingSettings.assess();
            this.threatReporter.reportConnectionState(networkGuid, probingReport, MiTMThreatState.ACTIVE, assessment.threshold, assessment.response, assessment.timestamp);
        }
        // When an anomaly of interest is present, threat reporting and analytics run only for
        // networks with no stored match. A new network that also hit the Wi-Fi check above is
        // reported to threatReporter twice, each time with its own assessment.
        if (!Collections.disjoint(anomalies, ANOMALIES_OF_INTEREST)) {
            Objects.toString(probingReport.trigger);
            Objects.toString(probingReport.anomalies);
            this.log.getClass();
            if (isNewNetwork) {
                AssessmentResult assess2 = this.probingSettings.assess();
                this.threatReporter.reportConnectionState(networkGuid, probingReport, MiTMThreatState.ACTIVE, assess2.threshold, assess2.response, assess2.timestamp);
                NetworkAnalyticsStore networkAnalyticsStore = this.analyticsStore;
                List<AnomalousProperties> anomalies2 = probingReport.anomalies;
                ProbingTrigger triggered = probingReport.trigger;
                // Uses the same disjoint test on the report's anomalies that opened this branch.
                // The VPN, proxy and captive-portal findings below can also set it, and it decides
                // whether the result event is tracked at the end.
                boolean isThreat = !Collections.disjoint(anomalies2, ANOMALIES_OF_INTEREST);
                boolean isCaptiveRecv = this.captivePortalNetworks.contains(unknownName);
                // Adds to the daily total in plain preferences before the 24-hour check, so a
                // checkin includes the current probe. Example: a stored 5 becomes 6, and if the
                // day has elapsed, 6 is sent.
                int dailyProbes = networkAnalyticsStore.prefs.getInt("MITM Total Daily Probes", 0) + 1;
                networkAnalyticsStore.prefs.edit().putInt("MITM Total Daily Probes", dailyProbes).apply();
                AnalyticsEventImpl.ImplBuilder builder2 = AnalyticsEvent.builder();
                builder2.setType(AnalyticsEvent.EventType2.EVENT);
                builder2.name = "MITM Network Probing Result";
                builder2.setProperty("MITM Threat Detected", Boolean.valueOf(isThreat));
                if (networkGuid != null) {
                    builder2.setProperty("Threat GUID", networkGuid);
                }
                if (triggered != null) {
                    builder2.setProperty("MITM Trigger", triggered.name() + ", " + triggered.getValue());
                }
                if (networkType != null) {
                    builder2.setProperty("MITM Network Type", networkType.getName());
                }
                if (anomalies2 != null) {
                    // Each anomaly becomes its own boolean property keyed by name and value, so
                    // one event can carry several anomaly flags.
                    for (AnomalousProperties next : anomalies2) {
                        builder2.setProperty("MITM Anomaly: " + next.name() + ", " + next.getValue(), Boolean.TRUE);
                    }
                }
                if (networkContext != null) {
                    String bssid = networkContext.wifi_bssid;
                    Set<String> convertValues = new HashSet<>();
                    SecurePreferenceCache securePreferenceCache = networkAnalyticsStore.dailyStats;
                    // Adds the BSSID to the unique-network set in the secure cache. It works on a
                    // copy, so the set returned by the cache is not modified, and a repeated BSSID
                    // collapses into one entry.
                    Set<String> stringSafe = securePreferenceCache.getStringSetSafe("MITM Daily Unique Networks Seen", convertValues);
                    HashSet<String> hashSet = new HashSet<>(stringSafe);
                    hashSet.add(bssid);
                    securePreferenceCache.putStringSetSafe("MITM Daily Unique Networks Seen", hashSet);
                    Logger hashLogger = HashUtils.logger;
                    // The event carries a SHA-256 hash of the BSSID as the network identifier, not
                    // the raw value.
                    builder2.setProperty("MITM Network Identifier", HashUtils.hash(networkContext.wifi_bssid, HashUtils.HashAlgorithm.SHA256));
                    // A VPN configuration adds its protocol name and value as a property and marks
                    // the result as a threat.
                    VpnConfiguration vpn = networkContext.vpn_configuration;
                    if (vpn != null) {
                        builder2.setProperty("MITM VPN Protocol", vpn.vpn_protocol_type.name() + ", " + vpn.vpn_protocol_type.getValue());
                        isThreat = true;
                    }
                    ProxyConfiguration proxy = networkContext.proxy_config;
                    // A proxy counts only when its address is not blank; it is then recorded as
                    // address:port and marks the result as a threat.
                    if (proxy != null && !StringUtils.isBlank(proxy.address)) {
                        builder2.setProperty("MITM Proxy Present", proxy.address + ":" + proxy.port);
                        isThreat = true;
                    }
                    // Duration is sent only when this report is for the network onProbe last
                    // stamped and a stamp exists. Example: a stamp at 5,000,000,000 ns and a
                    // report at 12,500,000,000 ns differ by 7,500,000,000 ns, which TimeUnit
                    // truncates to 7 seconds.
                    if (networkContext.network_name.equals(networkAnalyticsStore.lastNetworkName) && networkAnalyticsStore.lastProbeNanos != 0) {
                        long elapsedNanos = System.nanoTime();
                        long elapsedNanos2 = networkAnalyticsStore.lastProbeNanos;
                        builder2.setProperty(TimeUnit.SECONDS.convert(Math.abs(elapsedNanos - elapsedNanos2), TimeUnit.NANOSECONDS), "MITM Probing Duration (sec)");
                    }
                }
                // Captive-portal status comes from onStateChanged and is matched by display name.
                // It adds a flag and marks the result as a threat.
                if (isCaptiveRecv) {
                    builder2.setProperty("MITM Captive Portal Network", Boolean.TRUE);
                    isThreat = true;
                }
                // When no send date is stored (it reads as 0), this stamps the current time, so
                // the first 24-hour window starts at this probe instead of at 0.
                if (networkAnalyticsStore.prefs.getLong("MITM Data Last Send Date", 0L) == 0) {
                    networkAnalyticsStore.prefs.edit().putLong("MITM Data Last Send Date", System.currentTimeMillis()).apply();
                }
                long prevDataSendDate = networkAnalyticsStore.prefs.getLong("MITM Data Last Send Date", System.currentTimeMillis());
                // The daily checkin fires once at least 24 whole hours have passed, because
                // TimeUnit truncates. Example: 23 h 59 min converts to 23 and waits, while 24 h 10
                // min converts to 24 and sends. It then tracks the probe count, tracks the
                // unique-network count and restamps the send date.
                if (TimeUnit.HOURS.convert(Math.abs(System.currentTimeMillis() - prevDataSendDate), TimeUnit.MILLISECONDS) >= 24) {
                    AnalyticsEventImpl.ImplBuilder builder3 = AnalyticsEvent.builder();
                    AnalyticsEvent.EventType2 eventType = AnalyticsEvent.EventType2.EVENT;
                    builder3.setType(eventType);
                    builder3.name = "MITM Daily Probing Checkin";
                    builder3.setProperty(networkAnalyticsStore.prefs.getInt("MITM Total Daily Probes", 0), "MITM Daily Probing Count");
                    AnalyticsEventImpl build = builder3.build();
                    networkAnalyticsStore.analyticsSink.track(build);
                    StringHelpers.putPreferenceInt(networkAnalyticsStore.prefs, "MITM Total Daily Probes", 0);
                    // Holds the store's monitor while the unique-network count is read and the key
                    // is written, so other code that synchronizes on the same store cannot
                    // interleave.
                    synchronized (networkAnalyticsStore) {
                        AnalyticsListener analyticsSink = networkAnalyticsStore.analyticsSink;
                        AnalyticsEventImpl.ImplBuilder uniqueBuilder = AnalyticsEvent.builder();
                        uniqueBuilder.setType(eventType);
                        uniqueBuilder.name = "MITM Daily Unique Network Checkin";
                        HashSet<String> emptyValues = new HashSet<>();
                        uniqueBuilder.setProperty(networkAnalyticsStore.dailyStats.getStringSetSafe("MITM Daily Unique Networks Seen", emptyValues).size(), "MITM Daily Unique Probing Count");
                        analyticsSink.track(uniqueBuilder.build());
                        // In SharedPreferences, putStringSet with null removes the key; here the
                        // key is in the plain preferences.
                        networkAnalyticsStore.prefs.edit().putStringSet("MITM Daily Unique Networks Seen", null).apply();
                    }
                    // Restamps after both checkins so the next 24-hour window starts now.
                    networkAnalyticsStore.prefs.edit().putLong("MITM Data Last Send Date", System.currentTimeMillis()).apply();
                }
                // The result event is tracked only when some finding marked a threat. The probe
                // counter and unique set were updated either way.
                if (isThreat) {
                    AnalyticsEventImpl probingResult = builder2.build();
                    networkAnalyticsStore.analyticsSink.track(probingResult);
                }
            }
        } else {
            Logger logger = this.log;
            if (networkContext == null) {
                logger.getClass();
            } else {
                logger.getClass();
            }
        }
        // Mobile networks are published as null and stop here. No certificate check, stored rows,
        // last-connection date or trust lookup happens for them.
        if (networkType == NetworkType2.NETWORK_TYPE_MOBILE) {
            this.log.getClass();
            this.networkStates.onNext(null);
            return;
        }
        // Stays false unless a host-certificate anomaly leads to a chain whose issuer is found.
        // Parse or verification errors also leave it false.
        boolean certificateVerified = false;
        Date connectedDate = new Date();
        if (anomalies.contains(AnomalousProperties.HOST_CERTIFICATE)) {
            NetworkStore networkStore = this.networkRepository;
            X509Certificate rootCert = null;
            ArrayList<X509Certificate> certificateChain = new ArrayList<>();
            List<ProbingResult> probingResults = probingReport.results;
            // Gathers every parsable certificate from all results into one list. A certificate
            // that fails to parse is logged and skipped, so it does not abort the report.
            for (ProbingResult result : probingResults) {
                if (!result.certificate_chain.isEmpty()) {
                    Iterator<HostCertificate> chainIterator = result.certificate_chain.iterator();
                    while (chainIterator.hasNext()) {
                        HostCertificate node = chainIterator.next();
                        try {
                            X509Certificate parsedCert = (X509Certificate) CertificateFactory.getInstance("X509").generateCertificate(new ByteArrayInputStream(node.encoded_certificate.toByteArray()));
                            certificateChain.add(parsedCert);
                            // getBasicConstraints returns -1 for a certificate that is not a CA.
                            // So rootCert ends up as the last non-CA certificate seen across all
                            // results, or null if none qualifies.
                            if (parsedCert.getBasicConstraints() == -1) {
                                rootCert = parsedCert;
                            }
                        } catch (CertificateException e) {
                            networkStore.logger.info("Error retrieving certificate chain or leaf cert: " + e);
                        }
                    }
                }
            }
            if (!certificateChain.isEmpty()) {
                try {
                    // Verified means findIssuerCertificate returned an issuer. Each listed
                    // exception, including a NullPointerException, is logged and leaves the flag
                    // false.
                    certificateVerified = NetworkStore.findIssuerCertificate(certificateChain, rootCert) != null;
                    networkStore.logger.getClass();
                } catch (NullPointerException | CertificateException | SignatureException | NoSuchProviderException | InvalidKeyException | NoSuchAlgorithmException e2) {
                    networkStore.logger.warn("Can't verify issuer of the leaf certificate " + e2);
                }
            } else {
                networkStore.logger.getClass();
            }
        }
        // Built as ACTIVE with no disconnect date. Its safety may still be upgraded to trusted
        // below, before publishing.
        NetworkInfoImpl networkInfo = new NetworkInfoImpl(networkGuid, unknownName, networkSafety, connectedDate, networkType, ConnectionState.ACTIVE, null, certificateVerified);
        NetworkStore networkStore2 = this.networkRepository;
        // Looks the network up again with the same name, safety and type as the GUID lookup. A
        // match supplies the row id; otherwise a new row is inserted with the GUID chosen earlier.
        List<NetworkEntity> existingNetworks = networkStore2.findMatchingNetworks(networkInfo.name, networkInfo.networkSafety, networkInfo.networkType, probingReport);
        int size = existingNetworks.size();
        DaoSession daoSession = networkStore2.daoSession;
        long networkId;
        if (size == 0) {
            NetworkEntity networkEntity = new NetworkEntity();
            networkEntity.setNetworkName(networkInfo.name);
            networkEntity.setNetworkSafety(networkInfo.networkSafety);
            networkEntity.setNetworkGuid(networkInfo.guid);
            networkEntity.setNetworkType(networkInfo.networkType);
            List<AnomalousProperties> reportedAnomalies = probingReport.anomalies;
            // Each anomaly sets the bit at its protocol value
            int anomalyMask = 0;
            for (AnomalousProperties anomaly : reportedAnomalies) {
                anomalyMask |= 1 << anomaly.getValue();
            }
            Objects.toString(reportedAnomalies);
            networkStore2.logger.getClass();
            // Example: anomalies with values 2 and 5 give 4 | 32 = 36. Java masks int shift
            // distances to 0..31, so values of 32 or more wrap onto lower bits.
            networkEntity.setAnomalies(anomalyMask);
            // Stores the SPKI hashes that NetworkStore derives from the report alongside the new
            // row.
            networkEntity.setCertificateHashes(NetworkStore.getSpkiHash(probingReport));
            // The row id returned by the insert is what the connection row below links to.
            networkId = daoSession.getNetworkEntityDao().insert(networkEntity);
        } else {
            networkId = existingNetworks.get(0).getId();
        }
        // Opens a connection row only if this network has none open. Every row with a null
        // disconnect date goes to markDisconnected first, then a new row with the connection date
        // and no disconnect date is inserted. A repeat report on an already open network adds
        // nothing.
        if (networkStore2.findOpenConnections(networkId).size() <= 0) {
            QueryBuilder<NetworkConnectionEntity> queryBuilder = daoSession.getNetworkConnectionEntityDao().queryBuilder();
            Property disconnectedDate = NetworkConnectionEntityDao.Properties.DisconnectedDate;
            queryBuilder.where(disconnectedDate.isNull());
            networkStore2.markDisconnected(queryBuilder.build().list());
            NetworkConnectionEntity entity = new NetworkConnectionEntity();
            entity.setConnectedDate(networkInfo.connectedDate);
            entity.setNetwork_id(networkId);
            entity.setDisconnectedDate(null);
            daoSession.getNetworkConnectionEntityDao().insert(entity);
        }
        Date connectedDate2 = networkInfo.connectedDate;
        LastConnectionTracker lastConnectionTracker = this.lastConnection;
        // Persists the connection time in milliseconds and emits it. The BehaviorSubject also
        // hands this latest date to later subscribers.
        lastConnectionTracker.preferences.edit().putLong("NetworkSecurityLastConnectionDateKey", connectedDate2.getTime()).apply();
        lastConnectionTracker.lastConnectionDate.onNext(connectedDate2);
        NetworkStore networkStore3 = this.networkRepository;
        // A third lookup with the same keys collects the ids of all matching networks. Any
        // TRUST_TYPE_CERT trust among them upgrades the published safety to NETWORK_TRUSTED.
        List<NetworkEntity> findMatchingNetworks = networkStore3.findMatchingNetworks(unknownName, networkSafety, networkType, probingReport);
        Objects.toString(findMatchingNetworks);
        networkStore3.logger.getClass();
        Boolean allowTrust = false;
        if (!findMatchingNetworks.isEmpty()) {
            ArrayList<Long> networkIds = new ArrayList<>();
            for (NetworkEntity entity2 : findMatchingNetworks) {
                networkIds.add(entity2.getId());
            }
            Iterator<TrustEntity> trustIterator = networkStore3.findTrustsByNetworkIds(networkIds).iterator();
            while (true) {
                if (trustIterator.hasNext()) {
                    // Stops at the first certificate trust; other trust types are passed over.
                    if (trustIterator.next().getType() == TrustType.TRUST_TYPE_CERT) {
                        allowTrust = true;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (allowTrust.booleanValue()) {
            networkInfo = NetworkInfo2.create2(networkInfo, NetworkSafety.NETWORK_TRUSTED);
        }
        NetworkInfo2 currentNetwork = this.networkStates.getValue();
        // Publishes only on change: no current value, a different name, a different safety, or a
        // current entry that is already disconnected. Example: a Wi-Fi network named Cafe, already
        // active as SAFE, emits nothing on a repeat SAFE report but emits when it turns UNSAFE.
        if (currentNetwork == null || !unknownName.equals(currentNetwork.getName()) || networkInfo.networkSafety != currentNetwork.getNetworkSafety() || currentNetwork.getDisconnectedDate() != null) {
            Logger logger2 = this.log;
            networkInfo.toString();
            logger2.getClass();
            this.networkStates.onNext(networkInfo);
        }
    }

    /**
     * Turns connectivity callbacks into provisional states for non-mobile networks and records
     * captive portals; it writes nothing to the store.
     */
    @Override // app.network.NetworkStateListener
    public final void onStateChanged(int transport, ConnectionState connectionState, NetworkIdentity networkIdentity, ChangeReason reason) {
        Objects.toString(connectionState);
        Objects.toString(networkIdentity);
        Objects.toString(reason);
        Logger logger = this.log;
        logger.getClass();
        // Remembers captive-portal networks by name, so later probe reports on that name carry the
        // captive-portal flag. A null identity adds nothing.
        if (connectionState == ConnectionState.CAPTIVE_PORTAL && networkIdentity != null) {
            this.captivePortalNetworks.add(networkIdentity.networkName);
        }
        NetworkType2 detectNetworkType;
        // Transport 17 maps to VPN and 0 to mobile; every other value is treated as Wi-Fi.
        if (transport == 17) {
            detectNetworkType = NetworkType2.NETWORK_TYPE_VPN;
        } else if (transport == 0) {
            detectNetworkType = NetworkType2.NETWORK_TYPE_MOBILE;
        } else {
            detectNetworkType = NetworkType2.NETWORK_TYPE_WIFI;
        }
        // Falls back to the unknown-network string when the identity or its name is null, the same
        // default name onReport uses.
        String networkName = this.application.getString(R.string.network_security_unknown_network_name);
        if (networkIdentity != null) {
            String name = networkIdentity.networkName;
            if (name != null) {
                networkName = name;
            }
        }
        NetworkInfo2 current = this.networkStates.getValue();
        try {
            // Mobile changes publish nothing here. An entry already current under the same name
            // and still connected is kept, so a safety set by onReport is not overwritten.
            // Otherwise a fresh entry with no GUID, unknown safety, the given state and no trust
            // is emitted.
            if (detectNetworkType != NetworkType2.NETWORK_TYPE_MOBILE) {
                if (current != null && networkName.equals(current.getName()) && current.getDisconnectedDate() == null) {
                    return;
                }
                NetworkInfoImpl networkInfo = new NetworkInfoImpl(null, networkName, NetworkSafety.NETWORK_SAFETY_UNKNOWN, new Date(), detectNetworkType, connectionState, null, false);
                this.networkStates.onNext(networkInfo);
                networkInfo.toString();
            }
        } catch (Exception e) {
            logger.error("[NetworkEventPublisher] Error while checking network: " + e.getLocalizedMessage());
        }
    }

    /**
     * Stamps the probed network's name and the current nanoTime in the analytics store, which
     * onReport compares against to compute probe duration. networkIdentity must not be null.
     */
    @Override // app.network.NetworkStateListener
    public final void onProbe(NetworkIdentity networkIdentity, ProbingTrigger probingTrigger) {
        Objects.toString(networkIdentity);
        Objects.toString(probingTrigger);
        this.log.getClass();
        NetworkAnalyticsStore networkAnalyticsStore = this.analyticsStore;
        networkAnalyticsStore.lastNetworkName = networkIdentity.networkName;
        networkAnalyticsStore.lastProbeNanos = System.nanoTime();
    }

    /**
     * Three cases. If the current entry's name matches the stopped network, its stored rows are
     * closed and a DISCONNECTED copy stamped now is published. If a different network is current,
     * rows for both are closed but nothing is published. With no current entry, only the stopped
     * network is closed.
     */
    @Override // app.network.NetworkStateListener
    public final void onStop(NetworkIdentity network) {
        this.log.getClass();
        NetworkInfo2 currentNetwork = this.networkStates.getValue();
        if (currentNetwork != null) {
            NetworkStore networkStore = this.networkRepository;
            if (currentNetwork.getName().equals(network.networkName)) {
                Date newDate = new Date();
                // Copies the current entry's GUID, name, safety, connection date, type and trust,
                // changing only the state and the disconnect date.
                NetworkInfoImpl disconnectedNetwork = new NetworkInfoImpl(currentNetwork.getGuid(), currentNetwork.getName(), currentNetwork.getNetworkSafety(), currentNetwork.getConnectedDate(), currentNetwork.getNetworkType(), ConnectionState.DISCONNECTED, newDate, currentNetwork.shouldAllowTrust());
                networkStore.disconnectNetworks(networkStore.findNetworksFor(disconnectedNetwork));
                this.networkStates.onNext(disconnectedNetwork);
                return;
            }
            networkStore.disconnectNetworks(networkStore.findNetworksFor(currentNetwork));
            networkStore.disconnectNetwork(network);
            return;
        }
        this.networkRepository.disconnectNetwork(network);
    }
}
