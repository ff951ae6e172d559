package com.peltara.restclient;

/**
 * Name and version of a user agent.
 */
public abstract class UserAgentConfigBase
{
  /**
   * UserAgentConfig equality compares only this value and getVersion.
   */
  public abstract String getName();

  public abstract String getVersion();
}
