/*
 * Holds a key alias plus organizational-unit and common-name strings that describe a certificate,
 * built either from three strings or from a JSON object.
 */
package app.crypto2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Simple configuration object holding certificate key alias and subject builder data.
 */
public final class CertificateInfo {

    public final String alias;
    public final String organizationalUnit;
    public final String commonName;

    public CertificateInfo(String initAlias, String initOrganizationalUnit, String initCommonName) {
        alias = initAlias;
        organizationalUnit = initOrganizationalUnit;
        commonName = initCommonName;
    }

    /**
     * Reads the keys "alias", "ou" and "cn"; malformed text or a missing key makes org.json throw
     * JSONException, so no partly filled object is created.
     */
    public CertificateInfo(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        alias = jsonObject.getString("alias");
        organizationalUnit = jsonObject.getString("ou");
        commonName = jsonObject.getString("cn");
    }

    @Override
    public final String toString() {
        // For alias "k", ou "u", cn "c" the result is {alias: "k", ou: "u" , cn: "c"}, with values
        // inserted as they are.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("alias: \"").append(alias).append("\"");
        builder.append(", ou: \"").append(organizationalUnit).append("\"");
        builder.append(" , cn: \"").append(commonName).append("\"");
        builder.append("}");
        return builder.toString();
    }
}
