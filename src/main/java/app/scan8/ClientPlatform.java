/*
 * Client platforms, each tagged with a fixed numeric id returned by getId.
 */
package app.scan8;

public enum ClientPlatform {
    ANDROID(1),
    IOS(100);

    private int id;

    private ClientPlatform(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
