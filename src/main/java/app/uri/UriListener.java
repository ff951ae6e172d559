/*
 * Callback that receives a changed URI or scheme string.
 */
package app.uri;

public interface UriListener {
    void onChange(String uri);
}
