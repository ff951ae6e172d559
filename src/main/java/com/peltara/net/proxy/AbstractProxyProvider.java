/*
 * Declares an abstract base for proxy providers that adds no members.
 */
package com.peltara.net.proxy;

public abstract class AbstractProxyProvider implements ProxyProvider
{
}
