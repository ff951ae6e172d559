/*
 * Pairs a numeric amount with a currency code under the JSON keys "value" and "isoCode". Both are
 * stored as given, with no rounding and no check of the code.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

public class PriceDTO
{
    @SerializedName( value = "value" )
    private double value;

    @SerializedName( value = "isoCode" )
    private String isoCode;


    /**
     * Used by Gson; if the JSON has no keys, value stays 0.0 and isoCode stays null.
     */
    public PriceDTO()
    {

    }

    public PriceDTO( double value, String isoCode )
    {
        this.value = value;
        this.isoCode = isoCode;
    }

    public String getIsoCode()
    {
        return isoCode;
    }

    public double getValue()
    {
        return value;
    }


}
