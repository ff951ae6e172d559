package provisioning;

import app.auth.token.AccessTokenInfo;
import app.functions.Mapper;

public final class TokenValidityCheck implements Mapper {

    public static Boolean isTokenValid(AccessTokenInfo token) {
        if (token == null) {
            return Boolean.FALSE;
        }

        // A missing or non-numeric expiry leaves -1, and parseInt(null) also throws
        // NumberFormatException. With -1 the token expires one second before its own timestamp.
        int expiresInValue = -1;
        try {
            expiresInValue = Integer.parseInt(token.getExpiresIn());
        } catch (NumberFormatException numberFormatException) {
            // Ignore and use default value
        }

        // An expiry of zero never expires; otherwise valid until timestamp plus expiry seconds.
        boolean neverExpires = expiresInValue == 0;
        // 1000L makes the product a long, so large expiries don't overflow int. For example,
        // "3600" stays valid until timestamp + 3,600,000 ms.
        boolean isExpired = System.currentTimeMillis() > token.getTimestamp() + expiresInValue * 1000L;

        return Boolean.valueOf(neverExpires || !isExpired);
    }

    //region Mapper

    @Override
    public final Object call(Object input) {
        return isTokenValid((AccessTokenInfo) input);
    }

    //endregion
}
