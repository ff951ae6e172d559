package com.quavidex.api.data.dto.places;

import com.quavidex.api.data.dto.dtoenum.LabelType;

import gz.b_2;

public class LabelDTO
{
    @b_2( value = "url" )
    private String url;

    @b_2( value = "text" )
    private String text;

    @b_2( value = "attribution" )
    private AttributionDTO attribution;

    /**
     * The key is "labelType", kept as a raw string; getType converts it.
     */
    @b_2( value = "labelType" )
    private String type;
    
    @b_2( value = "title" )
    private String title;

    @b_2( value = "imageUrl" )
    private String imageUrl;

    /**
     * There are no setters, so values are fixed here.
     */
    public LabelDTO( String url, String text, AttributionDTO attribution, String type, String title, String imageUrl )
    {
        this.url = url;
        this.text = text;
        this.attribution = attribution;
        this.type = type;
        this.title = title;
        this.imageUrl = imageUrl;
    }

    public AttributionDTO getAttribution()
    {
        return attribution;
    }

    public String getImageUrl()
    {
        return imageUrl;
    }

    public String getText()
    {
        return text;
    }

    public String getTitle()
    {
        return title;
    }

    /**
     * Converts on every call with no caching; an unrecognized or null string gets whatever
     * LabelType.fromString returns.
     */
    public LabelType getType()
    {
        return LabelType.fromString( type );
    }

    public String getUrl()
    {
        return url;
    }

}
