/*
 * Represents one place in a directory search result, carrying its name, description, phones,
 * address, coordinates, distance, rating, images, attribution, price range, links, coupon, labels,
 * categories, rich distance and dynamic buttons. Gson fills it from JSON through the annotated
 * keys, using the no-argument constructor, while code builds it through the nested Builder, which
 * has one chainable with-method per field and hands itself to the constructor on build. The
 * business type is kept as a raw string and converted to the BusinessType enum each time getType
 * is called. Every reference field is stored as passed, without copying, and there are no setters
 * after construction.
 */
package com.quavidex.api.data.dto.places;

import com.quavidex.api.data.dto.dtoenum.BusinessType;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectoryDTO
{

    /**
     * Raw string form of the type; getType converts it and getBusinessType returns it unchanged.
     */
    @SerializedName( value = "businessType" )
    private String businessType;

    /**
     * The JSON key is "metadata", not a name mentioning an id, so renaming this key to match the
     * field would stop Gson from filling it.
     */
    @SerializedName( value = "metadata" )
    private String businessId;

    @SerializedName( value = "name" )
    private String name;

    @SerializedName( value = "description" )
    private String description;

    @SerializedName( value = "phones" )
    private List<PhoneDTO> phoneDTOs;

    @SerializedName( value = "address" )
    private AddressDTO addressDTO;

    @SerializedName( value = "coordinates" )
    private CoordinatesDTO coordinatesDTO;

    /**
     * A primitive, so a result without this key reads as 0.0 rather than null; callers cannot tell
     * a missing distance from zero.
     */
    @SerializedName( value = "distance" )
    private double distance;

    @SerializedName( value = "rating" )
    private RatingDTO ratingDTO;

    @SerializedName( value = "mainImageUrl" )
    private String mainImageUrl;

    @SerializedName( value = "attribution" )
    private AttributionDTO attributionDTO;

    /**
     * Filled from the JSON key "priceRange" and kept as free text, not as a PriceDTO.
     */
    @SerializedName( value = "priceRange" )
    private String price;

    @SerializedName( value = "url" )
    private String url;
    
    /**
     * Null when the JSON has no coupon; callers of getCouponDTO must check for that.
     */
    @SerializedName( value = "coupon" )
    private CouponDTO coupon;

    /**
     * Set through the builder method spelled withPostBackUrl, with a capital B.
     */
    @SerializedName( value = "postbackUrl" )
    private String postbackUrl;

    @SerializedName( value = "displayUrl" )
    private String displayUrl;

    @SerializedName( value = "labels" )
    private List<LabelDTO> labels;

    @SerializedName( value = "displayCategories" )
    private List<String> displayCategories;

    @SerializedName( value = "richDistance" )
    private RichDistanceDTO richDistanceDTO;

    @SerializedName( value = "dynamicButtons" )
    private List<DynamicButtonDTO> dynamicButtons;

    /**
     * Public, but a Builder can only be obtained through newBuilder. Copies each of the twenty
     * builder fields one by one, so a field added to the class must also be added here and to the
     * Builder, or it will stay at its default.
     */
    public DirectoryDTO( DirectoryDTO.Builder builder)
    {
        this.businessType = builder.businessType;
        this.businessId = builder.businessId;
        this.name = builder.name;
        this.description = builder.description;
        this.phoneDTOs = builder.phoneDTOs;
        this.addressDTO = builder.addressDTO;
        this.coordinatesDTO = builder.coordinatesDTO;
        this.distance = builder.distance;
        this.ratingDTO = builder.ratingDTO;
        this.mainImageUrl = builder.mainImageUrl;
        this.attributionDTO = builder.attributionDTO;
        this.price = builder.price;
        this.url = builder.url;
        this.coupon = builder.coupon;
        this.postbackUrl = builder.postbackUrl;
        this.displayUrl = builder.displayUrl;
        this.labels = builder.labels;
        this.displayCategories = builder.displayCategories;
        this.richDistanceDTO = builder.richDistanceDTO;
        this.dynamicButtons = builder.dynamicButtons;
    }

    /**
     * Used by Gson, which then sets the fields directly from JSON; keys absent from the input
     * leave their fields null, or 0.0 for distance.
     */
    public DirectoryDTO()
    {

    }

    public static Builder newBuilder(){
        return new Builder();
    }

    public AddressDTO getAddressDTO()
    {
        return addressDTO;
    }

    public AttributionDTO getAttributionDTO()
    {
        return attributionDTO;
    }

    public String getBusinessId()
    {
        return businessId;
    }

    public String getBusinessType()
    {
        return businessType;
    }

    public CoordinatesDTO getCoordinatesDTO()
    {
        return coordinatesDTO;
    }

    /**
     * The getter name says DTO but the field and JSON key are plain "coupon".
     */
    public CouponDTO getCouponDTO()
    {
        return coupon;
    }

    public String getDescription()
    {
        return description;
    }

    public List<String> getDisplayCategories()
    {
        return displayCategories;
    }

    public String getDisplayUrl()
    {
        return displayUrl;
    }

    public double getDistance()
    {
        return distance;
    }

    public List<DynamicButtonDTO> getDynamicButtons()
    {
        return dynamicButtons;
    }

    public List<LabelDTO> getLabels()
    {
        return labels;
    }

    public String getMainImageUrl()
    {
        return mainImageUrl;
    }

    public String getName()
    {
        return name;
    }

    public List<PhoneDTO> getPhoneDTOs()
    {
        return phoneDTOs;
    }

    public String getPostbackUrl()
    {
        return postbackUrl;
    }

    public String getPrice()
    {
        return price;
    }

    public RatingDTO getRatingDTO()
    {
        return ratingDTO;
    }

    public RichDistanceDTO getRichDistanceDTO()
    {
        return richDistanceDTO;
    }

    /**
     * Delegates to BusinessType.from on every call instead of caching, so the result follows
     * whatever that method returns for the stored string, including when it is null.
     */
    public BusinessType getType(){
        return BusinessType.from( this.businessType );
    }

    public String getUrl()
    {
        return url;
    }

    /**
     * Mutable staging area for a DirectoryDTO. Setters can be called in any order and any number
     * of times, the last value wins, and fields never set reach the built object as null, or 0.0
     * for distance.
     */
    public static final class Builder
    {
        private String businessType;
        private String businessId;
        private String name;
        private String description;
        private List<PhoneDTO> phoneDTOs;
        private AddressDTO addressDTO;
        private CoordinatesDTO coordinatesDTO;
        private double distance;
        private RatingDTO ratingDTO;
        private String mainImageUrl;
        private AttributionDTO attributionDTO;
        private String price;
        private String url;
        private CouponDTO coupon;
        private String postbackUrl;
        private String displayUrl;
        private List<LabelDTO> labels;
        private List<String> displayCategories;
        private RichDistanceDTO richDistanceDTO;
        private List<DynamicButtonDTO> dynamicButtons;

        private Builder()
        {
        }

        /**
         * Each call makes a new DirectoryDTO from the builder's current values; lists passed in
         * are shared with every object built afterwards.
         */
        public DirectoryDTO build()
        {
            return new DirectoryDTO( this );
        }

        public Builder withAddressDTO( AddressDTO addressDTO )
        {
            this.addressDTO = addressDTO;
            return this;
        }

        public Builder withAttributionDTO( AttributionDTO attributionDTO )
        {
            this.attributionDTO = attributionDTO;
            return this;
        }

        public Builder withBusinessId( String businessId )
        {
            this.businessId = businessId;
            return this;
        }

        /**
         * Takes the raw string; no check against BusinessType happens here, so an unrecognised
         * value is only noticed when getType is called.
         */
        public Builder withBusinessType( String businessType )
        {
            this.businessType = businessType;
            return this;
        }

        public Builder withCoordinatesDTO( CoordinatesDTO coordinatesDTO )
        {
            this.coordinatesDTO = coordinatesDTO;
            return this;
        }

        public Builder withCouponDTO( CouponDTO coupon )
        {
            this.coupon = coupon;
            return this;
        }

        public Builder withDescription( String description )
        {
            this.description = description;
            return this;
        }

        public Builder withDisplayCategories( List<String> displayCategories )
        {
            this.displayCategories = displayCategories;
            return this;
        }

        public Builder withDisplayUrl( String displayUrl )
        {
            this.displayUrl = displayUrl;
            return this;
        }

        /**
         * A negative or NaN value is stored as given; nothing here checks the range.
         */
        public Builder withDistance( double distance )
        {
            this.distance = distance;
            return this;
        }

        public Builder withDynamicButtons( List<DynamicButtonDTO> dynamicButtons )
        {
            this.dynamicButtons = dynamicButtons;
            return this;
        }

        public Builder withLabels( List<LabelDTO> labels )
        {
            this.labels = labels;
            return this;
        }

        public Builder withMainImageUrl( String mainImageUrl )
        {
            this.mainImageUrl = mainImageUrl;
            return this;
        }

        public Builder withName( String name )
        {
            this.name = name;
            return this;
        }

        public Builder withPhoneDTOs( List<PhoneDTO> phoneDTOs )
        {
            this.phoneDTOs = phoneDTOs;
            return this;
        }

        /**
         * Fills the field serialized under the key "postbackUrl".
         */
        public Builder withPostBackUrl( String postbackUrl )
        {
            this.postbackUrl = postbackUrl;
            return this;
        }

        public Builder withPrice( String price )
        {
            this.price = price;
            return this;
        }

        public Builder withRatingDTO( RatingDTO ratingDTO )
        {
            this.ratingDTO = ratingDTO;
            return this;
        }

        public Builder withRichDistanceDTO( RichDistanceDTO richDistanceDTO )
        {
            this.richDistanceDTO = richDistanceDTO;
            return this;
        }

        public Builder withUrl( String url )
        {
            this.url = url;
            return this;
        }
    }
}
