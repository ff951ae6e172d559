package app.billing2;

import gz.b_2;

public abstract class Terms {
    @b_2("id") public abstract String getId();
    @b_2("version") public abstract String getVersion();
    @b_2("url") public abstract String getUrl();
    @b_2("content") public abstract String getContent();
}
