/*
 * Holds a place's rating summary: count, average, image URL, ratings page URL and provider name.
 * Count and average are wrapper types, so a missing key gives null rather than zero, and callers
 * must check before unboxing.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

public class RatingDTO
{
    @SerializedName( value = "ratingCount" )
    private Integer ratingCount;

    @SerializedName( value = "averageRating" )
    private Double avgRating;

    @SerializedName( value = "ratingImageUrl" )
    private String ratingImageUrl;

    @SerializedName( value = "ratingsUrl" )
    private String ratingsUrl;

    @SerializedName( value = "ratingProvider" )
    private String ratingProvider;

    /**
     * Values are stored as given; no check ties the average to any scale or to the count.
     */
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
