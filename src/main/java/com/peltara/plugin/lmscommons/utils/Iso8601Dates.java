package com.peltara.plugin.lmscommons.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Static helpers for parsing and formatting iso 8601 dates.
 * Note that we don't support all of ISO 8601; in the
 * worst case we only need to support a format like
 *
 * 2010-10-11T17:00:00-07:00
 *
 */
public final class Iso8601Dates
{
    public static String formatIso8601(Date d)
    {
        // A fresh formatter per call avoids sharing a SimpleDateFormat between threads. It uses
        // the default time zone.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        String msg = df.format(d);
        // For example, "2010-10-11T17:00:00-0700" has length 24, so in is 20. The output is
        // "2010-10-11T17:00:00-" plus "07", ":" and "00".
        int in = msg.length() - 4;
        //
        // The zone offset is formatted as -0700 but
        // has to be written as -07:00
        //
        StringBuffer sb = new StringBuffer(msg.substring(0, in));
        sb.append(msg.substring(in, in + 2));
        sb.append(":");
        sb.append(msg.substring(in + 2));
        return sb.toString();
    }

    public static Date parseIso8601(String raw) throws ParseException {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        String rs = raw;
        //
        // Map "Z" to "+0000" so parsing will work correctly.
        //
        if (20 == raw.length() && raw.endsWith("Z"))
        {
            rs = raw.substring(0, raw.length() - 1) + "+0000";
        }
        else
        //
        // Strip the colon (":") out of a TZ offset like -07:00.
        //
        if (25 == raw.length() || 24 == raw.length())
        {

            // Length 24 is assumed to already be "-0700" form and passes unchanged. At length 25,
            // "...-07:00" has its sign at index 19 and its colon at index 22, and that colon is
            // dropped.
            if (25 == raw.length())
            {
                char ch = raw.charAt(19);
                if (('+' == ch || '-' == ch) && ':' == raw.charAt(22))
                {
                    rs = raw.substring(0, 22) + raw.substring(23);
                }
            }
        }
        else
        {
            // A null raw throws NullPointerException from length() before this check.
            // ParseException from df.parse can still follow for well-sized input.
            throw new ParseException("Server sent date with wrong size. Expected 25, 24, 20, but actual " +
                                             Integer.toString(raw.length()) + " raw string = " + raw, 0);
        }

        return df.parse(rs);
    }
}
