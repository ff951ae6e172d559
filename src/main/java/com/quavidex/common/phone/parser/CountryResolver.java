/*
 * Picks a country for a phone number from a list of hints. resolveCountry sorts a copy of the
 * hints with the static comparator and walks them in rank order, returning the first country any
 * hint yields. A hint can yield one from a code-pair table lookup, from an SdkVersion hint itself,
 * or from a parse by the held parser. If no hint yields one, it returns Empty.
 */
package com.quavidex.common.phone.parser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import collect.ArrayFixedList;
import collect.FixedList;
import collect.KeyOrdering;
import collect.NaturalOrder;

import convert.IpAddresses;

import parserdata.CodePairCountries;

import phone.AnalyticsTracker;
import phone.CodePairHint;
import phone.CountryHint;
import phone.LanguageSync;
import phone.PhoneInput;
import phone.SdkVersion;
import phone.UnsupportedHint;

import result.Empty;
import result.Function;
import result.Result;
import result.Success;

public final class CountryResolver {
    // Hints are tried in the order of priorityClasses; hint types not listed there come last.
    public static final KeyOrdering comparator = new KeyOrdering(new Function() {
        @Override
        public final Object apply(Object o) {
            CountryHint geo = (CountryHint) o;
            // The match is by exact class, so a subclass of a listed type ranks as unlisted.
            int indexOf = CountryResolver.priorityClasses.indexOf(geo.getClass());
            // Listed classes rank 0 to 6, so the 1000 fallback puts every unlisted class after
            // them. For example, a CodePairHint (index 0) is tried before a SdkVersion (index 6).
            return indexOf >= 0 ? Integer.valueOf(indexOf) : Integer.valueOf(1000);
        }
    }, NaturalOrder.INSTANCE);
    public static final ArrayFixedList priorityClasses = FixedList.fromArray(7, new Object[]{CountryHint.CodePairHint.class, CountryHint.UnhandledHint.class, CountryHint.AnalyticsTracker.class, CountryHint.UnsupportedHint.class, CountryHint.PassiveHint.class, CountryHint.LanguageSync.class, CountryHint.SdkVersion.class});
    public final PhoneParser parser;

    public CountryResolver(PhoneParser parser2) {
        this.parser = parser2;
    }

    public final Result<SdkVersion> resolveCountry(FixedList<CountryHint> hints) {
        Object[] sorted = hints.toArray();
        Arrays.sort(sorted, comparator);
        List<CountryHint> ordered = new ArrayList<>((List<CountryHint>) (List) Arrays.asList(sorted));
        for (CountryHint next : ordered) {
            if (next instanceof CodePairHint) {
                Object value = CodePairCountries.BY_CODE_PAIR.get("null|null");
                // A missing table entry gives Empty; a found one is wrapped in Success and mapped
                // through IpAddresses. If the mapped result is absent, the loop moves on to the
                // next hint.
                Result result = ((Result) (value == null ? Empty.INSTANCE : new Success(value))).map(new IpAddresses());
                if (result.isPresent()) {
                    return result;
                }
            } else if (next instanceof SdkVersion) {
                // An SdkVersion hint is itself the answer, so it ends the search.
                return new Success(Objects.requireNonNull((SdkVersion) next));
            } else {
                if (next instanceof UnsupportedHint) {
                    Objects.requireNonNull((UnsupportedHint) next);
                    throw null;
                } else if (!(next instanceof LanguageSync) && (next instanceof AnalyticsTracker)) {
                    try {
                        PhoneParser.ParseResult parse = this.parser.parse(new PhoneInput(null, new CountryHint[0]));
                        if (parse.country.isPresent()) {
                            return parse.country;
                        }
                    } catch (PhoneParser.Failure unused) {
                        // A parse failure skips only this hint; later hints are still tried.
                        continue;
                    }
                }
            }
        }
        return (Result<SdkVersion>) (Result) Empty.INSTANCE;
    }
}
