package com.quavidex.api.data.dto.places;

import gz.b_2;

public class OfferDTO
{

    /**
     * The key is "url", but the field and getter use dealUrl.
     */
    @b_2( value = "url" )
    private String dealUrl;

    /**
     * Boxed Boolean, so it can be null when unset; unboxing isSoldOut() in a condition then throws
     * NullPointerException.
     */
    @b_2( value = "isSoldOut" )
    private Boolean isSoldout;

    @b_2( value = "discountedPrice" )
    private PriceDTO discountedPriceDTO;

    @b_2( value = "originalPrice" )
    private PriceDTO originalPriceDTO;

    @b_2( value = "title" )
    private String title;

    /**
     * Primitive, so a missing value reads as 0.0.
     */
    @b_2( value = "discountPercentage" )
    private double discountPercent;

    public OfferDTO( String dealUrl, Boolean isSoldOut, PriceDTO discountedPriceDTO, PriceDTO originalPriceDTO,
            String title,
            double discountPercent )
    {
        this.dealUrl = dealUrl;
        this.isSoldout = isSoldOut;
        this.discountedPriceDTO = discountedPriceDTO;
        this.originalPriceDTO = originalPriceDTO;
        this.title = title;
        this.discountPercent = discountPercent;
    }

    public String getDealUrl()
    {
        return dealUrl;
    }

    public double getDiscountPercent()
    {
        return discountPercent;
    }

    public PriceDTO getDiscountedPriceDTO()
    {
        return discountedPriceDTO;
    }

    public PriceDTO getOriginalPriceDTO()
    {
        return originalPriceDTO;
    }

    public String getTitle()
    {
        return title;
    }

    public Boolean isSoldOut()
    {
        return isSoldout;
    }
}
