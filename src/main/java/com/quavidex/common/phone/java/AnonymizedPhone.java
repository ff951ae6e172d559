/*
 * Holds one anonymized phone value: a hash, the base to print it in and an optional salt. The
 * constructor accepts the value only while the static salt type in AnonymizationContext is 0 or 1.
 * toString has getHashExtension pack the salt type, the salt when needed, and the hash with a
 * header into one array, then encodes that array in the chosen base.
 */
package com.quavidex.common.phone.java;

import com.google.common.base.Optional;

import crypto.BaseEncoder;

import hash.HashValue;

import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import support.AnonymizationContext;

public final class AnonymizedPhone implements Serializable {

    public final BaseEncoder.Base  base;
    public final HashValue         hash;
    public final Optional<byte[]>  salt;

    public final class Failure extends Exception {
        public Failure(final String message) {
            super(message);
        }
    }

    public AnonymizedPhone(BaseEncoder.Base base_, Optional<byte[]> salt_, HashValue hash_) throws Failure {
        super();
        Integer saltType = AnonymizationContext.saltType;

        this.base = base_;
        this.hash = hash_;
        this.salt = salt_;

        // The check reads the static value after the fields are set. Unboxing makes a null salt
        // type throw NullPointerException, not Failure.
        if (saltType != 0 && saltType != 1) {
            throw new Failure("Unsupported salt type found");
        }
    }

    private byte[] getHashExtension() {
        byte[] hashBytes, result;

        hashBytes = this.hash.bytes;

        // Two header bytes precede the hash: the algorithm index and the hash length, each
        // narrowed to a byte. A 20-byte SHA-1 hash gives a 22-byte array.
        result = new byte[2 + hashBytes.length];

        result[0] = (byte) this.hash.algorithm.index;
        result[1] = (byte) hashBytes.length;

        // The static value is read again here, so output follows the salt type current when
        // toString runs.
        Integer saltType = AnonymizationContext.saltType;
        int value = saltType;
        if (value < 0) {
            throw new IllegalArgumentException("The input cannot be a negative integer");
        }

        // salt type written as an unsigned varint
        ByteBuffer buffer = ByteBuffer.allocate(5);
        int        byteValue;

        // Seven bits per byte, low group first, with the high bit set while more follow. For
        // example, 0 gives 0x00 and 300 gives 0xAC 0x02; five bytes fit any non-negative int.
        do {
            byteValue = value & 0x7F;
            value >>>= 7;
            if (value != 0) {
                byteValue |= 0x80;
            }
            buffer.put((byte) byteValue);
        } while (value != 0);

        ((Buffer) buffer).flip();

        System.arraycopy(hashBytes, 0, result, 2, hashBytes.length);

        // flip left limit() equal to the varint length, so only the written bytes are copied. Type
        // 0 yields varint, header and hash: 1 + 22 = 23 bytes for SHA-1. Any other type puts the
        // salt after the varint, and an absent salt makes Optional.get throw
        // IllegalStateException.
        if(saltType == 0){
            ByteBuffer extensionBuffer = ByteBuffer.allocate(buffer.limit() + result.length);
            extensionBuffer.put(buffer);
            extensionBuffer.put(result);
            return extensionBuffer.array();
        }
        else{
            ByteBuffer extensionBuffer = ByteBuffer.allocate(buffer.limit() + result.length + salt.get().length);
            extensionBuffer.put(buffer);
            extensionBuffer.put(salt.get());
            extensionBuffer.put(result);
            return extensionBuffer.array();
        }
    }

    @Override
    public String toString() {
        byte[] extension = getHashExtension();
        return BaseEncoder.encode(this.base, extension);
    }
}
