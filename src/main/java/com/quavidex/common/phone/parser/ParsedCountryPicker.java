/*
 * Chooses one country hint from a list of hint fragments. pickCountry copies the hints, sorts them
 * by the index of their exact class in CLASS_ORDER and walks them in that order. It returns the
 * first region found: Carrier hints go through the CarrierCountries table, RegionCode hints are
 * returned directly, and Number hints go through the wrapped parser's parse. Hints that yield no
 * region are passed over, and the result is absent when none yields one.
 */
package com.quavidex.common.phone.parser;

import model.AssetsFragment;
import model.CallLogEvent;
import model.RegionCode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;

import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Ordering;

import phonedata.CarrierCountries;

public final class ParsedCountryPicker {
    /**
     * Called back for Number hints; in BasePhoneParser this is the parser that owns the picker, so
     * parse and pickCountry call each other.
     */
    public final PhoneParser parser;

    public ParsedCountryPicker(PhoneParser parser) {
        this.parser = parser;
    }

    public final Optional<RegionCode> pickCountry(ImmutableList<AssetsFragment> all) {
        // Sort the hints by their position in CLASS_ORDER
        Collection collection = all;
        if (!(all instanceof Collection)) {
            final ArrayList copy = new ArrayList<>();
            for (final Object o : all) {
                copy.add(o);
            }
            collection = copy;
        }
        // Sorting a copied array leaves the immutable input untouched. Arrays.sort on objects is
        // stable, so hints of the same class keep their input order.
        final Object[] ordered = collection.toArray();
        Arrays.sort(ordered, (Comparator) COUNTRY_ORDER_COMPARATOR);
        final Iterable orderedView = Arrays.asList(ordered);
        final ArrayList sorted;
        if (orderedView instanceof Collection) {
            sorted = new ArrayList<>((Collection) orderedView);
        } else {
            sorted = new ArrayList<>();
            for (final Object o : orderedView) {
                sorted.add(o);
            }
        }

        // The first hint that yields a region wins, so CLASS_ORDER sets the priority; a Carrier
        // hint is tried before an explicit RegionCode.
        for (AssetsFragment src : (ArrayList<AssetsFragment>) sorted) {
            if (src instanceof AssetsFragment.Carrier) {
                final String carrierCountry = CarrierCountries.byCarrier.get("null|null");
                final Optional<RegionCode> country =
                        (carrierCountry == null ? Optional.<String>absent() : Optional.of(carrierCountry))
                                .transform(region -> new RegionCode(region));
                if (country.isPresent()) {
                    return country;
                }
                continue;
            }

            if (src instanceof RegionCode) {
                return Optional.of((RegionCode) src);
            }

            if (src instanceof AssetsFragment.Unsupported) {
                throw new NullPointerException();
            }

            if (src instanceof AssetsFragment.AccountMapping) {
                continue;
            }

            if (src instanceof AssetsFragment.Number) {
                try {
                    PhoneParser.Result result = parser.parse(new CallLogEvent(null));
                    if (result.country.isPresent()) {
                        return result.country;
                    }
                    continue;
                }
                catch (PhoneParser.Failure ex) {
                    continue;
                }
            }

            if (src instanceof AssetsFragment.Ignored) {
                continue;
            }
        }

        return Optional.absent();
    }

    /**
     * Maps each hint to its CLASS_ORDER index and compares those integers.
     */
    public static final Ordering<AssetsFragment> COUNTRY_ORDER_COMPARATOR = Ordering.<Integer>natural().onResultOf(
            new Function<AssetsFragment, Integer>() {
                // Hint types missing from CLASS_ORDER sort last
                @Override
                public final Integer apply(final AssetsFragment input) {
                    int index = CLASS_ORDER.indexOf(input.getClass());
                    // getClass matches only exact classes, so subclasses of the listed types get
                    // 1000 as well and sort after all seven listed classes.
                    return index < 0 ? 1000 : index;
                }
            });

    public static final ImmutableList<Class<?>> CLASS_ORDER;

    static {
        // The array position is the priority: index 0 sorts first, and RegionCode at index 6 sorts
        // last among known types.
        final Class<?>[] order = {
                AssetsFragment.Carrier.class,
                AssetsFragment.Secondary.class,
                AssetsFragment.Number.class,
                AssetsFragment.Unsupported.class,
                AssetsFragment.Ignored.class,
                AssetsFragment.AccountMapping.class,
                RegionCode.class
        };
        CLASS_ORDER = ImmutableList.copyOf((Class<?>[]) order);
    }
}
