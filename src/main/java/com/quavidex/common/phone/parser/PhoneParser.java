/*
 * Declares the phone parser contract: country resolution from hints, country-code lookup for a
 * region, parsing of a call-log event into an immutable Result, and a version string. It also
 * holds a lazily created shared DefaultPhoneParser and the checked Failure exception that parsing
 * throws.
 */
package com.quavidex.common.phone.parser;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import model.RegionCode;
import model.BitmapAllocator;
import model.AssetsFragment;
import model.CallLogEvent;

import java.io.Serializable;

import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;

import app.telecom.DefaultPhoneParser;

/**
 * Phone number parser built on libphonenumber.
 */
public interface PhoneParser {
    final class InstanceHolder {
        public static DefaultPhoneParser instance;
        /**
         * The parser is created on the first call. The second null check inside the lock stops a
         * thread that waited on the lock from creating another instance.
         */
        public static DefaultPhoneParser getInstance() {
            if (instance == null) {
                synchronized (DefaultPhoneParser.class) {
                    if (instance == null) {
                        instance = new DefaultPhoneParser();
                    }
                }
            }
            return instance;
        }
    }

    Optional<RegionCode> resolveCountry(ImmutableList<AssetsFragment> all);
    Optional<Short> getCountryCode(RegionCode region);
    Result parse(final CallLogEvent event) throws Failure;

    /**
     * A value object: equals and hashCode use all six fields, so two parses of the same input
     * compare equal.
     */
    final class Result implements Serializable {
        public final BitmapAllocator number;
        public final boolean possible;
        public final boolean valid;
        public final Optional<RegionCode> country;
        public final Optional<PhoneNumberUtil.PhoneNumberType> phoneType;
        public final Optional<String> carrier;

        /**
         * Only country and phoneType are checked for null; number and carrier must also be
         * non-null, because equals and hashCode dereference them.
         */
        public Result(
                final BitmapAllocator number,
                final boolean possible, final boolean valid,
                final Optional<RegionCode> country,
                final Optional<PhoneNumberUtil.PhoneNumberType> phoneType,
                final Optional<String> carrier) {

            this.number = number;
            this.possible = possible;
            this.valid = valid;
            if (country == null) {
                throw new NullPointerException("Result.country can not be null");
            }
            this.country = country;
            if (phoneType == null) {
                throw new NullPointerException("Result.phoneType can not be null");
            }
            this.phoneType = phoneType;
            this.carrier = carrier;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            // The exact class check matches instanceof here because Result is final.
            if (o == null || o.getClass() != Result.class) {
                return false;
            }
            final Result that = (Result) o;
            if (this.possible != that.possible) {
                return false;
            }
            if (this.valid != that.valid) {
                return false;
            }
            if (!this.number.equals(that.number)) {
                return false;
            }
            if (!this.phoneType.equals(that.phoneType)) {
                return false;
            }
            if (!this.carrier.equals(that.carrier)) {
                return false;
            }
            return this.country.equals(that.country);
        }

        @Override
        public final int hashCode() {
            // Combines the fields in the same order equals compares them, with the usual 31
            // multiplier; booleans add 1 or 0.
            int result = this.number.hashCode();
            result = 31 * result + (this.possible ? 1 : 0);
            result = 31 * result + (this.valid ? 1 : 0);
            result = 31 * result + this.country.hashCode();
            result = 31 * result + this.phoneType.hashCode();
            return 31 * result + this.carrier.hashCode();
        }

        @Override
        public final String toString() {
            return String.format("Result(%s, %s, %s, %s, %s, %s)",
                    this.number, this.possible, this.valid, this.country, this.phoneType, this.carrier);
        }
    }

    /**
     * Checked, so every caller of parse must handle a number that cannot be parsed.
     */
    final class Failure extends Exception {
        public Failure(final String desc) {
            super(desc);
        }
    }

    /**
     * Returns a version string; an implementation may return an empty string when no version is
     * known.
     */
    String getVersion();
}
