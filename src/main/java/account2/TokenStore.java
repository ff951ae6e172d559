/*
 * Getter and setter pair holding one authorization token string.
 */
package account2;

public interface TokenStore
{

    public String getToken();

    public void setToken(String authorizationToken);

}
