/*
 * Defines the Wire protobuf messages of the telemetry error log: an outer message holding a
 * repeated list of AuthenticationError messages, and AuthenticationError's ten optional fields,
 * two of them enums. Both messages are made through their Builders, whose build calls a private
 * constructor that takes each builder field and then calls setBuilder. The outer message also has
 * a public constructor taking the list. The enums' values are the numbers written on the wire for
 * stage and system.
 */
package mivalor;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoEnum;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * The error log sent to the telemetry back end: one AuthenticationError for each distinct
 * onboarding or provisioning failure, with how often it happened.
 */
public final class MivaLorErrorLog extends Message {
    private static final long serialVersionUID = 0L;
    /**
     * The default for the repeated field: an empty list.
     */
    public static final List<AuthenticationError> DEFAULT_REGISTRATION_ERRORS = Collections.emptyList();

    /**
     * Tag 1 is REPEATED with a messageType, so each list element is encoded as its own embedded
     * AuthenticationError.
     */
    @ProtoField(label = Message.Label.REPEATED, messageType = AuthenticationError.class, tag = 1)
    public final List<AuthenticationError> registration_errors;

    public MivaLorErrorLog(List<AuthenticationError> registrationErrors) {
        this.registration_errors = immutableCopyOf(registrationErrors);
    }

    private MivaLorErrorLog(Builder builder) {
        this(builder.registration_errors);
        // Carries the builder's unknown fields into the message after the list is set.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<MivaLorErrorLog> {
        public List<AuthenticationError> registration_errors;

        public Builder() {
        }

        public Builder registration_errors(List<AuthenticationError> registrationErrors) {
            // checkForNulls refuses a list that holds a null element, so a bad list fails here
            // rather than when the message is encoded.
            this.registration_errors = checkForNulls(registrationErrors);
            return this;
        }

        @Override
        public MivaLorErrorLog build() {
            return new MivaLorErrorLog(this);
        }
    }

    /**
     * One failure: the onboarding stage it happened in, the system that failed, the HTTP exchange
     * if there was one, and the code shown to the user.
     */
    public static final class AuthenticationError extends Message {
        private static final long serialVersionUID = 0L;

        /**
         * Tags 1 to 10 are the numbers each field is encoded under. None has a label, so each
         * field is optional and reads as null when unset.
         */
        @ProtoField(tag = 1, type = Message.Datatype.ENUM)
        public final ErrorStage stage;
        @ProtoField(tag = 2, type = Message.Datatype.ENUM)
        public final ErrorSystem system;
        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public final String http_request_body;
        @ProtoField(tag = 4, type = Message.Datatype.STRING)
        public final String http_response_body;
        /**
         * Stays null unless the builder sets it, as for a failure with no HTTP exchange.
         */
        @ProtoField(tag = 5, type = Message.Datatype.INT32)
        public final Integer http_response_code;
        @ProtoField(tag = 6, type = Message.Datatype.STRING)
        public final String snap_token;
        @ProtoField(tag = 7, type = Message.Datatype.STRING)
        public final String additional_detail;
        @ProtoField(tag = 8, type = Message.Datatype.STRING)
        public final String timestamp;
        @ProtoField(tag = 9, type = Message.Datatype.INT32)
        public final Integer error_code;
        /**
         * One record stands for a failure however often it happened, with the number of times held
         * here.
         */
        @ProtoField(tag = 10, type = Message.Datatype.INT32)
        public final Integer error_count;

        /**
         * Only the Builder reaches this constructor, so every AuthenticationError comes from
         * build(), and fields not set on the builder stay null.
         */
        private AuthenticationError(Builder builder) {
            this.stage = builder.stage;
            this.system = builder.system;
            this.http_request_body = builder.http_request_body;
            this.http_response_body = builder.http_response_body;
            this.http_response_code = builder.http_response_code;
            this.snap_token = builder.snap_token;
            this.additional_detail = builder.additional_detail;
            this.timestamp = builder.timestamp;
            this.error_code = builder.error_code;
            this.error_count = builder.error_count;
            setBuilder(builder);
        }

        /**
         * Each setter stores its argument and returns the builder, so calls chain: new
         * Builder().stage(...).system(...).error_count(1).build().
         */
        public static final class Builder extends Message.Builder<AuthenticationError> {
            public ErrorStage stage;
            public ErrorSystem system;
            public String http_request_body;
            public String http_response_body;
            public Integer http_response_code;
            public String snap_token;
            public String additional_detail;
            public String timestamp;
            public Integer error_code;
            public Integer error_count;

            public Builder() {
            }

            public Builder stage(ErrorStage stage) {
                this.stage = stage;
                return this;
            }

            public Builder system(ErrorSystem system) {
                this.system = system;
                return this;
            }

            public Builder http_request_body(String httpRequestBody) {
                this.http_request_body = httpRequestBody;
                return this;
            }

            public Builder http_response_body(String httpResponseBody) {
                this.http_response_body = httpResponseBody;
                return this;
            }

            /**
             * Takes an Integer, so passing null clears a code set earlier.
             */
            public Builder http_response_code(Integer httpResponseCode) {
                this.http_response_code = httpResponseCode;
                return this;
            }

            public Builder snap_token(String snapToken) {
                this.snap_token = snapToken;
                return this;
            }

            public Builder additional_detail(String additionalDetail) {
                this.additional_detail = additionalDetail;
                return this;
            }

            public Builder timestamp(String timestamp) {
                this.timestamp = timestamp;
                return this;
            }

            public Builder error_code(Integer errorCode) {
                this.error_code = errorCode;
                return this;
            }

            public Builder error_count(Integer errorCount) {
                this.error_count = errorCount;
                return this;
            }

            @Override
            public AuthenticationError build() {
                // The builder stays usable after build. Setting its fields again does not change a
                // message already built, since each field holds an enum, String or Integer.
                return new AuthenticationError(this);
            }
        }

        /**
         * Where in onboarding or provisioning the failure happened; value is the first part of
         * the shown error id.
         */
        public enum ErrorStage implements ProtoEnum {
            /**
             * Values start at 1, and no stage has 0. An ENUM field is written as the constant's
             * value, so GET_SIGNING_KEY goes out as 3.
             */
            PRE_REGISTRATION(1),
            SNAP_AUTHENTICATION(2),
            GET_SIGNING_KEY(3),
            GET_BF_TOKEN(4),
            TWILIO_AUTHENTICATION(5),
            REGISTER_WITH_LOOKOUT(6),
            PROVISIONING_ATT_USER(7),
            PROVISIONING_CA_USER(8),
            UPGRADING_ATT_USER(9),
            UPGRADING_CA_USER(10),
            DOWNGRADING_ATT_USER(11);

            private final int value;

            ErrorStage(int value) {
                this.value = value;
            }

            /**
             * getValue is what ProtoEnum asks for when encoding and decoding, so each number must
             * stay tied to its constant.
             */
            @Override
            public int getValue() {
                return value;
            }
        }

        /**
         * The service or SDK that failed; value is the second part of the shown error id.
         */
        public enum ErrorSystem implements ProtoEnum {
            /**
             * UNKNOWN_SYSTEM holds 0 for a failure with no known system, and the other values run
             * from 1 to 11 in order.
             */
            UNKNOWN_SYSTEM(0),
            REGISTRAR(1),
            TWILLIO(2),
            SNAP(3),
            BLACK_FLAG_GET_ELIGIBILITY(4),
            BLACK_FLAG_CREATE_ACCOUNT(5),
            BLACK_FLAG_UPDATE_ACCOUNT(6),
            BLACK_FLAG_DELETE_ACCOUNT(7),
            CASHIER(8),
            CSI(9),
            GOOGLE_FCM(10),
            HIYA_SDK(11);

            private final int value;

            ErrorSystem(int value) {
                this.value = value;
            }

            /**
             * Renumbering a constant would make earlier records name a different system.
             */
            @Override
            public int getValue() {
                return value;
            }
        }
    }
}
