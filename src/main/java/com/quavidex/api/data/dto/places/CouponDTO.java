/*
 * Describes a coupon attached to a place: a title, an offer count, a list of offers, original and
 * discounted prices, and a discount percentage, all mapped to JSON keys through Gson annotations.
 * Instances come either from the public positional constructor or from the Builder returned by
 * newBuilder, whose with-methods each set one field and return the same builder so calls can be
 * chained before build. Fields are set only at construction and have getters but no setters. The
 * offer list and price objects are stored by reference, so later changes to the passed list show
 * through the getter.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CouponDTO
{
    @SerializedName( value = "numberOfOffers" )
    private int numberOfOffers;

    @SerializedName( value = "discountedPrice" )
    private PriceDTO discountedPriceDTO;

    @SerializedName( value = "offers" )
    private List<OfferDTO> offerDTOList;

    @SerializedName( value = "originalPrice" )
    private PriceDTO originalPriceDTO;

    @SerializedName( value = "discountPercentage" )
    private double discountPercent;

    @SerializedName( value = "title" )
    private String title;

    /**
     * Parameter order differs from field order: title comes second, then the discounted price, the
     * offers, the original price, and last the percentage. Mixing up the two PriceDTO arguments
     * compiles without error, so callers must pass the discounted price before the original one.
     */
    public CouponDTO( int numOffers, String title, PriceDTO priceDTOD, List<OfferDTO> offerDTOList, PriceDTO priceDTOO,
            double discPercent )
    {
        this.numberOfOffers = numOffers;
        this.discountedPriceDTO = priceDTOD;
        this.offerDTOList = offerDTOList;
        this.originalPriceDTO = priceDTOO;
        this.discountPercent = discPercent;
        this.title = title;
    }

    /**
     * Copies each builder field in turn; fields never set on the builder arrive as 0, 0.0 or null.
     */
    private CouponDTO( Builder builder )
    {
        this.numberOfOffers = builder.numberOfOffers;
        this.discountedPriceDTO = builder.discountedPriceDTO;
        this.offerDTOList = builder.offerDTOList;
        this.originalPriceDTO = builder.originalPriceDTO;
        this.discountPercent = builder.discountPercent;
        this.title = builder.title;
    }

    public static Builder newBuilder()
    {
        return new Builder();
    }

    public double getDiscountPercent()
    {
        return discountPercent;
    }

    public PriceDTO getDiscountedPriceDTO()
    {
        return discountedPriceDTO;
    }

    public int getNumberOfOffers()
    {
        return numberOfOffers;
    }

    public List<OfferDTO> getOfferDTOList()
    {
        return offerDTOList;
    }

    public PriceDTO getOriginalPriceDTO()
    {
        return originalPriceDTO;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Holds values until build is called. Each build makes a new CouponDTO from the current
     * builder state, so one builder can produce several coupons that share the same list and price
     * references.
     */
    public static final class Builder
    {
        private int numberOfOffers;
        private PriceDTO discountedPriceDTO;
        private List<OfferDTO> offerDTOList;
        private PriceDTO originalPriceDTO;
        private double discountPercent;
        private String title;

        /**
         * Private so that builders come only from CouponDTO.newBuilder.
         */
        private Builder()
        {
        }

        public CouponDTO build()
        {
            return new CouponDTO( this );
        }

        /**
         * Like every with-method here, this overwrites any earlier value and returns this builder
         * for chaining.
         */
        public Builder withDiscountPercent( double discountPercent )
        {
            this.discountPercent = discountPercent;
            return this;
        }

        public Builder withDiscountedPriceDTO( PriceDTO discountedPriceDTO )
        {
            this.discountedPriceDTO = discountedPriceDTO;
            return this;
        }

        public Builder withNumberOfOffers( int numberOfOffers )
        {
            this.numberOfOffers = numberOfOffers;
            return this;
        }

        public Builder withOfferDTOList( List<OfferDTO> offerDTOList )
        {
            this.offerDTOList = offerDTOList;
            return this;
        }

        public Builder withOriginalPriceDTO( PriceDTO originalPriceDTO )
        {
            this.originalPriceDTO = originalPriceDTO;
            return this;
        }

        public Builder withTitle( String title )
        {
            this.title = title;
            return this;
        }
    }
}
