/*
 * Converts a libphonenumber PhoneNumberType into PhoneType2; normalizeParsed uses it through
 * Optional.transform.
 */
package com.quavidex.common.phone.java;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import com.google.common.base.Function;

import phone.type.PhoneType2;

public final class PhoneTypeMapper implements Function {
    @Override
    public Object apply(Object o) {
        PhoneType2 result;
        PhoneNumberUtil.PhoneNumberType type;

        // The cast is unchecked, so input of any other type throws ClassCastException.
        type = (PhoneNumberUtil.PhoneNumberType) o;
        // Null input maps to null; Optional.transform never passes null, so that path returns
        // non-null.
        if(type == null){
            return null;
        }

        switch(type){
        case FIXED_LINE:
            result = PhoneType2.FIXED;
            break;
        case MOBILE:
            result = PhoneType2.MOBILE;
            break;
        case FIXED_LINE_OR_MOBILE:
            result = PhoneType2.FIXED_OR_MOBILE;
            break;
        case TOLL_FREE:
            result = PhoneType2.TOLL_FREE;
            break;
        case PREMIUM_RATE:
            result = PhoneType2.PREMIUM;
            break;
        // Shared-cost, personal, pager, UAN and voicemail types all collapse to OTHER.
        case SHARED_COST:
            result = PhoneType2.OTHER;
            break;
        case VOIP:
            result = PhoneType2.VOIP;
            break;
        case PERSONAL_NUMBER:
            result = PhoneType2.OTHER;
            break;
        case PAGER:
            result = PhoneType2.OTHER;
            break;
        case UAN:
            result = PhoneType2.OTHER;
            break;
        case VOICEMAIL:
            result = PhoneType2.OTHER;
            break;
        // UNKNOWN and any value not listed above map to UNKNOWN.
        default:
            result = PhoneType2.UNKNOWN;

        }
        return result;
    }
}
