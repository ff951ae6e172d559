/*
 * Turns a call-log event's raw number into a libphonenumber PhoneNumber and wraps it as a
 * PhoneParser.Result. parse calls parseNumber, which first asks the shared ParsedCountryPicker for
 * a country hint from the event's hints and strips the first matching USSD prefix. It then tries,
 * in order, a leading-+ parse, the hinted region, a US parse, a 011 US parse and finally a +
 * prepended to the digits, returning the first that succeeds. parse then checks that both number
 * parts exist and computes validity, short-number validity, type and region. The picker holds this
 * parser and calls back into parse for Number hints.
 */
package com.quavidex.common.phone.parser;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import model.RegionCode;
import model.BitmapAllocator;
import model.AssetsFragment;
import model.CallLogEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.logging.Level;

import com.google.i18n.phonenumbers.ShortNumberInfo;

import app.telecom.UssdCodes;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

/**
 * Subclasses only supply the PhoneNumberUtil; every public operation here is final, so the parsing
 * order cannot be overridden.
 */
public abstract class BasePhoneParser implements PhoneParser {
    /**
     * Thrown by parseNumber only when no hint was present and every fallback failed; parse turns
     * it into a Failure.
     */
    public static final class UnparseableException extends Exception {
    }

    public static final List emptyList;

    static {
        new RegionCode("US");
        emptyList = Collections.emptyList();
    }

    /**
     * Shared by every parse, validity, type and region lookup in this class.
     */
    public final PhoneNumberUtil phoneUtil;

    /**
     * The picker receives this before the constructor body sets phoneUtil; this works because the
     * ParsedCountryPicker constructor only stores the reference.
     */
    public final ParsedCountryPicker resultPicker = new ParsedCountryPicker(this);

    public BasePhoneParser(final PhoneNumberUtil phoneUtil) {
        this.phoneUtil = phoneUtil;
    }

    /**
     * Returned rather than thrown, so parseNumber can either throw it at once or keep it until
     * later strategies have been tried.
     */
    public static PhoneParser.Failure buildFailure(
            final NumberParseException ex,
            final CallLogEvent event,
            final Optional<RegionCode> hintDesc) {

        return new PhoneParser.Failure(
                "Error (" + ex.getErrorType() + ") parsing phone number (with hint: " + hintDesc + "): " + event);
    }

    @Override
    public final Result parse(final CallLogEvent event) throws Failure {
        Phonenumber.PhoneNumber phoneNumber;
        try {
            phoneNumber = parseNumber(event);
        }
        catch (UnparseableException ex) {
            // A Failure raised inside parseNumber propagates unchanged; only the
            // all-strategies-failed case gets this message.
            throw new Failure("Could not parse phone number without country hint: " + event);
        }

        if (!phoneNumber.hasCountryCode() || !phoneNumber.hasNationalNumber()) {
            throw new Failure(String.format(
                    "libphonenumber could not determine cc and/or national part for '%s'",
                    phoneNumber.getRawInput()));
        }

        // Result.possible is this isValidNumber check. phoneType stays Optional.absent()
        // unless it passes.
        final boolean isNumberPossible = isValidNumber(phoneNumber);

        Optional<PhoneNumberUtil.PhoneNumberType> phoneType = Optional.absent();
        final PhoneNumberUtil phoneUtil = this.phoneUtil;
        if (isNumberPossible) {
            phoneType = Optional.of(phoneUtil.getNumberType(phoneNumber));
        }

        // For example "+1 202 555 0123" gives national significant number "2025550123" and country
        // code 1. Country codes have at most three digits, so the short cast cannot overflow.
        final BitmapAllocator safeNumber = new BitmapAllocator(
                phoneUtil.getNationalSignificantNumber(phoneNumber),
                (short) phoneNumber.getCountryCode()
        );

        //
        // Short number validity
        //

        // A short number is valid when the region whose short codes match it accepts it.
        final boolean isNumberValid = ShortNumberInfo.getInstance().isValidShortNumber(phoneNumber);

        // The lookup returns null when the number matches no single region, for example when it is
        // invalid; the fallback then uses the first region listed for the country code.
        String resolvedRegion = phoneUtil.getRegionCodeForNumber(phoneNumber);
        if (resolvedRegion == null) { // Fall back to the first region for the country code
            final List<String> regionsForCountry = phoneUtil.getRegionCodesForCountryCode(phoneNumber.getCountryCode());
            // A null list becomes an empty one, so the size check below never dereferences null.
            final List regions =
                    Collections.unmodifiableList(regionsForCountry == null ? new ArrayList<>(0) : regionsForCountry);
            if (regions.size() > 0) {
                resolvedRegion = (String) regions.get(0);
            }
        }

        // "001" is libphonenumber's region for non-geographic numbers, so such numbers get no
        // country hint.
        final Optional<RegionCode> countryHintFromLibphonenumber = resolvedRegion != null && !resolvedRegion.equals("001") ?
                Optional.of(new RegionCode(resolvedRegion)) :
                Optional.<RegionCode>absent();

        // event.number cannot be null here, because parseNumber already called trim on it.
        return new Result(
                safeNumber, isNumberPossible, isNumberValid, countryHintFromLibphonenumber, phoneType,
                Optional.of(Objects.requireNonNull(event.number)));
    }

    @Override
    public final Optional<RegionCode> resolveCountry(ImmutableList<AssetsFragment> all) {
        return resultPicker.pickCountry(all);
    }

    @Override
    public final Optional<Short> getCountryCode(final RegionCode region) {
        // A null or unsupported region code logs a warning and returns Optional.absent(). A
        // supported code without metadata throws IllegalArgumentException instead. A country code
        // of 0 also maps to Optional.absent().
        final String regionCode = region.code;
        // Starting at 0 lets an unsupported region fall through to the same absent result as an
        // unassigned code.
        int countryCode = 0;
        final PhoneNumberUtil phoneUtil = this.phoneUtil;
        final boolean supported;
        if (regionCode != null) {
            supported = phoneUtil.getSupportedRegions().contains(regionCode);
        } else {
            supported = false;
        }
        if (!supported) {
            java.util.logging.Logger.getLogger(PhoneNumberUtil.class.getName()).log(Level.WARNING,
                    "Invalid or missing region code (" + (regionCode == null ? "null" : regionCode) + ") provided.");
        } else {
            countryCode = phoneUtil.getCountryCodeForRegion(regionCode);
        }
        if (countryCode == 0) {
            return Optional.absent();
        }
        // The short cast is lossless because country codes have at most three digits.
        return Optional.of((short) countryCode);
    }

    /**
     * Parses the event's number, trying the country hint, US formats and a leading + in turn.
     */
    public final Phonenumber.PhoneNumber parseNumber(final CallLogEvent event) throws PhoneParser.Failure, UnparseableException {
        ImmutableList<AssetsFragment> all = event.hints;

        //
        // Aggregate/deduct a country hint
        //

        final Optional<RegionCode> hint = resultPicker.pickCountry(all);
        // The hint is computed before any prefix stripping, so it does not depend on the number
        // text.
        String numberRaw = event.number.trim();

        //
        // Strip known prefixes from number
        //

        for (final String ussdCode : (LinkedList<String>) UssdCodes.codes) {
            if (numberRaw.startsWith(ussdCode)) {
                numberRaw = numberRaw.substring(ussdCode.length());
                break;
            }
        }

        //
        // Step 1: Number already carries a country code
        //

        if (numberRaw.startsWith("+")) {
            // With a leading + the hint is ignored, and a parse error here is final; no later step
            // runs.
            try {
                return phoneUtil.parse(numberRaw, null);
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
            // The failure is kept rather than thrown, so a + prefixed retry can still be tried
            // when the hinted parse succeeded but was invalid.
            PhoneParser.Failure failure = null;
            try {
                firstTry = phoneUtil.parse(numberRaw, hint.get().code);
            }
            catch (NumberParseException ex) {
                failure = buildFailure(ex, event, hint);
            }

            // If libphonenumbers's opinion was that the number is invalid then we
            // attempt to patch it up by prepending a +
            if (null != firstTry && !isValidNumber(firstTry)) {
                try {
                    // For example, a hint of DE with input "447911123456" may parse as an invalid
                    // German number; as "+447911123456" it is tried as a UK number instead.
                    final Phonenumber.PhoneNumber patchedTry = phoneUtil.parse("+" + numberRaw, null);
                    if (isValidNumber(patchedTry)) {
                        return patchedTry;
                    }
                }
                catch (NumberParseException e) {
                    // PASS
                }
            }

            // With a hint, this branch always returns or throws, so Steps 3 to 5 run only when no
            // hint exists. An invalid hinted parse is still returned when the + retry fails.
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
        // "(202) 555-0123" reduces to 10 digits and "1-202-555-0123" to 11 starting with 1; both
        // qualify.
        if (justDigits.length() == 10 || (justDigits.length() == 11 && justDigits.startsWith("1"))) {
            Optional<Phonenumber.PhoneNumber> usTry;
            try {
                // numberRaw is parsed rather than justDigits, so the original formatting goes to
                // libphonenumber.
                final Phonenumber.PhoneNumber number = phoneUtil.parse(numberRaw, "US");
                // Only accept the US parse when it is valid
                if (isValidNumber(number)) {
                    usTry = Optional.of(number);
                }
                else {
                    usTry = Optional.absent();
                }
            }
            catch (NumberParseException ex) {
                usTry = Optional.absent();
            }

            if (usTry.isPresent()) {
                return usTry.get();
            }
        }

        //
        // Step 4: Try parse US number with 011
        //

        if (justDigits.length() > 7 && justDigits.startsWith("011")) {
            Optional<Phonenumber.PhoneNumber> usTry;

            try {
                // libphonenumber strips 011 as the US international prefix, so "011442079460000"
                // yields country code 44. Unlike the other fallbacks, this one only requires both
                // parts and not validity.
                final Phonenumber.PhoneNumber number = phoneUtil.parse(justDigits, "US");
                if (number.hasCountryCode() && number.hasNationalNumber()) {
                    usTry = Optional.of(number);
                }
                else {
                    usTry = Optional.absent();
                }
            }
            catch (NumberParseException ex) {
                usTry = Optional.absent();
            }

            if (usTry.isPresent()) {
                return usTry.get();
            }
        }

        //
        // Step 5: Last resort, prepend +
        //

        Optional<Phonenumber.PhoneNumber> lastResort;
        try {
            // Non-digit characters were removed in justDigits, so "(44) 20-7946" becomes
            // "+44207946" before the parse.
            final Phonenumber.PhoneNumber number = phoneUtil.parse("+" + justDigits, null);
            if (isValidNumber(number)) {
                lastResort = Optional.of(number);
            }
            else {
                lastResort = Optional.absent();
            }
        }
        catch (NumberParseException ex) {
            lastResort = Optional.absent();
        }

        if (lastResort.isPresent()) {
            return lastResort.get();
        }

        // Reached only when there was no leading +, no hint, and no fallback produced an
        // acceptable number.
        throw new UnparseableException();
    }

    @Override
    public final String getVersion() {
        // Reads Implementation-Version from the jar manifest; without one the result is an empty
        // string.
        return java.util.Objects.toString(BasePhoneParser.class.getPackage().getImplementationVersion(), "");
    }

    /**
     * Whether the number has a country code and a national part and passes the phone util's check.
     */
    public final boolean isValidNumber(final Phonenumber.PhoneNumber number) {
        // The two has-checks come first, so phoneUtil.isValidNumber only sees numbers that have
        // both parts.
        return number.hasCountryCode() && number.hasNationalNumber() && phoneUtil.isValidNumber(number);
    }
}
