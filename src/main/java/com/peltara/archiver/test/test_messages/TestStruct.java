/*
 * An immutable Wire protobuf message holding three optional strings under tags 1 to 3. It can be
 * made directly with the public constructor, or through the nested Builder, whose fluent setters
 * fill public fields until build() hands them to a private constructor. equals compares the three
 * strings pairwise, and hashCode combines them and caches the result in the hashCode field
 * inherited from Message.
 */
package com.peltara.archiver.test.test_messages;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class TestStruct extends Message {
    
    private static final long serialVersionUID = 0L;
    
    public static final String DEFAULT_FIELD1 = "";
    public static final String DEFAULT_FIELD2 = "";
    public static final String DEFAULT_FIELD3 = "";
    
    /**
     * No field carries a label, so each is optional and null means unset. The DEFAULT_FIELD
     * constants hold the empty string as their protobuf default.
     */
    @ProtoField(tag = 1, type = Datatype.STRING)
    public final String field1; //tag 1
    
    @ProtoField(tag = 2, type = Datatype.STRING)
    public final String field2; //tag 2
    
    @ProtoField(tag = 3, type = Datatype.STRING)
    public final String field3; //tag 3
    
    public TestStruct(String field1, String field2, String field3) {
        this.field1 = field1;
        this.field2 = field2;
        this.field3 = field3;
    }
    
    public static final class Builder extends Message.Builder<TestStruct> {
        
        public String field1;
        public String field2;
        public String field3;
        
        public Builder() { }
        
        /**
         * super(message) has to come first, as Java requires. A null message leaves every field
         * null, the same as the no-argument builder.
         */
        public Builder(TestStruct message) {
            super(message);
            if (null == message) {
                return;
            }
            
            this.field1 = message.field1;
            this.field2 = message.field2;
            this.field3 = message.field3;
        }
        
        @Override
        public TestStruct build() {
            // No field is labelled required, so build skips checkRequiredFields and can produce a
            // message with all three fields null.
            return new TestStruct(this);
        }
        
        public Builder field1(String field1) {
            this.field1 = field1;
            return this;
        }
        
        public Builder field2(String field2) {
            this.field2 = field2;
            return this;
        }
        
        public Builder field3(String field3) {
            this.field3 = field3;
            return this;
        }
        
    }
    
    private TestStruct(Builder builder) {
        this(builder.field1,
                builder.field2,
                builder.field3);
        // This call can only follow this(...), because Java requires the delegating constructor
        // call to be the first statement.
        this.setBuilder(builder);
    }
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        
        if (!(obj instanceof TestStruct)) {
            return false;
        }
        
        TestStruct other = (TestStruct)obj;
        
        return 
            equals(this.field1, other.field1) &&
            equals(this.field2, other.field2) &&
            equals(this.field3, other.field3);
    }
    
    @Override
    public int hashCode() {
        // cached in the inherited Message.hashCode field
        int result = this.hashCode;
        // A cached value of 0 means not yet computed. With field1 "a" and the other fields null,
        // the result is 97, then 97*37 = 3589, then 3589*37 = 132793. An all-null message hashes
        // to 0, so it is recomputed on every call.
        if (0 == result) {
            result = (null != this.field1)? this.field1.hashCode() : 0;
            result = result * 37 + ((null != this.field2)? this.field2.hashCode() : 0);
            result = result * 37 + ((null != this.field3)? this.field3.hashCode() : 0);
            this.hashCode = result;
        }
        
        return result;
    }
    
}
