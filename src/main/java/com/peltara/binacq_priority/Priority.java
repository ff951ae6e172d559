/*
 * An immutable Wire protobuf message pairing a sha1 byte string, an int32 priority and a string
 * token, all three labelled required, under tags 100, 200 and 300. Instances come from the public
 * constructor or from the nested Builder. Its build() runs checkRequiredFields before handing its
 * fields to a private constructor that also calls setBuilder. equals compares all three fields,
 * and hashCode combines them and caches the result in the hashCode field inherited from Message.
 */
package com.peltara.binacq_priority;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import okio.ByteString;

public final class Priority extends Message {
    
    private static final long serialVersionUID = 0L;
    
    public static final ByteString DEFAULT_SHA1 = ByteString.EMPTY;
    public static final Integer DEFAULT_PRIORITY = 0;
    public static final String DEFAULT_TOKEN = "";
    
    /**
     * Tags are the field numbers written on the wire, and they need not be consecutive. The 100,
     * 200 and 300 used here are what a peer's schema has to match.
     */
    @ProtoField(label = Message.Label.REQUIRED, tag = 100, type = Message.Datatype.BYTES)
    public final ByteString sha1;
    
    @ProtoField(label = Message.Label.REQUIRED, tag = 200, type = Message.Datatype.INT32)
    public final Integer priority;
    
    @ProtoField(label = Message.Label.REQUIRED, tag = 300, type = Message.Datatype.STRING)
    public final String token;
    
    public Priority(ByteString sha1, Integer priority, String token) {
        this.sha1 = sha1;
        this.priority = priority;
        this.token = token;
    }
    
    public static final class Builder extends Message.Builder<Priority> {
    
        public ByteString sha1;
        public Integer priority;
        public String token;
        
        public Builder() { }
        
        /**
         * super(message) has to come first. A null message leaves all three fields null, which the
         * next build would reject.
         */
        public Builder(Priority message) {
            super(message);
            if (null == message) {
                return;
            }
            
            this.sha1 = message.sha1;
            this.priority = message.priority;
            this.token = message.token;
        }
        
        @Override
        public Priority build() {
            // All three fields are required, so leaving any of them null makes build fail here
            // instead of producing a Priority.
            checkRequiredFields();
            return new Priority(this);
        }
        
        public Builder sha1(ByteString sha1) {
            this.sha1 = sha1;
            return this;
        }
        
        public Builder priority(Integer priority) {
            this.priority = priority;
            return this;
        }
        
        public Builder token(String token) {
            this.token = token;
            return this;
        }
        
    }
    
    private Priority(Builder builder) {
        this(builder.sha1,
                builder.priority,
                builder.token);
        // setBuilder is called after this(...), because Java requires the delegating call to be
        // the constructor's first statement.
        this.setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (!(obj instanceof Priority)) {
            return false;
        }
        
        Priority other = (Priority)obj;
        
        return 
            equals(this.sha1, other.sha1) &&
            equals(this.priority, other.priority) &&
            equals(this.token, other.token);
    }
    
    @Override
    public int hashCode() {
        // cached in the inherited Message.hashCode field
        int result = this.hashCode;
        // A cached value of 0 means not yet computed. With sha1 and token null and priority 5, the
        // sequence is 0, 5, then 5*37 = 185. A message hashing to 0 recomputes on every call.
        if (0 == result) {
            result = (null != this.sha1)? this.sha1.hashCode() : 0;
            result = result * 37 + ((null != this.priority)? this.priority.hashCode() : 0);
            result = result * 37 + ((null != this.token)? this.token.hashCode() : 0);
            this.hashCode = result;
        }
        
        return result;
    }
    
}
