package app.newsroom2;

import com.peltara.shaded.slf4j.Logger;

import java.net.URI;
import java.net.URISyntaxException;

import com.peltara.shaded.slf4j.LoggerFactory;
import app.uri.UriListener;
import newsroom.NewsroomService;

/**
 * UriListener which calls refreshScheme or refreshUri on NewsroomService
 * 
 */
public abstract class NewsroomChangeListener implements UriListener
{
    public static final Logger logger = LoggerFactory.getLogger(NewsroomChangeListener.class.getName());

    public NewsroomService service = null;

    /**
     * @return the scheme  this particular NewsroomChangeListener is handling.
     */
    public abstract String getScheme2();

    /**
     * Notify the NewsroomService to refresh the data for this scheme
     * 
     * @param prefix is the matched prefix. This could be the same as the scheme.
     */
    @Override
    public final void onChange(String prefix)
    {
        // service must be assigned before any change arrives. A null prefix throws
        // NullPointerException at prefix.equals.
        if (service == null)
        {
            String msg = "NewsroomChangeListener.onChange() " + prefix + " NewsroomService was never initialized";
            throw new IllegalStateException(msg);
        }
        try
        {
            // tell NewsroomService we need to refresh the specified scheme
            if (prefix.equals(getScheme2()))
            {
                service.refreshScheme(prefix);
            }

            // tell NewsroomService we need to refresh the specified URI
            else
            {
                // URI.create throws IllegalArgumentException on bad syntax; the catch below logs
                // it and drops the change.
                URI uri = URI.create(prefix);
                String scheme = uri.getScheme();
                // URIs of other schemes, or with no scheme, are ignored without logging.
                if (scheme != null && scheme.equals(getScheme2()))
                {
                    service.refreshUri(prefix);
                }
            }
        }
        catch (URISyntaxException | IllegalArgumentException urise)
        {
            logger.error("Bad construction on uri: " + prefix, urise);
        }
    }
}
