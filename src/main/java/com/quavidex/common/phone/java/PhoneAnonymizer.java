/*
 * Turns a call-log event into an AnonymizedPhone. It parses the event's number and the phone in
 * the supplied AnonymizationContext, hashes the two together with SHA-1, and wraps the digest for
 * Base58BTC output with no salt. One MessageDigest, set up by the constructor, is reused by every
 * anonymize call on an instance.
 */
package com.quavidex.common.phone.java;

import com.quavidex.common.phone.parser.PhoneParser;

import com.google.common.base.Optional;

import crypto.BaseEncoder;

import hash.HashValue;

import java.security.MessageDigest;

import model.CallLogEvent;
import model.BitmapAllocator;

import support.AnonymizationContext;

import app.telecom.DefaultPhoneParser;

public final class PhoneAnonymizer {


    public final PhoneParser          parser;
    public final HashValue.Algorithm  hashAlgorithm;
    public final MessageDigest        digest;

    public final class Failure extends Exception {
        public Failure(final String message, final Throwable cause) {
            super(message, cause);
        }
    }

    /**
     * A null parser fails at once with NullPointerException. A missing SHA-1 algorithm becomes
     * this class's Failure, with the cause kept.
     */
    public PhoneAnonymizer(final DefaultPhoneParser parser_) throws Failure {
        if (parser_ == null) {
            throw new NullPointerException();
        }

        this.parser = parser_;

        try {
            this.digest = MessageDigest.getInstance("SHA-1");
        } catch (Exception e) {
            throw new Failure("Failed to initialize MessageDigest with algorithm: SHA-1", e);
        }

        this.hashAlgorithm = HashValue.Algorithm.sha1;
    }

    public AnonymizedPhone anonymize(final CallLogEvent event, final AnonymizationContext options) throws PhoneParser.Failure, Failure, AnonymizedPhone.Failure {
        BitmapAllocator eventnumber, contextnumber;
        PhoneParser.Result eventresult, contextresult;
        String eventString, contextString;
        HashValue hashedInput;

        // A parse failure for either number propagates unchanged as PhoneParser.Failure.
        eventresult = parser.parse(event);
        eventnumber = eventresult.number;

        contextresult = parser.parse(options.phone);
        contextnumber = contextresult.number;
        eventString = eventnumber.toString();
        contextString = contextnumber.toString();

        try {
            // The hash input is the event number's text, a semicolon, then the context number's
            // text. The same number therefore hashes differently under different context phones.
            eventString = eventString+";"+contextString;
            this.digest.update(eventString.getBytes("UTF-8"));
            // digest() returns the hash and resets the shared digest, so sequential calls start
            // clean. Calls on one instance must not overlap, because MessageDigest is not
            // thread-safe.
            byte[] hash = this.digest.digest();

            hashedInput = new HashValue(this.hashAlgorithm, hash);
        } catch (Exception e) {
            throw new Failure("Failed to hash phone number", e);
        }

        BaseEncoder.Base base58btc = BaseEncoder.Base.Base58BTC;
        Integer saltType = AnonymizationContext.saltType;

        Optional<byte[]> absent = Optional.absent();

        // The constructor can still throw AnonymizedPhone.Failure when the static salt type is
        // neither 0 nor 1.
        AnonymizedPhone anonymized = new AnonymizedPhone(base58btc, absent, hashedInput );
        return anonymized;
    }

}
