package app.push.spi;

/** Empty marker interface. */
public interface Marker {}
