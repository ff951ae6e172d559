package graphql.adapter;

import com.apollographql.apollo3.api.CustomScalarAdapters;

import json.JsonReader;

import java.io.IOException;

/**
 * Turns JSON from the reader into a T. On a read failure it throws IOException and returns no
 * result.
 */
public interface ResponseAdapter<T> {
    /**
     * Reads data from a JsonReader and returns the result.
     */
    T adapt(JsonReader reader, CustomScalarAdapters owner) throws IOException;
}
