package com.peltara.briletro.messages.safe_browsing;

import com.squareup.wire.ProtoEnum;

/**
 * Why a URL is reported: the categories that a safe-browsing detection is recorded for. Stored and
 * sent by its value.
 */
public enum URLReportingReason
    implements ProtoEnum
{
  PHISHING(0),
  MALICIOUS(1),
  OBJECTIONABLE_CONTENT(2),
  BLACKLISTED(3);

  private final int value;

  private URLReportingReason(int value) {
    this.value = value;
  }

  @Override
  public int getValue()
  {
    return this.value;
  }
}
