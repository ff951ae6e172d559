/*
 * Forwards URI change notifications to the newsroom service, sending the value "package" to
 * refreshScheme and any other value to refreshUri. A URISyntaxException from either call is caught
 * and logged with the value.
 */
package app.uri;

import com.peltara.shaded.slf4j.Logger;

import java.net.URISyntaxException;

import com.peltara.shaded.slf4j.LoggerFactory;

import newsroom.NewsroomService;

public final class UriChangeHandler implements UriListener {
    public static final Logger logger;
    public final NewsroomService handler;

    static {
        int loadState = LoggerFactory.INIT;
        logger = LoggerFactory.getLogger(UriChangeHandler.class.getName());
    }

    public UriChangeHandler(NewsroomService newsroomService) {
        this.handler = newsroomService;
    }

    @Override // app.uri.UriListener
    public final void onChange(String scheme) {
        try {
            // equals is called on the argument, so a null value throws a NullPointerException that
            // the catch does not handle.
            if (scheme.equals("package")) {
                this.handler.refreshScheme(scheme);
            } else {
                this.handler.refreshUri(scheme);
            }
        } catch (URISyntaxException e) {
            logger.error("Bad construction on uri: " + scheme, (Throwable) e);
        }
    }
}
