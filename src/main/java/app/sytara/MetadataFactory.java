package app.sytara;

import binding.DependencyFactory;

/**
 * One shared instance, and each get() builds a new SytaraSender.
 */
public final class MetadataFactory implements DependencyFactory
{
    public static final MetadataFactory INSTANCE;
    
    static {
        INSTANCE = new MetadataFactory();
    }
    
    @Override
    public final Object get() {
        return new SytaraSender();
    }
}
