/*
 * Holds one immutable protobuf message of nine fields, which Wire reads and writes through the
 * ProtoField tags, types and labels on each field. Callers fill the public Builder and call
 * build(), which rejects a missing required field before the private constructor copies every
 * builder field into the message. The public constructor can also be called directly; it does not
 * check the required field. equals and hashCode cover all nine fields, and hashCode caches its
 * result in the hashCode field inherited from Message.
 */
package com.peltara.briletro.messages.presence;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

import okio.ByteString;

import static com.squareup.wire.Message.Datatype.BYTES;
import static com.squareup.wire.Message.Datatype.STRING;
import static com.squareup.wire.Message.Datatype.UINT64;
import static com.squareup.wire.Message.Label.REPEATED;
import static com.squareup.wire.Message.Label.REQUIRED;

public final class IosExtension extends Message {

	private static final long serialVersionUID = 0L;

	/**
	 * Fallback values for callers to read when a field is unset, because the constructor stores
	 * absent fields as null and never applies these itself.
	 */
	public static final String DEFAULT_IDENTIFIER = "";
	public static final String DEFAULT_UUID = "";
	public static final String DEFAULT_PROTOCOL = "";
	public static final Long DEFAULT_REGISTRATION_DATE = 0L;
	public static final String DEFAULT_BUNDLE_TYPE = "";
	public static final String DEFAULT_BUNDLE_URL = "";
	public static final String DEFAULT_BUNDLE_VERSION = "";
	public static final String DEFAULT_SIGNER_IDENTITY = "";
	public static final List<ByteString> DEFAULT_MACH_O_UUIDS = Collections.emptyList();

	/**
	 * REQUIRED means build() throws if identifier is still null; all other fields are optional or
	 * repeated.
	 */
	@ProtoField(tag = 1, type = STRING, label = REQUIRED)
	public final String identifier;

	@ProtoField(tag = 2, type = STRING)
	public final String uuid;

	@ProtoField(tag = 3, type = STRING)
	public final String protocol;

	@ProtoField(tag = 4, type = UINT64)
	public final Long registration_date;

	@ProtoField(tag = 5, type = STRING)
	public final String bundle_type;

	@ProtoField(tag = 6, type = STRING)
	public final String bundle_url;

	@ProtoField(tag = 7, type = STRING)
	public final String bundle_version;

	@ProtoField(tag = 8, type = STRING)
	public final String signer_identity;

	/**
	 * REPEATED lets this tag appear many times on the wire, and each occurrence becomes one
	 * element of the list.
	 */
	@ProtoField(tag = 9, type = BYTES, label = REPEATED)
	public final List<ByteString> mach_o_uuids;

	/**
	 * Runs only from build(), after the required-field check; setBuilder then passes the builder's
	 * state to the Message base class.
	 */
	private IosExtension(Builder builder) {
		this(builder.identifier, builder.uuid, builder.protocol,
				builder.registration_date, builder.bundle_type,
				builder.bundle_url, builder.bundle_version,
				builder.signer_identity, builder.mach_o_uuids);
		setBuilder(builder);
	}

	public IosExtension(String identifier, String uuid, String protocol,
			Long registration_date, String bundle_type, String bundle_url,
			String bundle_version, String signer_identity,
			List<ByteString> mach_o_uuids) {
		this.identifier = identifier;
		this.uuid = uuid;
		this.protocol = protocol;
		this.registration_date = registration_date;
		this.bundle_type = bundle_type;
		this.bundle_url = bundle_url;
		this.bundle_version = bundle_version;
		this.signer_identity = signer_identity;
		// Wire's immutableCopyOf is used so that the message's list cannot be changed through the
		// caller's list or through this field.
		this.mach_o_uuids = immutableCopyOf(mach_o_uuids);
	}

	@Override
	public boolean equals(Object other) {
		// Returning on identity first skips nine field comparisons when an object is compared with
		// itself.
		if (other == this) {
			return true;
		}
		if (!(other instanceof IosExtension)) {
			return false;
		}
		IosExtension o = (IosExtension) other;
		// Uses Message's null-tolerant equals helper, so two null fields count as equal and a null
		// field never equals a set one.
		return equals(identifier, o.identifier) && equals(uuid, o.uuid)
				&& equals(protocol, o.protocol)
				&& equals(registration_date, o.registration_date)
				&& equals(bundle_type, o.bundle_type)
				&& equals(bundle_url, o.bundle_url)
				&& equals(bundle_version, o.bundle_version)
				&& equals(signer_identity, o.signer_identity)
				&& equals(mach_o_uuids, o.mach_o_uuids);
	}

	@Override
	public int hashCode() {
		// A cached value of 0 means "not yet computed", so a message whose real hash is 0
		// recomputes on every call.
		int result = hashCode;
		if (result == 0) {
			result = identifier != null ? identifier.hashCode() : 0;
			result = result * 37 + (uuid != null ? uuid.hashCode() : 0);
			result = result * 37 + (protocol != null ? protocol.hashCode() : 0);
			result = result * 37
					+ (registration_date != null ? registration_date.hashCode()
							: 0);
			result = result * 37
					+ (bundle_type != null ? bundle_type.hashCode() : 0);
			result = result * 37
					+ (bundle_url != null ? bundle_url.hashCode() : 0);
			result = result * 37
					+ (bundle_version != null ? bundle_version.hashCode() : 0);
			result = result * 37
					+ (signer_identity != null ? signer_identity.hashCode()
							: 0);
			// A null list adds 1 rather than 0; with every field null the result is 0*37
			// repeatedly and then 0*37+1 = 1, which is the value that gets cached.
			result = result * 37
					+ (mach_o_uuids != null ? mach_o_uuids.hashCode() : 1);
			hashCode = result;
		}
		return result;
	}

	public static final class Builder extends Message.Builder<IosExtension> {

		public String identifier;
		public String uuid;
		public String protocol;
		public Long registration_date;
		public String bundle_type;
		public String bundle_url;
		public String bundle_version;
		public String signer_identity;
		public List<ByteString> mach_o_uuids;

		public Builder() {
		}

		/**
		 * A null message leaves an empty builder; super(message) runs first so the base builder
		 * can take what it needs from the message.
		 */
		public Builder(IosExtension message) {
			super(message);
			if (message == null)
				return;
			identifier = message.identifier;
			uuid = message.uuid;
			protocol = message.protocol;
			registration_date = message.registration_date;
			bundle_type = message.bundle_type;
			bundle_url = message.bundle_url;
			bundle_version = message.bundle_version;
			signer_identity = message.signer_identity;
			// copyOf gives the builder its own list, so editing the builder's list leaves the
			// original message unchanged.
			mach_o_uuids = copyOf(message.mach_o_uuids);
		}

		public Builder identifier(String identifier) {
			this.identifier = identifier;
			return this;
		}

		public Builder uuid(String uuid) {
			this.uuid = uuid;
			return this;
		}

		public Builder protocol(String protocol) {
			this.protocol = protocol;
			return this;
		}

		public Builder registration_date(Long registration_date) {
			this.registration_date = registration_date;
			return this;
		}

		public Builder bundle_type(String bundle_type) {
			this.bundle_type = bundle_type;
			return this;
		}

		public Builder bundle_url(String bundle_url) {
			this.bundle_url = bundle_url;
			return this;
		}

		public Builder bundle_version(String bundle_version) {
			this.bundle_version = bundle_version;
			return this;
		}

		public Builder signer_identity(String signer_identity) {
			this.signer_identity = signer_identity;
			return this;
		}

		/**
		 * checkForNulls rejects a list containing null elements here, when the list is set, rather
		 * than at encoding time.
		 */
		public Builder mach_o_uuids(List<ByteString> mach_o_uuids) {
			this.mach_o_uuids = checkForNulls(mach_o_uuids);
			return this;
		}

		@Override
		public IosExtension build() {
			// The check runs before construction, so a failure throws and never yields a message
			// without identifier.
			checkRequiredFields();
			return new IosExtension(this);
		}
	}

}
