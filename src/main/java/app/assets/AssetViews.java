package app.assets;

import digest.DigestKey;
import digest.DigestKeyFunction;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Ordering;
import com.google.common.reflect.TypeToken;
import java.util.Comparator;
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
         * The anonymous subclass keeps TypeToken<Asset> as its generic superclass, so the Asset
         * type argument can be read at runtime.
         */
        public static final TypeToken<Asset> ASSET_TOKEN = new TypeToken<Asset>() {};

        /**
         * Filters {@link AssessmentRecord}s only.
         */
        public final AssetFilter filter;

        /**
         * Maps an {@link Asset} to its filtered {@link Finding}s, each paired with the asset in a {@link DigestKey}.
         */
        public final Function digestsOf;

        /**
         * Orders findings by heuristic depth, then by threat severity, both ascending with nulls last.
         */
        public static final Ordering ORDERING;

        /**
         * Applies {@link #ORDERING} to the finding of each {@link DigestKey}.
         */
        public static final Comparator<DigestKey<Asset, Finding>> PAIR_ORDER;

        /**
         * Whether a finding is an {@link AssessmentRecord} whose depth-aware heuristic is active.
         */
        public static final Predicate IS_ACTIVE;

        /**
         * Applies {@link #IS_ACTIVE} to the finding of a {@link DigestKey}.
         */
        public static final Predicate IS_ACTIVE_PAIR;

        /**
         * Collects the {@link DigestKey}s of all given assets into a list sorted by {@link AssetView#PAIR_ORDER}.
         */
        public final Function sortedDigests;

        public final Scanner2 scanner;
        public final Asset asset;

        public AssetView(Scanner2 scanner, Asset asset) {
            this.filter = AssetViews.CLASS_FILTER;
            this.asset = asset;
            this.scanner = scanner;
            // digestsOf is read through AssetView.this when apply runs, not here. That is why it
            // can be assigned after this one, as long as apply is not called during construction.
            this.sortedDigests = new Function<Object, Object>() {

                @Override
                public final Object apply(Object o) {
                    FluentIterable<Asset> input = (FluentIterable<Asset>) o;
                    Function digests = AssetView.this.digestsOf;
                    FluentIterable pairs = input.transformAndConcat(digests);
                    // Sorting is stable. Pairs that tie on depth and severity keep their order
                    // from the asset iteration; a null pair throws NullPointerException.
                    return Ordering.from(AssetView.PAIR_ORDER).immutableSortedCopy(pairs);
                }
            };
            this.digestsOf = new Function<Object, Object>() {

                @Override
                public final Object apply(Object o) {
                    Asset input = (Asset) o;
                    // Looking up an asset with no findings stores an empty list for it in the
                    // scanner's map.
                    CallLogAllStateProvider findings = AssetView.this.filter
                            .filter(AssetView.this.scanner.assetMap.get(input));
                    // Each finding is paired with this asset, so the asset travels with the
                    // finding through sorting.
                    DigestKeyFunction toKey = new DigestKeyFunction(input);
                    return FluentIterable.from(findings).transform(toKey);
                }
            };
        }

        static {

            /**
             * Depth from the given {@link Finding}.
             */
            Function depthOf = new Function<Object, Object>() {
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
            Function severityOf = new Function<Object, Object>() {
                // Looked up in ThreatStore on every comparison. A record with no stored event
                // gives null and sorts with the nulls.
                @Override
                public final Object apply(Object o) {
                    Finding input = (Finding) o;
                    if (input instanceof AssessmentRecord) {
                        ThreatRecord tr = ThreatStore.INSTANCE.getEvent(((AssessmentRecord) input).assessmentId);
                        if (tr != null) {
                            return tr.severity.level;
                        }
                    }
                    return null;
                }
            };

            // Severity only breaks ties in depth. For example, depths 2, 1 and none sort as 1, 2,
            // none.
            Ordering<Comparable> naturalOrder = Ordering.natural();
            Ordering byDepth = naturalOrder.nullsLast().onResultOf(depthOf);
            Ordering bySeverity = naturalOrder.nullsLast().onResultOf(severityOf);
            ORDERING = byDepth.compound(bySeverity);

            // Compares the findings only and ignores the asset, so pairs from different assets
            // interleave.
            PAIR_ORDER = new Comparator<DigestKey<Asset, Finding>>() {
                @Override
                public final int compare(DigestKey<Asset, Finding> a, DigestKey<Asset, Finding> b) {
                    return ORDERING.compare(a.value, b.value);
                }
            };

            IS_ACTIVE = new Predicate<Object>() {
                @Override
                public final boolean apply(Object o) {
                    Finding finding = (Finding) o;
                    // False for any non-record finding and for any heuristic that is not
                    // DepthAware.
                    return finding instanceof AssessmentRecord && ((AssessmentRecord) finding).heuristic != null &&
                            ((AssessmentRecord) finding).heuristic instanceof DepthAware &&
                            ((DepthAware) ((AssessmentRecord) finding).heuristic).isShareable();
                }
            };

            IS_ACTIVE_PAIR = new Predicate<Object>() {
                @Override
                public final boolean apply(Object o) {
                    DigestKey data = (DigestKey) o;
                    return IS_ACTIVE.apply(data.value);
                }
            };
        }
    }
}
