/*
 * Value object holding the push token and token type for a registration that carries no identity.
 * equals accepts any RegistrationParameters whose token, type and identity all match, treating two
 * nulls as equal. hashCode mixes the same three fields, so equal objects hash alike.
 */
package app.registration2;


public final class AnonymousRegistrationParameters extends RegistrationParameters {

    public final String pushToken;
    public final String pushTokenType;
    public final String tokenIdentity;

    public AnonymousRegistrationParameters(String pushToken, String pushTokenType) {
        this.pushToken = pushToken;
        this.pushTokenType = pushTokenType;
        // Always null here, so an instance only equals parameters whose identity is also null.
        this.tokenIdentity = null;
    }

    @Override
    public final String getPushToken() {
        return pushToken;
    }

    @Override
    public final String getPushTokenType() {
        return pushTokenType;
    }

    @Override
    public final String getTokenIdentity() {
        return tokenIdentity;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the abstract getters, so another RegistrationParameters subclass with
        // matching values counts as equal; whether it returns true for the reverse comparison
        // depends on that subclass's own equals.
        if (o instanceof RegistrationParameters) {
            RegistrationParameters other = (RegistrationParameters) o;
            if (this.pushToken == null ? other.getPushToken() == null : this.pushToken.equals(other.getPushToken())) {
                if (this.pushTokenType == null ? other.getPushTokenType() == null : this.pushTokenType.equals(other.getPushTokenType())) {
                    if (this.tokenIdentity == null ? other.getTokenIdentity() == null : this.tokenIdentity.equals(other.getTokenIdentity())) {
                        return true;
                    }
                }
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each step XORs in one field's hash and multiplies by 1000003, with a null field adding
        // 0; int overflow simply wraps, and since identity is always null the last XOR adds
        // nothing.
        int h1 = ((pushToken == null ? 0 : pushToken.hashCode()) ^ 1000003) * 1000003;
        int hashCode = pushTokenType == null ? 0 : pushTokenType.hashCode();
        return (h1 ^ hashCode) * 1000003 ^ (tokenIdentity == null ? 0 : tokenIdentity.hashCode());
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("AnonymousRegistrationParameters{");
        sb.append("pushToken=").append(pushToken);
        sb.append(", pushTokenType=").append(pushTokenType);
        sb.append(", tokenIdentity=");
        return sb.append(tokenIdentity).append("}").toString();
    }
}
