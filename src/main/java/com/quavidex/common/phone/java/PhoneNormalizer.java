/*
 * Turns a call-log event into a normalized phone plus metadata, hashing the number when the region
 * rules ask for it. normalize tries the parser first and passes a parsed result to
 * normalizeParsed. If parsing fails, it finds a country and calling code from the event's hints
 * and uses the raw number. Both paths ask shouldHash, which reads the region source, and use
 * hashPhoneNumber's text in place of the number.
 */
package com.quavidex.common.phone.java;

import com.quavidex.common.phone.parser.PhoneParser;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.BaseEncoding;

import java.security.MessageDigest;
import java.util.regex.Pattern;

import app.phone.PhoneMetadata;
import app.phone.PhoneWithMetadata;

import model.CallLogEvent;
import model.NormalizedPhone;
import model.AssetsFragment;
import model.RegionCode;


import app.telecom.DefaultPhoneParser;

public final class PhoneNormalizer {

    public interface PhoneRegionSource {
        ImmutableSet<RegionCode> getRegions();
    }


    public final PhoneParser          parser;
    public final PhoneRegionSource    regionSource;

    static {
        Pattern.compile("^[0-9]+/([0-9]+|\\$.*)");
    }

    /**
     * Hashes the UTF-8 bytes with SHA-256 and writes them as 64 lowercase hex digits. Any failure,
     * including a null argument, becomes a RuntimeException.
     */
    public static String hashPhoneNumber(String val)
    {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");

            md.update(val.getBytes("UTF-8"));
            byte[] digest = md.digest();
            String hex = BaseEncoding.base16().lowerCase().encode(digest);
            // A leading 0 is added and the last hex digit dropped, keeping 64 characters:
            // "3fa9…1c" becomes "03fa9…1".
            String hash = "0" + hex.substring(0, hex.length() - 1);

            return hash;
        } catch (Exception e) {
            throw new RuntimeException("Failed to hash phone number", e);
        }
    }


    public boolean shouldHash(final Optional<RegionCode> country_, final RegionCode context_) {
        // && binds tighter than ||, so this is true when the country is present and listed, or
        // when the context region is listed. With a PhoneRegionConfig, whose only constructor sets
        // an empty set, it is false.
        return country_.isPresent() && this.regionSource.getRegions().contains(country_.get()) || this.regionSource.getRegions().contains(context_);
    }

    /**
     * Only the parser is null-checked; a null region source fails later, inside shouldHash.
     */
    public PhoneNormalizer(final DefaultPhoneParser parser_, final PhoneRegionConfig regionSource_)  {
        if (parser_ == null) {
            throw new NullPointerException();
        }
        this.parser = parser_;
        this.regionSource = regionSource_;
    }

    public final class Failure extends Exception {
        public Failure(final String message) {
            super(message);
        }
    }

    public PhoneWithMetadata normalize(final CallLogEvent event, final RegionCode context_) throws PhoneNormalizer.Failure {
        try {
            return this.normalizeParsed(this.parser.parse(event), context_);
        } catch (PhoneParser.Failure failure) {
            ImmutableList<AssetsFragment> hints = event.hints;
            // The fallback needs a country from the hints, then its calling code. Either one
            // missing ends in Failure naming the hints or the country.
            Optional<RegionCode> countryOpt = this.parser.resolveCountry(hints);
            if (!countryOpt.isPresent()) {

                String errorString = String.format("Could not determine country code from hints %s", hints.toString());
                throw new PhoneNormalizer.Failure(errorString);
            }

            Optional<Short> ccodeOpt = this.parser.getCountryCode(countryOpt.get());
            if (!ccodeOpt.isPresent()) {
                String errorString = String.format("Could not determine country calling code for country %s", countryOpt.get().code);
                throw new PhoneNormalizer.Failure(errorString);
            }

            Short ccode = ccodeOpt.get();
            RegionCode hintCountry = new RegionCode(countryOpt.get().code);
            Optional absent = Optional.absent();
            // The country is unknown on this path, so only the context region can turn hashing on.
            boolean hashed = this.shouldHash(absent, context_);
            String number = event.number;
            NormalizedPhone phone;
            // $R precedes a hash of the raw number and $r precedes the raw number itself. For
            // example, code 44 and "0123" unhashed give "44/$r0123".
            if (hashed) {
                phone = new NormalizedPhone(String.format("%d/$R%s", ccode, hashPhoneNumber(number)));
            } else {
                phone = new NormalizedPhone(String.format("%d/$r%s", ccode, number));
            }

            String version = this.parser.getVersion();

            Optional<RegionCode> fv = Optional.of(hintCountry);
            // The number is marked neither possible nor valid, and the raw number is kept only
            // when the phone is not hashed.
            PhoneMetadata md = new PhoneMetadata(version, false, false, fv, absent, absent, phone.isHashed() ? absent : Optional.of(number));
            return new PhoneWithMetadata(phone, md);
        }
    }

    public PhoneWithMetadata normalizeParsed(final PhoneParser.Result parsed, final RegionCode context_) {
        NormalizedPhone phone;
        if (this.shouldHash(parsed.country, context_)) {
            String hash = hashPhoneNumber(parsed.number.nationalNumber);
            // The hashed form is the calling code, "/$" and the hash of the national number, with
            // no R marker, so code 1 gives "1/$0…".
            phone = new NormalizedPhone((int)parsed.number.countryCode + "/$" + hash);
        } else {
            phone = new NormalizedPhone(parsed.number.toString());
        }

        String version = parser.getVersion();
        Optional absent = Optional.absent();
        Optional<String> nodata = absent;
        // The carrier is dropped whenever the phone is hashed.
        PhoneMetadata md = new PhoneMetadata(version, parsed.possible, parsed.valid, parsed.country, nodata, parsed.phoneType.transform(new PhoneTypeMapper()), phone.isHashed()?absent:parsed.carrier);
        return new PhoneWithMetadata(phone, md);
    }
}
