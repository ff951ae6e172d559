package com.quavidex.api.data.dto.places;

import gz.b_2;

public class RatingDTO
{
    /**
     * Boxed types let count and average be null; unboxing either into int or double without a null
     * check throws NullPointerException.
     */
    @b_2( value = "ratingCount" )
    private Integer ratingCount;

    /**
     * The key "averageRating" backs avgRating and getAvgRating.
     */
    @b_2( value = "averageRating" )
    private Double avgRating;

    @b_2( value = "ratingImageUrl" )
    private String ratingImageUrl;

    @b_2( value = "ratingsUrl" )
    private String ratingsUrl;

    @b_2( value = "ratingProvider" )
    private String ratingProvider;

    public RatingDTO( Integer ratingCount, Double avgRating, String ratingImageUrl, String ratingsUrl,
            String ratingProvider )
    {
        this.ratingCount = ratingCount;
        this.avgRating = avgRating;
        this.ratingImageUrl = ratingImageUrl;
        this.ratingsUrl = ratingsUrl;
        this.ratingProvider = ratingProvider;
    }

    public Double getAvgRating()
    {
        return avgRating;
    }

    public Integer getRatingCount()
    {
        return ratingCount;
    }

    public String getRatingImageUrl()
    {
        return ratingImageUrl;
    }

    public String getRatingProvider()
    {
        return ratingProvider;
    }

    public String getRatingsUrl()
    {
        return ratingsUrl;
    }
}
