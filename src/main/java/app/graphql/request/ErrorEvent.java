/*
 * Event carrying a failure; it has no id, so getId returns null.
 */
package app.graphql.request;

public final class ErrorEvent implements Event2 {

    public final Throwable error;

    public ErrorEvent(Exception exc) {
        this.error = exc;
    }

    @Override
    public String getId() {
        return null;
    }
}
