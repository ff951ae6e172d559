package app.endpoints;

import java.util.Map;

import discovery.DiscoveryEndpoint;

/**
 * Looks up endpoints by provider.
 */
public interface ProviderLookup
{
    /**
     * Returns the endpoints for the given provider, keyed by name.
     */
    public abstract Map<String, DiscoveryEndpoint> lookup( String providerId );
}
