package com.quavidex.common.phone.parser;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import model.CallLogAllStateProvider;
import model.BitmapAllocator;
import model.AssetsFragment;
import model.CallLogEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

import metadata.RegionMetadata;
import metadata.ShortNumberChecker;

import metadatasource.MetadataSource;

import app.telecom.UssdCodes;

import base.BreachCacheExpiryStore;
import base.AppPreferences;
import base.MivonixSettings;

import collect.CallsAndTextsUiState;

/**
 * parse resolves the number via parseNumber. It then derives the possible flag, the phone type,
 * short-number validity and the country.
 */
public abstract class BasePhoneParser implements PhoneParser {
    public static final class UnparseableException extends Exception {
    }

    public static final List emptyList;

    static {
        new CallLogAllStateProvider("US");
        emptyList = Collections.emptyList();
    }

    public final PhoneNumberUtil phoneUtil;

    /**
     * Built with this during construction; ParsedCountryPicker only stores the reference.
     */
    public final ParsedCountryPicker resultPicker = new ParsedCountryPicker(this);

    public BasePhoneParser(final PhoneNumberUtil phoneUtil) {
        this.phoneUtil = phoneUtil;
    }

    public static PhoneParser.Failure buildFailure(
            final NumberParseException ex,
            final CallLogEvent event,
            final BreachCacheExpiryStore<CallLogAllStateProvider> hintDesc) {

        return new PhoneParser.Failure(
                "Error (" + ex.b + ") parsing phone number (with hint: " + hintDesc + "): " + event);
    }

    @Override
    public final Result parse(final CallLogEvent event) throws Failure {
        Phonenumber.PhoneNumber phoneNumber;
        try {
            phoneNumber = parseNumber(event);
        }
        catch (UnparseableException ex) {
            // Callers of parse only ever see Failure, never UnparseableException.
            throw new Failure("Could not parse phone number without country hint: " + event);
        }

        // Parsing can succeed and still leave b or d false; such numbers are rejected here.
        if (!phoneNumber.b || !phoneNumber.d) {
            throw new Failure(String.format(
                    "libphonenumber could not determine cc and/or national part for '%s'",
                    phoneNumber.l));
        }

        // Result.possible is this isValidNumber check. phoneType stays MivonixSettings.INSTANCE
        // unless it passes.
        final boolean isNumberPossible = isValidNumber(phoneNumber);

        BreachCacheExpiryStore phoneType = MivonixSettings.INSTANCE;
        final PhoneNumberUtil phoneUtil = this.phoneUtil;
        if (isNumberPossible) {
            final String countryGuess = phoneUtil.i(phoneNumber);
            final RegionMetadata metadata = phoneUtil.e(phoneNumber.c, countryGuess);
            // Missing metadata yields UNKNOWN rather than leaving phoneType unset.
            phoneType = BreachCacheExpiryStore.of(metadata == null
                    ? PhoneNumberUtil.PhoneNumberType.UNKNOWN
                    : phoneUtil.h(metadata, PhoneNumberUtil.f(phoneNumber)));
        }

        final BitmapAllocator safeNumber = new BitmapAllocator(
                PhoneNumberUtil.f(phoneNumber),
                (short) phoneNumber.c
        );

        //
        // Short number validity
        //

        final ShortNumberChecker shortNumbers = ShortNumberChecker.instance;
        // A country code with no short-number regions gives an empty list, which makes
        // isNumberValid false.
        final List regionsForCode = (List) shortNumbers.regionCodesByCountryCode.get(phoneNumber.c);
        final List shortNumberRegions =
                Collections.unmodifiableList(regionsForCode == null ? new ArrayList<>(0) : regionsForCode);
        final MetadataSource metadataSource = shortNumbers.metadataSource;

        // Pick the region whose short codes match the number
        String shortNumberRegion = null;
        // A single region is taken without matching. With several, the first whose short-code
        // description matches is taken. A region that getMetadataForRegion rejects counts as
        // having no metadata.
        if (shortNumberRegions.size() == 1) {
            shortNumberRegion = (String) shortNumberRegions.get(0);
        } else if (shortNumberRegions.size() > 1) {
            final String shortNumber = ShortNumberChecker.nationalSignificantNumber(phoneNumber);
            for (final Object candidate : shortNumberRegions) {
                final String region = (String) candidate;
                RegionMetadata metadata = null;
                if (region != null) {
                    try {
                        metadata = metadataSource.getMetadataForRegion(region);
                    }
                    catch (IllegalArgumentException ex) {
                        metadata = null;
                    }
                }
                if (metadata != null && shortNumbers.matchesDescription(shortNumber, metadata.shortCodeDesc)) {
                    shortNumberRegion = region;
                    break;
                }
            }
        }

        boolean isNumberValid;
        // With several regions, the match above already checked the short-code description. A
        // single region must match both the general and the short-code description. No region
        // gives false. This flag reflects short-number data only.
        if (shortNumberRegions.size() > 1 && shortNumberRegion != null) {
            isNumberValid = true;
        } else if (shortNumberRegions.contains(shortNumberRegion)) {
            RegionMetadata metadata = null;
            if (shortNumberRegion != null) {
                try {
                    metadata = metadataSource.getMetadataForRegion(shortNumberRegion);
                }
                catch (IllegalArgumentException ex) {
                    metadata = null;
                }
            }
            if (metadata != null) {
                final String shortNumber = ShortNumberChecker.nationalSignificantNumber(phoneNumber);
                isNumberValid = shortNumbers.matchesDescription(shortNumber, metadata.generalDesc)
                        && shortNumbers.matchesDescription(shortNumber, metadata.shortCodeDesc);
            } else {
                isNumberValid = false;
            }
        } else {
            isNumberValid = false;
        }

        //
        // Region resolution
        //

        String resolvedRegion = phoneUtil.i(phoneNumber);
        // Uses the first region listed for the country code when i returns null.
        if (resolvedRegion == null) { // Fall back to the first region for the country code
            final List<String> regionsForCountry = phoneUtil.b.get(phoneNumber.c);
            final List regions =
                    Collections.unmodifiableList(regionsForCountry == null ? new ArrayList<>(0) : regionsForCountry);
            if (regions.size() > 0) {
                resolvedRegion = (String) regions.get(0);
            }
        }

        // "001" is libphonenumber's code for non-geographic numbers and is not reported as a
        // country.
        final BreachCacheExpiryStore countryHintFromLibphonenumber = resolvedRegion != null && !resolvedRegion.equals("001") ?
                new AppPreferences<CallLogAllStateProvider>(new CallLogAllStateProvider(resolvedRegion)) :
                MivonixSettings.INSTANCE;

        // carrier holds the event's raw number, which must be non-null.
        return new Result(
                safeNumber, isNumberPossible, isNumberValid, countryHintFromLibphonenumber, phoneType,
                new AppPreferences<>(Objects.requireNonNull(event.number)));
    }

    @Override
    public final BreachCacheExpiryStore<CallLogAllStateProvider> resolveCountry(CallsAndTextsUiState<AssetsFragment> all) {
        return resultPicker.pickCountry(all);
    }

    @Override
    public final BreachCacheExpiryStore<Short> getCountryCode(final CallLogAllStateProvider region) {
        // A null or unsupported region code logs a warning and returns MivonixSettings.INSTANCE. A
        // supported code without metadata throws IllegalArgumentException instead. A country code
        // of 0 also maps to MivonixSettings.INSTANCE.
        final String regionCode = region.regionCode;
        int countryCode = 0;
        final PhoneNumberUtil phoneUtil = this.phoneUtil;
        final boolean supported;
        if (regionCode != null) {
            supported = phoneUtil.f.contains(regionCode);
        } else {
            supported = false;
        }
        if (!supported) {
            PhoneNumberUtil.h.log(Level.WARNING,
                    "Invalid or missing region code (" + (regionCode == null ? "null" : regionCode) + ") provided.");
        } else {
            final RegionMetadata metadata = phoneUtil.d(regionCode);
            if (metadata == null) {
                throw new IllegalArgumentException("Invalid region code: " + regionCode);
            }
            countryCode = metadata.countryCode;
        }
        if (countryCode == 0) {
            return (BreachCacheExpiryStore<Short>) (BreachCacheExpiryStore) MivonixSettings.INSTANCE;
        }
        return BreachCacheExpiryStore.of((short) countryCode);
    }

    /**
     * Parses the event's number, trying the country hint, US formats and a leading + in turn.
     */
    public final Phonenumber.PhoneNumber parseNumber(final CallLogEvent event) throws PhoneParser.Failure, UnparseableException {
        CallsAndTextsUiState<AssetsFragment> all = event.hints;

        //
        // Aggregate/deduct a country hint
        //

        final BreachCacheExpiryStore<CallLogAllStateProvider> hint = resultPicker.pickCountry(all);
        // The country hint is picked before the number is checked. Step 1 ignores the hint, which
        // appears only in its failure message.
        String numberRaw = event.number.trim();

        //
        // Strip known prefixes from number
        //

        for (final String ussdCode : (LinkedList<String>) UssdCodes.codes) {
            // Only the first matching prefix is stripped, so the order of UssdCodes.codes decides
            // between overlapping prefixes.
            if (numberRaw.startsWith(ussdCode)) {
                numberRaw = numberRaw.substring(ussdCode.length());
                break;
            }
        }

        //
        // Step 1: Number already carries a country code
        //

        if (numberRaw.startsWith("+")) {
            try {
                // Numbers starting with + never fall through to later steps. A parse error here is
                // final.
                return phoneUtil.p(numberRaw, null);
            }
            catch (NumberParseException ex) {
                throw buildFailure(ex, event, hint);
            }
        }

        //
        // Step 2: Try parsing with country hint if we have one
        //

        if (hint.isPresent()) {
            Phonenumber.PhoneNumber firstTry = null;
            PhoneParser.Failure failure = null;
            try {
                firstTry = phoneUtil.p(numberRaw, hint.get().regionCode);
            }
            catch (NumberParseException ex) {
                failure = buildFailure(ex, event, hint);
            }

            // If libphonenumbers's opinion was that the number is invalid then we
            // attempt to patch it up by prepending a +
            if (null != firstTry && !isValidNumber(firstTry)) {
                // An invalid hinted parse is retried as an international number. The retry
                // replaces the first result only if it passes isValidNumber, and its errors are
                // ignored.
                try {
                    final Phonenumber.PhoneNumber patchedTry = phoneUtil.p("+" + numberRaw, null);
                    if (isValidNumber(patchedTry)) {
                        return patchedTry;
                    }
                }
                catch (NumberParseException e) {
                    // PASS
                }
            }

            // Once a hint exists, the US and last-resort steps are never reached. The hinted parse
            // error is thrown as is.
            if (null == firstTry) {
                throw failure;
            } else {
                return firstTry;
            }
        }

        //
        // Step 3: Try parsing as US number (10 digits, or 11 starting with 1)
        //

        final String justDigits = numberRaw.replaceAll("[^0-9]+", "");
        // For example, "(206) 555-0100" gives 10 digits, and "1-206-555-0100" gives 11 digits
        // starting with 1.
        if (justDigits.length() == 10 || (justDigits.length() == 11 && justDigits.startsWith("1"))) {
            BreachCacheExpiryStore usTry;
            try {
                final Phonenumber.PhoneNumber number = phoneUtil.p(numberRaw, "US");
                // Only accept the US parse when it is valid
                if (isValidNumber(number)) {
                    usTry = new AppPreferences<>(number);
                }
                else {
                    usTry = MivonixSettings.INSTANCE;
                }
            }
            catch (NumberParseException ex) {
                usTry = MivonixSettings.INSTANCE;
            }

            if (usTry.isPresent()) {
                return (Phonenumber.PhoneNumber) usTry.get();
            }
        }

        //
        // Step 4: Try parse US number with 011
        //

        if (justDigits.length() > 7 && justDigits.startsWith("011")) {
            BreachCacheExpiryStore usTry;

            try {
                // Parses the digits alone. The result is accepted when b and d are both set,
                // without the isValidNumber check used elsewhere.
                final Phonenumber.PhoneNumber number = phoneUtil.p(justDigits, "US");
                if (number.b && number.d) {
                    usTry = new AppPreferences<>(number);
                }
                else {
                    usTry = MivonixSettings.INSTANCE;
                }
            }
            catch (NumberParseException ex) {
                usTry = MivonixSettings.INSTANCE;
            }

            if (usTry.isPresent()) {
                return (Phonenumber.PhoneNumber) usTry.get();
            }
        }

        //
        // Step 5: Last resort, prepend +
        //

        BreachCacheExpiryStore lastResort;
        try {
            // Only the digits are kept, so any formatting or letters in the input are dropped. The
            // result must pass isValidNumber.
            final Phonenumber.PhoneNumber number = phoneUtil.p("+" + justDigits, null);
            if (isValidNumber(number)) {
                lastResort = new AppPreferences<>(number);
            }
            else {
                lastResort = MivonixSettings.INSTANCE;
            }
        }
        catch (NumberParseException ex) {
            lastResort = MivonixSettings.INSTANCE;
        }

        if (lastResort.isPresent()) {
            return (Phonenumber.PhoneNumber) lastResort.get();
        }

        // parse turns this into a Failure.
        throw new UnparseableException();
    }

    @Override
    public final String getVersion() {
        // Returns null when the package manifest has no Implementation-Version.
        return BasePhoneParser.class.getPackage().getImplementationVersion();
    }

    /**
     * Whether the number has a country code and a national part and passes the phone util's check.
     */
    public final boolean isValidNumber(final Phonenumber.PhoneNumber number) {
        // Short-circuits, so k is only called when b and d are both true.
        return number.b && number.d && phoneUtil.k(number);
    }
}
