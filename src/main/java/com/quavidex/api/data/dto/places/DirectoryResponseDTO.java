/*
 * Wraps a directory search reply: a total result count and the list of places found under the JSON
 * key "businesses". The count is read as its own value, not computed from the list, so it can
 * exceed the number of entries on the current page.
 */
package com.quavidex.api.data.dto.places;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DirectoryResponseDTO
{

    @SerializedName( value = "totalResultCount" )
    private int totalResultCount;

    @SerializedName( value = "businesses" )
    private List<DirectoryDTO> directoryDTOs;

    public DirectoryResponseDTO( int totalResultCount, List<DirectoryDTO> directoryDTOs )
    {
        this.totalResultCount = totalResultCount;
        this.directoryDTOs = directoryDTOs;
    }

    /**
     * Returns the stored list itself, which is null if the JSON had no "businesses" key.
     */
    public List<DirectoryDTO> getDirectorySearchResults()
    {
        return directoryDTOs;
    }

    public int getTotalResultCount()
    {
        return totalResultCount;
    }
}
