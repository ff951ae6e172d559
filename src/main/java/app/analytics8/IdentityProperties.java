/*
 * Exposes four string values through getters named first to fourth.
 */
package app.analytics8;

public interface IdentityProperties {
    String getFirstValue();

    String getSecondValue();

    String getThirdValue();

    String getFourthValue();
}
