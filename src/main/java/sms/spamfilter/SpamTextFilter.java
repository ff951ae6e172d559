package sms.spamfilter;

import android.content.Context;

/**
 * Contract for judging an SMS body and checking a sender number.
 */
public interface SpamTextFilter {

    boolean isSpam(String sms);

    Boolean checkSender(Context context, String number);

}
