/*
 * Carries the search parameters sent in a directory request: keyword, category, a recommended
 * flag, paging numbers, coordinates, country code and advertising id. Its JSON keys are
 * snake_case, unlike the camelCase keys of the response classes, so Gson writes them as the
 * annotations give them. All values are fixed by the one constructor and only read back through
 * getters.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

public class DirectoryRequestBodyDTO
{

    @SerializedName( value = "search_keyword" )
    private String searchKeyword;

    @SerializedName( value = "category" )
    private String category;

    /**
     * Serialized as "is_recommended"; the getter is isRecommended, so bean-style tools would see
     * the property as "recommended".
     */
    @SerializedName( value = "is_recommended" )
    private boolean isRecommended;

    /**
     * Page and count are stored as given with no range check; zero or negative values go out
     * unchanged.
     */
    @SerializedName( value = "page" )
    private int page;

    @SerializedName( value = "count" )
    private int count;

    @SerializedName( value = "coordinates" )
    private CoordinatesDTO coordinatesDTO;

    @SerializedName( value = "country_code" )
    private String countryCode;

    @SerializedName( value = "advertising_id" )
    private String advertisingId;

    /**
     * The only way to create an instance. Arguments must follow this exact order, and the adjacent
     * String parameters (keyword and category, country code and advertising id) can be swapped
     * without a compile error.
     */
    public DirectoryRequestBodyDTO( String searchKeyword, String category, boolean isRecommended, int page, int count,
            CoordinatesDTO coordinatesDTO, String countryCode, String advertisingId )
    {
        this.searchKeyword = searchKeyword;
        this.category = category;
        this.isRecommended = isRecommended;
        this.page = page;
        this.count = count;
        this.coordinatesDTO = coordinatesDTO;
        this.countryCode = countryCode;
        this.advertisingId = advertisingId;
    }

    public String getAdvertisingId()
    {
        return advertisingId;
    }

    public String getCategory()
    {
        return category;
    }

    public CoordinatesDTO getCoordinatesDTO()
    {
        return coordinatesDTO;
    }

    public int getCount()
    {
        return count;
    }

    public String getCountryCode()
    {
        return countryCode;
    }

    public int getPage()
    {
        return page;
    }

    public String getSearchKeyword()
    {
        return searchKeyword;
    }

    public boolean isRecommended()
    {
        return isRecommended;
    }

}
