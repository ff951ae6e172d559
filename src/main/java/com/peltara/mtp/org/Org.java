/*
 * Org is an immutable protocol-buffer message for one organization, built on the Wire runtime's
 * Message base class. Values enter in one of two ways: through the public 22-argument constructor,
 * or through the nested Builder, whose chained setters fill public fields that build() passes to a
 * private constructor. Every field keeps exactly what the caller supplied, null included, so an
 * unset field stays null rather than taking its DEFAULT_ constant. equals and hashCode both walk
 * the same 22 fields in declaration order, and hashCode stores its result in the base class's
 * hashCode field after the first call.
 */
package com.peltara.mtp.org;

import com.peltara.local.data.hosting.RegionCodes;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class Org extends Message {

	private static final long serialVersionUID = 0L;
	
	/**
	 * The DEFAULT_ constants hold a fallback value for 21 of the fields, with none for
	 * config_setting. Neither the constructor nor the Builder substitutes them, so code reading a
	 * field must apply the fallback itself. For example, a seats left unset reads as null, not as
	 * DEFAULT_SEATS's 0L.
	 */
	public static final String DEFAULT_LEGAL_NAME = "";
	/**
	 * Unlike the empty-string defaults, the enum defaults name a specific member: an unset type
	 * falls back to INTERNAL_TESTING and an unset state to ACTIVE wherever these constants are
	 * applied.
	 */
	public static final OrgType DEFAULT_TYPE = OrgType.INTERNAL_TESTING;
	public static final Long DEFAULT_SEATS = 0L;
	public static final String DEFAULT_BILLING_DATE = "";
	public static final String DEFAULT_LANGUAGE = "";
	public static final String DEFAULT_CONTACT_NAME = "";
	public static final String DEFAULT_CONTACT_EMAIL = "";
	public static final OrgState DEFAULT_STATE = OrgState.ACTIVE;
	public static final String DEFAULT_TIMEZONE = "";
	public static final String DEFAULT_COUNTRY_CODE = "";
	public static final String DEFAULT_EMERGENCY_CONTACT_NUMBER = "";
	public static final String DEFAULT_FEEDBACK_EMAIL = "";
	public static final String DEFAULT_MCN = "";
	public static final String DEFAULT_DOMAIN_NAME = "";
	public static final String DEFAULT_GUID = "";
	public static final String DEFAULT_NAME = "";
	public static final String DEFAULT_IDP_GUID = "";
	public static final String DEFAULT_AAD_TENANT_ID = "";
	/**
	 * The region fallback is US, a concrete region rather than an empty value.
	 */
	public static final RegionCodes DEFAULT_REGION_CODE = RegionCodes.US;
	public static final String DEFAULT_LICENSE_ACCEPTED_BY_EMAIL = "";
	/**
	 * This is a boxed false, while license_accepted itself may still be null, which is a third
	 * state distinct from false.
	 */
	public static final Boolean DEFAULT_LICENSE_ACCEPTED = false;

	/** Globally unique identifier for the organization */
	@ProtoField(tag = 1, type = Datatype.STRING)
	public final String guid;

	/** Name of the organization */
	@ProtoField(tag = 2, type = Datatype.STRING)
	public final String name;

	/** The full legal name of the organization */
	@ProtoField(tag = 3, type = Datatype.STRING)
	public final String legal_name;

	/**
	 * Tag numbers identify fields in the encoded form, and tags 1 to 22 are each used once.
	 * Renumbering or reusing a tag would make data written earlier decode into the wrong field.
	 * ENUM fields such as this one carry their ProtoEnum number.
	 */
	@ProtoField(tag = 4, type = Datatype.ENUM)
	public final OrgType type;

	/** The domain name of this organization */
	@ProtoField(tag = 5, type = Datatype.STRING)
	public final String domain_name;

	/**
	 * Kept as an opaque string; nothing in this class checks its content.
	 */
	@ProtoField(tag = 6, type = Datatype.STRING)
	public final String mcn;

	/** Number of seats under this organization */
	@ProtoField(tag = 7, type = Datatype.INT64)
	public final Long seats;

	/**
	 * Stored as a plain string, so no date format is checked or parsed here.
	 */
	@ProtoField(tag = 8, type = Datatype.STRING)
	public final String billing_date;

	/** The locale information */
	@ProtoField(tag = 9, type = Datatype.STRING)
	public final String language;

	@ProtoField(tag = 10, type = Datatype.STRING)
	public final String contact_name;

	@ProtoField(tag = 11, type = Datatype.STRING)
	public final String contact_email;

	/**
	 * Being a string, the number keeps any leading plus sign or zeros exactly as given.
	 */
	@ProtoField(tag = 12, type = Datatype.STRING)
	public final String emergency_contact_number;

	/**
	 * Encoded as OrgState's number, 1 to 3.
	 */
	@ProtoField(tag = 13, type = Datatype.ENUM)
	public final OrgState state;

	@ProtoField(tag = 14, type = Datatype.STRING)
	public final String feedback_email;

	@ProtoField(tag = 15, type = Datatype.STRING)
	public final String timezone;

	/** Country code of this organization */
	@ProtoField(tag = 16, type = Datatype.STRING)
	public final String country_code;

	/**
	 * Uses the RegionCodes enum from the hosting data package, so its encoded values follow that
	 * enum's numbers.
	 */
	@ProtoField(tag = 17, type = Datatype.ENUM)
	public final RegionCodes region_code;

	/** Unique ID of the organization's IDP */
	@ProtoField(tag = 18, type = Datatype.STRING)
	public final String idp_guid;

	/** AAD tenant ID of the organization */
	@ProtoField(tag = 19, type = Datatype.STRING)
	public final String aad_tenant_id;

	/** Configuration setting object for this organization */
	@ProtoField(tag = 20)
	public final OrgConfigSetting config_setting;

	/** Whether the license was accepted by the organization */
	@ProtoField(tag = 21, type = Datatype.BOOL)
	public final Boolean license_accepted;

	/** Email of the user who accepted the license */
	@ProtoField(tag = 22, type = Datatype.STRING)
	public final String license_accepted_by_email;

	/**
	 * Assigns each argument unchanged, with no null checks or defaulting. Parameters run in tag
	 * order 1 to 22, so swapping two String arguments still compiles but stores the values in the
	 * wrong fields.
	 */
	public Org(String guid, String name, String legal_name, OrgType type, String domain_name, String mcn, Long seats, String billing_date, String language, String contact_name, String contact_email, String emergency_contact_number, OrgState state, String feedback_email, String timezone, String country_code, RegionCodes region_code, String idp_guid, String aad_tenant_id, OrgConfigSetting config_setting, Boolean license_accepted, String license_accepted_by_email) {
		this.guid = guid;
		this.name = name;
		this.legal_name = legal_name;
		this.type = type;
		this.domain_name = domain_name;
		this.mcn = mcn;
		this.seats = seats;
		this.billing_date = billing_date;
		this.language = language;
		this.contact_name = contact_name;
		this.contact_email = contact_email;
		this.emergency_contact_number = emergency_contact_number;
		this.state = state;
		this.feedback_email = feedback_email;
		this.timezone = timezone;
		this.country_code = country_code;
		this.region_code = region_code;
		this.idp_guid = idp_guid;
		this.aad_tenant_id = aad_tenant_id;
		this.config_setting = config_setting;
		this.license_accepted = license_accepted;
		this.license_accepted_by_email = license_accepted_by_email;
	}

	/**
	 * Used only by build(). setBuilder runs after the delegating constructor has assigned every
	 * field, handing the builder to the Message base class.
	 */
	private Org(Builder builder) {
		this(builder.guid, builder.name, builder.legal_name, builder.type, builder.domain_name, builder.mcn, builder.seats, builder.billing_date, builder.language, builder.contact_name, builder.contact_email, builder.emergency_contact_number, builder.state, builder.feedback_email, builder.timezone, builder.country_code, builder.region_code, builder.idp_guid, builder.aad_tenant_id, builder.config_setting, builder.license_accepted, builder.license_accepted_by_email);
		setBuilder(builder);
	}

	/**
	 * Reference identity returns true at once, and any non-Org, including null, is unequal.
	 * Otherwise the 22 fields are compared with the base class's two-argument equals helper,
	 * stopping at the first mismatch. A field added here must also be added to hashCode, so that
	 * equal messages keep equal hashes.
	 */
	@Override
	public boolean equals(Object other) {
		if (other == this) return true;
		if (!(other instanceof Org)) return false;
		Org o = (Org) other;
		return equals(guid, o.guid)
				&& equals(name, o.name)
				&& equals(legal_name, o.legal_name)
				&& equals(type, o.type)
				&& equals(domain_name, o.domain_name)
				&& equals(mcn, o.mcn)
				&& equals(seats, o.seats)
				&& equals(billing_date, o.billing_date)
				&& equals(language, o.language)
				&& equals(contact_name, o.contact_name)
				&& equals(contact_email, o.contact_email)
				&& equals(emergency_contact_number, o.emergency_contact_number)
				&& equals(state, o.state)
				&& equals(feedback_email, o.feedback_email)
				&& equals(timezone, o.timezone)
				&& equals(country_code, o.country_code)
				&& equals(region_code, o.region_code)
				&& equals(idp_guid, o.idp_guid)
				&& equals(aad_tenant_id, o.aad_tenant_id)
				&& equals(config_setting, o.config_setting)
				&& equals(license_accepted, o.license_accepted)
				&& equals(license_accepted_by_email, o.license_accepted_by_email);
	}

	/**
	 * Computed lazily and stored in the inherited hashCode field, where 0 means not computed yet.
	 * Each step multiplies the running value by 37 and adds the next field's hash, a null field
	 * adding 0, and int overflow simply wraps. Example: with guid null and only name set to "a"
	 * (hash 97), the result starts at 0, becomes 0*37+97 = 97, then is multiplied by 37 once for
	 * each of the 20 later null fields. A message whose hash really is 0 is recomputed on every
	 * call. Caching works because every field is final.
	 */
	@Override
	public int hashCode() {
		int result = hashCode;
		if (result == 0) {
			result = guid != null ? guid.hashCode() : 0;
			result = result * 37 + (name != null ? name.hashCode() : 0);
			result = result * 37 + (legal_name != null ? legal_name.hashCode() : 0);
			result = result * 37 + (type != null ? type.hashCode() : 0);
			result = result * 37 + (domain_name != null ? domain_name.hashCode() : 0);
			result = result * 37 + (mcn != null ? mcn.hashCode() : 0);
			result = result * 37 + (seats != null ? seats.hashCode() : 0);
			result = result * 37 + (billing_date != null ? billing_date.hashCode() : 0);
			result = result * 37 + (language != null ? language.hashCode() : 0);
			result = result * 37 + (contact_name != null ? contact_name.hashCode() : 0);
			result = result * 37 + (contact_email != null ? contact_email.hashCode() : 0);
			result = result * 37 + (emergency_contact_number != null ? emergency_contact_number.hashCode() : 0);
			result = result * 37 + (state != null ? state.hashCode() : 0);
			result = result * 37 + (feedback_email != null ? feedback_email.hashCode() : 0);
			result = result * 37 + (timezone != null ? timezone.hashCode() : 0);
			result = result * 37 + (country_code != null ? country_code.hashCode() : 0);
			result = result * 37 + (region_code != null ? region_code.hashCode() : 0);
			result = result * 37 + (idp_guid != null ? idp_guid.hashCode() : 0);
			result = result * 37 + (aad_tenant_id != null ? aad_tenant_id.hashCode() : 0);
			result = result * 37 + (config_setting != null ? config_setting.hashCode() : 0);
			result = result * 37 + (license_accepted != null ? license_accepted.hashCode() : 0);
			result = result * 37 + (license_accepted_by_email != null ? license_accepted_by_email.hashCode() : 0);
			hashCode = result;
		}
		return result;
	}

	/**
	 * A mutable counterpart whose public fields mirror Org's in the same order, so code may set
	 * them directly instead of through the setters. build() can be called repeatedly, each call
	 * creating a new Org from the current values, with object references such as config_setting
	 * shared rather than copied.
	 */
	public static final class Builder extends Message.Builder<Org> {

		public String guid;
		public String name;
		public String legal_name;
		public OrgType type;
		public String domain_name;
		public String mcn;
		public Long seats;
		public String billing_date;
		public String language;
		public String contact_name;
		public String contact_email;
		public String emergency_contact_number;
		public OrgState state;
		public String feedback_email;
		public String timezone;
		public String country_code;
		public RegionCodes region_code;
		public String idp_guid;
		public String aad_tenant_id;
		public OrgConfigSetting config_setting;
		public Boolean license_accepted;
		public String license_accepted_by_email;

		/**
		 * Every field starts as null.
		 */
		public Builder() {
		}

		/**
		 * super(message) runs before the null check, and a null message leaves all fields null.
		 * Otherwise every field is copied by reference, so the new builder and the source Org
		 * share the same config_setting object.
		 */
		public Builder(Org message) {
			super(message);
			if (message == null) return;
			this.guid = message.guid;
			this.name = message.name;
			this.legal_name = message.legal_name;
			this.type = message.type;
			this.domain_name = message.domain_name;
			this.mcn = message.mcn;
			this.seats = message.seats;
			this.billing_date = message.billing_date;
			this.language = message.language;
			this.contact_name = message.contact_name;
			this.contact_email = message.contact_email;
			this.emergency_contact_number = message.emergency_contact_number;
			this.state = message.state;
			this.feedback_email = message.feedback_email;
			this.timezone = message.timezone;
			this.country_code = message.country_code;
			this.region_code = message.region_code;
			this.idp_guid = message.idp_guid;
			this.aad_tenant_id = message.aad_tenant_id;
			this.config_setting = message.config_setting;
			this.license_accepted = message.license_accepted;
			this.license_accepted_by_email = message.license_accepted_by_email;
		}

		/** Globally unique identifier for the organization */
		public Builder guid(String guid) {
			// Like every setter in this builder, this stores the value as given, null included,
			// and returns this builder for chaining.
			this.guid = guid;
			return this;
		}

		/** Name of the organization */
		public Builder name(String name) {
			this.name = name;
			return this;
		}

		/** The full legal name of the organization */
		public Builder legal_name(String legal_name) {
			this.legal_name = legal_name;
			return this;
		}

		public Builder type(OrgType type) {
			this.type = type;
			return this;
		}

		/** The domain name of this organization */
		public Builder domain_name(String domain_name) {
			this.domain_name = domain_name;
			return this;
		}

		public Builder mcn(String mcn) {
			this.mcn = mcn;
			return this;
		}

		/** Number of seats under this organization */
		public Builder seats(Long seats) {
			// Accepts any Long, including negative values or null; no range is enforced.
			this.seats = seats;
			return this;
		}

		public Builder billing_date(String billing_date) {
			this.billing_date = billing_date;
			return this;
		}

		/** The locale information */
		public Builder language(String language) {
			this.language = language;
			return this;
		}

		public Builder contact_name(String contact_name) {
			this.contact_name = contact_name;
			return this;
		}

		public Builder contact_email(String contact_email) {
			this.contact_email = contact_email;
			return this;
		}

		public Builder emergency_contact_number(String emergency_contact_number) {
			this.emergency_contact_number = emergency_contact_number;
			return this;
		}

		public Builder state(OrgState state) {
			this.state = state;
			return this;
		}

		public Builder feedback_email(String feedback_email) {
			this.feedback_email = feedback_email;
			return this;
		}

		public Builder timezone(String timezone) {
			this.timezone = timezone;
			return this;
		}

		/** Country code of this organization */
		public Builder country_code(String country_code) {
			this.country_code = country_code;
			return this;
		}

		public Builder region_code(RegionCodes region_code) {
			this.region_code = region_code;
			return this;
		}

		/** Unique ID of the organization's IDP */
		public Builder idp_guid(String idp_guid) {
			this.idp_guid = idp_guid;
			return this;
		}

		/** AAD tenant ID of the organization */
		public Builder aad_tenant_id(String aad_tenant_id) {
			this.aad_tenant_id = aad_tenant_id;
			return this;
		}

		/** Configuration setting object for this organization */
		public Builder config_setting(OrgConfigSetting config_setting) {
			this.config_setting = config_setting;
			return this;
		}

		/** Whether the license was accepted by the organization */
		public Builder license_accepted(Boolean license_accepted) {
			// Passing null clears the flag to unset, which differs from passing false.
			this.license_accepted = license_accepted;
			return this;
		}

		/** Email of the user who accepted the license */
		public Builder license_accepted_by_email(String license_accepted_by_email) {
			this.license_accepted_by_email = license_accepted_by_email;
			return this;
		}

		/**
		 * No field is required, so an untouched builder yields an Org with all 22 fields null.
		 */
		@Override
		public Org build() {
			return new Org(this);
		}
	}

}
