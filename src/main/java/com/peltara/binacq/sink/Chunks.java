/*
 * Wire protobuf messages for a list of chunks, where each Chunk pairs a required sha1 and
 * binarysize with optional offset, size, token, data and checksum. Chunks holds a repeated field
 * (tag 1) of Chunk messages, and each message type has a nested Builder. Each builder's public
 * fields are set directly or through chainable setters, and build() passes them to a private
 * constructor, which also calls setBuilder. Chunk.Builder.build checks the required fields first.
 * Chunks.Builder.build has no such check, and its list setter screens out null elements instead.
 * equals and hashCode work field by field, and hashCode caches its value in the field inherited
 * from Message.
 */
package com.peltara.binacq.sink;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

public final class Chunks extends Message {
    
        private static final long serialVersionUID = 0L;
        
        public static final List<Chunk> DEFAULT_CHUNKS = Collections.<Chunk>emptyList();
        
        /**
         * This field is repeated, so one Chunks message carries any number of Chunk entries,
         * including none. DEFAULT_CHUNKS is the empty list.
         */
        @ProtoField(label = Label.REPEATED, tag = 1, messageType = Chunk.class)
        public final List<Chunk> chunks;
        
        public Chunks(List<Chunk> chunks) {
            // The constructor stores the result of Message.immutableCopyOf rather than the
            // caller's list reference.
            this.chunks = Message.immutableCopyOf(chunks);
        }
        
        public static final class Chunk extends Message {
            
            private static final long serialVersionUID = 0L;
            
            /**
             * Every bytes default in Chunk is ByteString.f, and every uint64 default is 0L.
             */
            public static final ByteString DEFAULT_SHA1 = ByteString.f;
            public static final Long DEFAULT_BINARYSIZE = 0L;
            public static final Long DEFAULT_OFFSET = 0L;
            public static final Long DEFAULT_SIZE = 0L;
            public static final ByteString DEFAULT_TOKEN = ByteString.f;
            public static final ByteString DEFAULT_DATA = ByteString.f;
            public static final ByteString DEFAULT_CHECKSUM = ByteString.f;
            
            /**
             * sha1 and binarysize are the only required fields, so they are what
             * Chunk.Builder.build checks before it constructs a Chunk.
             */
            @ProtoField(label = Label.REQUIRED, type = Datatype.BYTES, tag = 1)
            public final ByteString sha1;
            
            /**
             * Protobuf uint64 is held in a signed Java Long, so a wire value above Long.MAX_VALUE
             * reads back as a negative number.
             */
            @ProtoField(label = Label.REQUIRED, type = Datatype.UINT64, tag = 2)
            public final Long binarysize;
            
            @ProtoField(type = Datatype.UINT64, tag = 3)
            public final Long offset;
            
            @ProtoField(type = Datatype.UINT64, tag = 4)
            public final Long size;
            
            @ProtoField(type = Datatype.BYTES, tag = 5)
            public final ByteString token;
            
            @ProtoField(type = Datatype.BYTES, tag = 6)
            public final ByteString data;
            
            @ProtoField(type = Datatype.BYTES, tag = 7)
            public final ByteString checksum;
            
            public Chunk(ByteString sha1, Long binarysize, Long offset, Long size, ByteString token, ByteString data, ByteString checksum) {
                this.sha1 = sha1;
                this.binarysize = binarysize;
                this.offset = offset;
                this.size = size;
                this.token = token;
                this.data = data;
                this.checksum = checksum;
            }
            
            public static final class Builder extends Message.Builder<Chunk> {
                
                public ByteString sha1;
                public Long binarysize;
                public Long offset;
                public Long size;
                public ByteString token;
                public ByteString data;
                public ByteString checksum;
                
                public Builder() { }
                
                /**
                 * @param message message to copy the fields from, may be null
                 */
                public Builder(Chunk message) {
                    // super(message) has to come first, as Java requires. A null message returns
                    // early with every field still null, so the builder behaves like the
                    // no-argument one.
                    super(message);
                    if (null == message) {
                        return;
                    }
                    
                    this.sha1 = message.sha1;
                    this.binarysize = message.binarysize;
                    this.offset = message.offset;
                    this.size = message.size;
                    this.token = message.token;
                    this.data = message.data;
                    this.checksum = message.checksum;
                }
                
                /**
                 * @see com.squareup.wire.Message.Builder#build()
                 */
                @Override
                public Chunk build() {
                    // checkRequiredFields runs before the constructor, so a builder whose sha1 or
                    // binarysize is still null never produces a Chunk.
                    checkRequiredFields();
                    return new Chunk(this);
                }
                
                public Builder sha1(ByteString sha1) {
                    this.sha1 = sha1;
                    return this;
                }
                
                public Builder binarysize(Long binarysize) {
                    this.binarysize = binarysize;
                    return this;
                }
                
                public Builder offset(Long offset) {
                    this.offset = offset;
                    return this;
                }
                
                public Builder size(Long size) {
                    this.size = size;
                    return this;
                }
                
                public Builder token(ByteString token) {
                    this.token = token;
                    return this;
                }
                
                public Builder data(ByteString data) {
                    this.data = data;
                    return this;
                }
                
                public Builder checksum(ByteString checksum) {
                    this.checksum = checksum;
                    return this;
                }
                
            }
            
            private Chunk(Builder builder) {
                this(builder.sha1,
                    builder.binarysize,
                    builder.offset,
                    builder.size,
                    builder.token,
                    builder.data,
                    builder.checksum);
                // setBuilder is called after all seven fields are assigned, because Java requires
                // this(...) to be the first statement of the constructor.
                this.setBuilder(builder);
            }
            
            /**
             * @see java.lang.Object#equals(java.lang.Object)
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                
                if ( !(obj instanceof Chunk) ) {
                    return false;
                }
                
                Chunk other = (Chunk)obj;
                
                // All seven fields must match for two Chunks to be equal, including the optional
                // ones. A chunk with data set is therefore never equal to one whose data is null,
                // even if sha1 and binarysize agree.
                return
                    equals(this.sha1, other.sha1) &&
                    equals(this.binarysize, other.binarysize) &&
                    equals(this.offset, other.offset) &&
                    equals(this.size, other.size) &&
                    equals(this.token, other.token) &&
                    equals(this.data, other.data) &&
                    equals(this.checksum, other.checksum);
            }
            
            /**
             * @see java.lang.Object#hashCode()
             */
            @Override
            public int hashCode() {
                // cached in the inherited Message.hashCode field
                int result = this.hashCode;
                // A cached value of 0 means not yet computed. With only binarysize = 10L set, the
                // sequence runs 0, 10, 370, 13690, 506530, 18741610, 693439570. Products too large
                // for an int wrap around, which keeps the result deterministic. A result of
                // exactly 0 is never kept, so that message recomputes on every call.
                if (0 == result) {
                    result = (null != this.sha1)? this.sha1.hashCode() : 0;
                    result = result * 37 + ((null != this.binarysize)? this.binarysize.hashCode() : 0);
                    result = result * 37 + ((null != this.offset)? this.offset.hashCode() : 0);
                    result = result * 37 + ((null != this.size)? this.size.hashCode() : 0);
                    result = result * 37 + ((null != this.token)? this.token.hashCode() : 0);
                    result = result * 37 + ((null != this.data)? this.data.hashCode() : 0);
                    result = result * 37 + ((null != this.checksum)? this.checksum.hashCode() : 0);
                    this.hashCode = result;
                }
                
                return result;
            }
        }
        
        public static final class Builder extends Message.Builder<Chunks> {
        
            public List<Chunk> chunks;
            
            public Builder() { }
            
            public Builder(Chunks message) {
                super(message);
                if (null == message) {
                    return;
                }
                
                // Message.copyOf is used here, so the builder's list is kept apart from the source
                // message's list.
                this.chunks = Message.copyOf(message.chunks);
            }
            
            /**
             * @see com.squareup.wire.Message.Builder#build()
             */
            @Override
            public Chunks build() {
                // No field of Chunks is labelled required, so there is no checkRequiredFields call
                // and a builder that never had chunks set can still build.
                return new Chunks(this);
            }
            
            public Builder chunks(List<Chunk> chunks) {
                // checkForNulls screens the list for null elements before storing it. Chunk
                // instances inside the list are kept as given.
                this.chunks = Message.Builder.<Chunk>checkForNulls(chunks);
                return this;
            }
        }
        
        private Chunks(Builder builder) {
            this(builder.chunks);
            this.setBuilder(builder);
        }
        
        /**
         * @see java.lang.Object#equals(java.lang.Object)
         */
        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            
            if ( !(obj instanceof Chunks) ) {
                return false;
            }
            
            Chunks other = (Chunks)obj;
            
            return
                equals(this.chunks, other.chunks);
        }
        
        /**
         * @see java.lang.Object#hashCode()
         */
        @Override
        public int hashCode() {
            // cached in the inherited Message.hashCode field
            int result = this.hashCode;
            if (0 == result) {
                // The fallback for a null list is 1, which is also what List.hashCode gives for an
                // empty list. A message with a null list therefore hashes the same as one with no
                // chunks.
                result = (null != this.chunks)? this.chunks.hashCode() : 1;
                this.hashCode = result;
            }
            
            return result;
        }
    
}
