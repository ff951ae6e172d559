/*
 * Reads networks, their connection records and trust entries through a greenDAO session, and
 * closes open connections. Queries are built as lists of WhereCondition that are ANDed together,
 * matching on name, safety, type and, for probing results, certificate hashes taken from the SPKI
 * hashes of the reported chains. Disconnecting takes two steps: find the matching networks, then
 * stamp each of their open connections with the current time and update it. Static helpers pick a
 * certificate's issuer from a list of candidates and reduce a probing report to one root hash.
 */
package network;

import com.peltara.briletro.messages.security.HostCertificate;
import com.peltara.briletro.messages.security.ProbingResult;
import com.peltara.plugin.network.greendao.DaoSession;
import com.peltara.plugin.network.greendao.NetworkConnectionEntity;
import com.peltara.plugin.network.greendao.NetworkConnectionEntityDao;
import com.peltara.plugin.network.greendao.NetworkEntity;
import com.peltara.plugin.network.greendao.NetworkEntityDao;
import com.peltara.plugin.network.greendao.TrustEntity;
import com.peltara.plugin.network.greendao.TrustEntityDao;
import com.peltara.shaded.slf4j.Logger;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;

import app.network.NetworkIdentity;
import arsc.table.ValueMapper;
import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;
import com.peltara.shaded.slf4j.LoggerFactory;
import networking.NetworkStoreApi;
import networking.NetworkStoreListener;
import networking.StoreModule;
import sydanix.ProbingReport;

public final class NetworkStore implements NetworkStoreApi {
    public final Logger logger = LoggerFactory.getLogger(NetworkStore.class.getName());
    public final DaoSession daoSession;
    /**
     * Copy-on-write lets the listeners be iterated while others are added or removed, without
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<NetworkStoreListener> listeners;

    public NetworkStore(final DaoSession daoSession, final StoreModule module) {
        this.daoSession = daoSession;
        // Makes this instance reachable through the module's registry.
        module.registry.networkStore = this;
        this.listeners = new CopyOnWriteArrayList<>();
    }

    /**
     * Finds the certificate in the list that issued the given certificate and verifies its signature.
     *
     * @param certificates the candidate issuer certificates
     * @param finalCert    the certificate for which to return the issuer; if null, the first list entry is used
     * @return the issuer for finalCert, or null if none is found
     */
    public static X509Certificate findIssuerCertificate(final ArrayList<X509Certificate> certificates, final X509Certificate finalCert) throws CertificateException, NoSuchProviderException, NoSuchAlgorithmException, InvalidKeyException, SignatureException {
        X509Certificate currentCert = finalCert;
        for (final X509Certificate x509Certificate : certificates) {

            // With finalCert null, the first entry becomes the subject for the whole loop and is
            // also compared against itself, so a self-signed first entry is returned as its own
            // issuer.
            if (currentCert == null) {
                currentCert = x509Certificate;
            }

            // Issuers are matched by name only; the first name match is verified and returned, so
            // a later entry with the same name is never tried.
            final boolean isIssuer = currentCert.getIssuerX500Principal().equals(x509Certificate.getSubjectX500Principal());
            final PublicKey publicKey = x509Certificate.getPublicKey();

            if (isIssuer) {
                // A failed check throws SignatureException or another declared exception instead
                // of returning null.
                currentCert.verify(publicKey);
                return x509Certificate;
            }
        }
        // No issuer found
        return null;
    }

    /**
     * @param report the probing report
     * @return the SPKI hash of the last certificate in the last certificate chain, or an empty string
     */
    public static String getSpkiHash(final ProbingReport report) {
        String rootHash = "";
        final Iterator<ProbingResult> resultIterator = report.results.iterator();
        while (resultIterator.hasNext()) {
            final ProbingResult result = resultIterator.next();

            // Each certificate overwrites rootHash, so an empty chain keeps the previous value;
            // chains [c1, c2] then [] give c2's hash.
            for (HostCertificate certificate : result.certificate_chain) {
                rootHash = certificate.spki_hash.base64();
            }
        }
        return rootHash;
    }

    /**
     * Builds two candidate hash values and returns stored networks whose CertificateHashes equals
     * either one and whose name, safety and type also match. Chains [c1, c2] and [c3], for
     * example, give hash(c3) and the concatenation h1h2h3.
     */
    public final List<NetworkEntity> findMatchingNetworks(final String str,
                                                          final NetworkSafety networkSafety,
                                                          final NetworkType2 networkType,
                                                          final ProbingReport probingReport) {
        final ArrayList hashes = new ArrayList();
        hashes.add(getSpkiHash(probingReport));
        // Hashes are joined with no separator, in result and chain order, so a stored value
        // matches only if it was built in the same order.
        final StringBuilder allHashes = new StringBuilder();
        final Iterator<ProbingResult> resultIterator = probingReport.results.iterator();

        while (resultIterator.hasNext()) {
            final ProbingResult result = resultIterator.next();
            final Iterator<HostCertificate> certificateIterator = result.certificate_chain.iterator();

            while (certificateIterator.hasNext()) {
                final HostCertificate certificate = certificateIterator.next();
                allHashes.append(certificate.spki_hash.base64());
            }
        }

        hashes.add(allHashes.toString());
        final ArrayList<WhereCondition> conditions = new ArrayList<>();
        Property property = NetworkEntityDao.Properties.NetworkName;
        Objects.requireNonNull(property);
        conditions.add(property.eq(str));
        property = NetworkEntityDao.Properties.NetworkSafety;
        Objects.requireNonNull(property);
        conditions.add(property.eq(networkSafety));
        property = NetworkEntityDao.Properties.NetworkType;
        Objects.requireNonNull(property);
        conditions.add(property.eq(networkType));
        property = NetworkEntityDao.Properties.CertificateHashes;
        Objects.requireNonNull(property);
        final Object[] values = hashes.toArray();
        // Builds " IN (?,?,...)" with one placeholder per value
        final StringBuilder inClause = new StringBuilder(" IN (");
        // Here the list always holds two values, so the clause is " IN (?,?)", with the values
        // bound in that order.
        final int length = values.length;
        for (int i = 0; i < length; i++) {
            if (i < length - 1) {
                inClause.append("?,");
            } else {
                inClause.append('?');
            }
        }
        inClause.append(')');
        conditions.add(new WhereCondition.PropertyCondition(property, inClause.toString(), values));
        return this.queryNetworks(conditions);
    }

    /**
     * Applies the same name, safety and type filter as findMatchingNetworks, but without
     * certificate hashes, so a network matches whatever chain it stored.
     */
    public final List<NetworkEntity> findNetworksFor(final NetworkInfo2 networkInfo) {
        final ArrayList<WhereCondition> conditions = new ArrayList<>();
        Property property = NetworkEntityDao.Properties.NetworkName;
        String name = networkInfo.getName();
        Objects.requireNonNull(property);
        conditions.add(property.eq(name));
        property = NetworkEntityDao.Properties.NetworkSafety;
        NetworkSafety safety = networkInfo.getNetworkSafety();
        Objects.requireNonNull(property);
        conditions.add(property.eq(safety));
        property = NetworkEntityDao.Properties.NetworkType;
        NetworkType2 type = networkInfo.getNetworkType();
        Objects.requireNonNull(property);
        conditions.add(property.eq(type));
        return this.queryNetworks(conditions);
    }

    /**
     * Each where call adds a condition that greenDAO combines with AND; an empty list adds none
     * and returns every network row.
     */
    public final List<NetworkEntity> queryNetworks(final ArrayList<WhereCondition> conditions) {
        QueryBuilder<NetworkEntity> queryBuilder = this.daoSession.getNetworkEntityDao().queryBuilder();
        Iterator<WhereCondition> iterator = conditions.iterator();

        while (iterator.hasNext()) {
            queryBuilder.where(iterator.next());
        }

        return queryBuilder.build().list();
    }

    /**
     * Loads all networks of the given safety and keeps those whose greatest connection under the
     * ValueMapper(1) comparator has a connected date later than date. With date at noon, a network
     * whose selected connection connected at 13:00 is kept and one at 11:00 is dropped.
     */
    public final ArrayList findNetworksDisconnectedBefore(final Date date, final NetworkSafety safety) {
        final ArrayList<WhereCondition> conditions = new ArrayList<>();
        Property property = NetworkEntityDao.Properties.NetworkSafety;
        Objects.requireNonNull(property);
        conditions.add(property.eq(safety));
        final List<NetworkEntity> networks = this.queryNetworks(conditions);
        final ArrayList result = new ArrayList();
        final Iterator<NetworkEntity> iterator = networks.iterator();

        while (iterator.hasNext()) {
            final NetworkEntity network = iterator.next();
            // Collections.max throws NoSuchElementException when a network has no connection
            // entries, which aborts the whole lookup.
            final Object latestConnection = Collections.max(network.getNetworkConnectionEntityList(), Comparator.comparing(new ValueMapper(1)));
            // Date.before is strict, so a connected date equal to date is not kept.
            if (date.before(((NetworkConnectionEntity) latestConnection).getConnectedDate())) {
                result.add(network);
            }
        }

        return result;
    }

    /**
     * An open connection is one whose disconnected date is still null; disconnectNetworks closes
     * exactly these.
     */
    public final List<NetworkConnectionEntity> findOpenConnections(final Long networkId) {
        final QueryBuilder<NetworkConnectionEntity> queryBuilder = this.daoSession.getNetworkConnectionEntityDao().queryBuilder();
        // ("network_id"=? AND "disconnected_date" IS NULL): only the network id is bound.
        queryBuilder.where(NetworkConnectionEntityDao.Properties.Network_id.eq(networkId),
                NetworkConnectionEntityDao.Properties.DisconnectedDate.isNull());
        return queryBuilder.build().list();
    }

    public final List findTrustsByNetworkIds(final ArrayList<Long> networkIds) {
        final ArrayList conditions = new ArrayList();
        final Property property = TrustEntityDao.Properties.Network_id;
        Objects.requireNonNull(property);
        // Each id gets one placeholder; ids 4, 7 and 9, for example, give " IN (?,?,?)", bound in
        // list order.
        final Object[] values = networkIds.toArray();
        // Builds " IN (?,?,...)" with one placeholder per value
        final StringBuilder inClause = new StringBuilder(" IN (");
        final int length = values.length;
        for (int i = 0; i < length; i++) {
            if (i < length - 1) {
                inClause.append("?,");
            } else {
                inClause.append('?');
            }
        }
        inClause.append(')');
        conditions.add(new WhereCondition.PropertyCondition(property, inClause.toString(), values));
        // Unlike the network lookups, this queries the trust table directly instead of going
        // through queryNetworks.
        final QueryBuilder<TrustEntity> queryBuilder = this.daoSession.getTrustEntityDao().queryBuilder();
        final Iterator iterator = conditions.iterator();

        while (iterator.hasNext()) {
            final WhereCondition condition = (WhereCondition) iterator.next();
            queryBuilder.where(condition);
        }

        return queryBuilder.build().list();
    }

    /**
     * Matches only name and type, so rows for the same network under every safety value are
     * disconnected together.
     */
    public final void disconnectNetwork(final NetworkIdentity identity) {
        final ArrayList<WhereCondition> criteria = new ArrayList<>();

        Object name = identity.networkName;
        Property property = NetworkEntityDao.Properties.NetworkName;
        Objects.requireNonNull(property);
        criteria.add(property.eq(name));

        name = identity.networkType;
        property = NetworkEntityDao.Properties.NetworkType;
        Objects.requireNonNull(property);
        criteria.add(property.eq(name));

        this.disconnectNetworks(this.queryNetworks(criteria));
    }

    public final void disconnectNetworks(final List<NetworkEntity> networkEntities) {
        if (networkEntities.size() == 0) return;

        // Each network needs its own open-connection query, one per entity id.
        final Iterator entitiesIterator = networkEntities.iterator();
        while (entitiesIterator.hasNext()) {
            final NetworkEntity entity = (NetworkEntity) entitiesIterator.next();
            markDisconnected(findOpenConnections(entity.getId()));
        }
    }

    public final void markDisconnected(final List<NetworkConnectionEntity> entities) {
        final AbstractDao dao = daoSession.getNetworkConnectionEntityDao();

        final Iterator entitiesIterator = entities.iterator();
        while (entitiesIterator.hasNext()) {
            final NetworkConnectionEntity connection = (NetworkConnectionEntity) entitiesIterator.next();
            // Each connection gets its own new Date, so timestamps within one call can differ
            // slightly; each row is written by its own update call.
            connection.setDisconnectedDate(new Date());
            dao.update(connection);
        }
    }
}
