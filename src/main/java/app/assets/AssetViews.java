package app.assets;

import app.archive.Traversal;
import digest.DigestKey;
import digest.DigestKeyFunction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import sw.t0_2;
import sw.u0_2;
import sw.y0_2;
import threat.model.ThreatRecord;
import threat.model.ThreatStore;

/**
 * Filtered and sorted views of the {@link Finding}s reported for an {@link Asset}.
 */
public final class AssetViews {

    /**
     * Keeps {@link AssessmentRecord}s only.
     */
    public static final AssetFilter.ClassAssetFilter CLASS_FILTER;

    static {
        // Built once and shared by every AssetView.
        AssetFilter.ClassAssetFilter classFilter = new AssetFilter.ClassAssetFilter();
        classFilter.targetClass = AssessmentRecord.class;
        CLASS_FILTER = classFilter;
    }

    /**
     * {@link Finding} view helping class. It is responsible
     * for the filtration and sorting of an {@link Asset}'s {@link Finding}s.
     */
    public static final class AssetView {

        /**
         * The anonymous subclass keeps Traversal<Asset> as its generic superclass, so the Asset
         * type argument can be read at runtime.
         */
        public static final Traversal<Asset> ASSET_TOKEN = new Traversal<Asset>(0) {};

        /**
         * Filters {@link AssessmentRecord}s only.
         */
        public final AssetFilter filter;

        /**
         * Maps an {@link Asset} to its filtered {@link Finding}s, each paired with the asset in a {@link DigestKey}.
         */
        public final rw.f_2 digestsOf;

        /**
         * Orders findings by heuristic depth, then by threat severity, both ascending with nulls last.
         */
        public static final sw.l_2 ORDERING;

        /**
         * Applies {@link #ORDERING} to the finding of each {@link DigestKey}.
         */
        public static final Comparator<DigestKey<Asset, Finding>> PAIR_ORDER;

        /**
         * Whether a finding is an {@link AssessmentRecord} whose depth-aware heuristic is active.
         */
        public static final rw.l_2 IS_ACTIVE;

        /**
         * Applies {@link #IS_ACTIVE} to the finding of a {@link DigestKey}.
         */
        public static final rw.l_2 IS_ACTIVE_PAIR;

        /**
         * Collects the {@link DigestKey}s of all given assets into a list sorted by {@link AssetView#PAIR_ORDER}.
         */
        public final rw.f_2 sortedDigests;

        public final Scanner2 scanner;
        public final Asset asset;

        public AssetView(Scanner2 scanner, Asset asset) {
            this.filter = AssetViews.CLASS_FILTER;
            this.asset = asset;
            this.scanner = scanner;
            // digestsOf is read through AssetView.this when apply runs, not here. That is why it
            // can be assigned after this one, as long as apply is not called during construction.
            this.sortedDigests = new rw.f_2() {

                @Override
                public final Object apply(Object o) {
                    sw.o_2 input = (sw.o_2) o;
                    rw.f_2 digests = AssetView.this.digestsOf;
                    Iterable assets = (Iterable) input.b.d(input);
                    sw.x_2 transformed = new sw.x_2(assets, digests);
                    sw.o_2 concatenated = new sw.n_2(transformed);
                    Comparator order = AssetView.PAIR_ORDER;
                    u0_2 ordering;
                    // The comparator is wrapped only when it is not already of the required type.
                    if (order instanceof u0_2) {
                        ordering = (u0_2) order;
                    } else {
                        ordering = new sw.k_2<>(order);
                    }
                    Iterable pairs = (Iterable) concatenated.b.d(concatenated);
                    Collection collection;
                    // A plain Iterable is copied into a list so it can be turned into an array.
                    if (pairs instanceof Collection) {
                        collection = (Collection) pairs;
                    } else {
                        Iterator iterator = pairs.iterator();
                        ArrayList list = new ArrayList<>();
                        while (iterator.hasNext()) {
                            list.add(iterator.next());
                        }
                        collection = list;
                    }
                    Object[] sorted = collection.toArray();
                    ud.c_2.e(sorted.length, sorted);
                    // Arrays.sort on objects is stable. Pairs that tie on depth and severity keep
                    // their order from the asset iteration.
                    Arrays.sort(sorted, ordering);
                    return sw.t_2.q(sorted.length, sorted);
                }
            };
            this.digestsOf = new rw.f_2() {

                @Override
                public final Object apply(Object o) {
                    Asset input = (Asset) o;
                    // Looking up an asset with no findings stores an empty list for it in the
                    // scanner's map.
                    CallLogAllStateProvider findings = AssetView.this.filter
                            .filter(AssetView.this.scanner.assetMap.get(input));
                    sw.o_2 iterable;
                    if ((Object) findings instanceof sw.o_2) {
                        iterable = (sw.o_2) (Object) findings;
                    } else {
                        iterable = new sw.m_2(findings, findings);
                    }
                    // Each finding is paired with this asset, so the asset travels with the
                    // finding through sorting.
                    DigestKeyFunction toKey = new DigestKeyFunction(input);
                    Iterable source = (Iterable) iterable.b.d(iterable);
                    return new sw.x_2(source, toKey);
                }
            };
        }

        static {

            /**
             * Depth from the given {@link Finding}.
             */
            rw.f_2 depthOf = new rw.f_2() {
                // Null unless the finding is an AssessmentRecord whose heuristic is DepthAware.
                @Override
                public final Object apply(Object o) {
                    Finding input = (Finding) o;
                    if (input instanceof AssessmentRecord) {
                        Heuristic heuristic = ((AssessmentRecord) input).heuristic;
                        if (heuristic instanceof DepthAware) {
                            return ((DepthAware) heuristic).getDepth();
                        }
                    }
                    return null;
                }
            };

            /**
             * Severity from the given {@link Finding}.
             */
            rw.f_2 severityOf = new rw.f_2() {
                // Looked up in ThreatStore on every comparison. A record with no stored event
                // gives null and sorts with the nulls.
                @Override
                public final Object apply(Object o) {
                    Finding input = (Finding) o;
                    if (input instanceof AssessmentRecord) {
                        ThreatRecord tr = ThreatStore.INSTANCE.getEvent(((AssessmentRecord) input).assessmentId);
                        if (tr != null) {
                            return tr.severity.id;
                        }
                    }
                    return null;
                }
            };

            // Severity only breaks ties in depth. For example, depths 2, 1 and none sort as 1, 2,
            // none.
            y0_2 naturalOrder = y0_2.b;
            t0_2 depthOrder = new t0_2<>(naturalOrder);
            sw.e_2 byDepth = new sw.e_2<>(depthOf, depthOrder);
            t0_2 severityOrder = new t0_2<>(naturalOrder);
            sw.e_2 bySeverity = new sw.e_2<>(severityOf, severityOrder);
            ORDERING = new sw.l_2<>(byDepth, bySeverity);

            // Compares the findings only and ignores the asset, so pairs from different assets
            // interleave.
            PAIR_ORDER = new Comparator<DigestKey<Asset, Finding>>() {
                @Override
                public final int compare(DigestKey<Asset, Finding> a, DigestKey<Asset, Finding> b) {
                    return ORDERING.compare(a.value, b.value);
                }
            };

            IS_ACTIVE = new rw.l_2() {
                @Override
                public final boolean apply(Object o) {
                    Finding finding = (Finding) o;
                    // False for any non-record finding and for any heuristic that is not
                    // DepthAware.
                    return finding instanceof AssessmentRecord && ((AssessmentRecord) finding).heuristic != null &&
                            ((AssessmentRecord) finding).heuristic instanceof DepthAware &&
                            ((DepthAware) ((AssessmentRecord) finding).heuristic).isActive();
                }
            };

            IS_ACTIVE_PAIR = new rw.l_2() {
                @Override
                public final boolean apply(Object o) {
                    DigestKey data = (DigestKey) o;
                    return IS_ACTIVE.apply(data.value);
                }
            };
        }
    }
}
