package com.quavidex.common.phone.parser;

import model.AccountPasswordMapping;
import model.AssetsFragment;
import model.CallLogAllStateProvider;
import model.CallLogEvent;
import model.CarrierHint;
import model.IgnoredHint;
import model.NumberHint;
import model.UnsupportedHint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import base.AppPreferences;
import base.BreachCacheExpiryStore;
import base.DetailPageCategory;
import base.MivonixSettings;

import collect.ActivityResultHandler;
import collect.CallsAndTextsUiState;
import collect.DashboardState;
import collect.FillModifiersKt;

import contactlist.DistinguishedNameUtils;

import phonedata.CarrierCountries;

/**
 * Chooses a country from a set of hints. Hints are tried in CLASS_ORDER priority, and the first
 * hint that yields a country wins.
 */
public final class ParsedCountryPicker {
    public final PhoneParser parser;

    public ParsedCountryPicker(PhoneParser parser) {
        this.parser = parser;
    }

    public final BreachCacheExpiryStore<CallLogAllStateProvider> pickCountry(CallsAndTextsUiState<AssetsFragment> all) {
        // Sort the hints by their position in CLASS_ORDER
        Collection collection = all;
        // Iterables that are not Collections are copied first so toArray is available. Sorting the
        // array copy leaves the caller's hints untouched.
        if (!(all instanceof Collection)) {
            final ArrayList copy = new ArrayList<>();
            for (final Object o : all) {
                copy.add(o);
            }
            collection = copy;
        }
        final Object[] ordered = collection.toArray();
        // Arrays.sort on objects is stable, so hints of the same type keep their input order.
        Arrays.sort(ordered, COUNTRY_ORDER_COMPARATOR);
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

        // Returns at the first hint that gives a country, so later hints are never consulted.
        // CallLogAllStateProvider hints are returned as they are. AccountPasswordMapping and
        // IgnoredHint hints are skipped, and unlisted types fall through.
        for (AssetsFragment src : (ArrayList<AssetsFragment>) sorted) {
            if (src instanceof CarrierHint) {
                final Object carrierCountry = CarrierCountries.byCarrier.get("null|null");
                final BreachCacheExpiryStore country =
                        (carrierCountry == null ? MivonixSettings.INSTANCE : new AppPreferences<>(carrierCountry))
                                .transform(region -> new CallLogAllStateProvider((String) region));
                if (country.isPresent()) {
                    return country;
                }
                continue;
            }

            if (src instanceof CallLogAllStateProvider) {
                return BreachCacheExpiryStore.of((CallLogAllStateProvider) src);
            }

            if (src instanceof UnsupportedHint) {
                throw new NullPointerException();
            }

            if (src instanceof AccountPasswordMapping) {
                continue;
            }

            if (src instanceof NumberHint) {
                try {
                    // A Failure or a result without a country moves on to the next hint instead of
                    // ending the search.
                    PhoneParser.Result result = parser.parse(new CallLogEvent(null, new AssetsFragment[0]));
                    if (result.country.isPresent()) {
                        return result.country;
                    }
                    continue;
                }
                catch (PhoneParser.Failure ex) {
                    continue;
                }
            }

            if (src instanceof IgnoredHint) {
                continue;
            }
        }

        // Reached when no hint produced a country.
        return (BreachCacheExpiryStore<CallLogAllStateProvider>) (BreachCacheExpiryStore) MivonixSettings.INSTANCE;
    }

    public static final ActivityResultHandler COUNTRY_ORDER_COMPARATOR = new ActivityResultHandler<>(
            new DetailPageCategory<AssetsFragment, Integer>() {
                // Hint types missing from CLASS_ORDER sort last
                @Override
                public final Integer apply(final AssetsFragment input) {
                    // 1000 is above every index of the seven listed types. Unknown types therefore
                    // sort after them, in input order.
                    int index = CLASS_ORDER.indexOf(input.getClass());
                    return index < 0 ? 1000 : index;
                }
            },
            DashboardState.INSTANCE
    );

    public static final FillModifiersKt CLASS_ORDER;

    static {
        // The array order is the priority: index 0 is tried first. The count of 7 passed below
        // must match the array length.
        final Object[] order = {
                AssetsFragment.Carrier.class,
                AssetsFragment.Secondary.class,
                AssetsFragment.Number.class,
                AssetsFragment.Unsupported.class,
                AssetsFragment.Ignored.class,
                AssetsFragment.AccountMapping.class,
                AssetsFragment.Country.class
        };
        // Null entries are rejected before the list is built.
        DistinguishedNameUtils.checkElementsNotNull(7, order);
        CLASS_ORDER = CallsAndTextsUiState.fromArray(7, order);
    }
}
