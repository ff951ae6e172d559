/*
 * resolve hands the context to the inherited create and returns its result, with no added checks
 * or caching.
 */
package app.dragdrop.adapter;

import definitions.BeanDefinition;

public final class DragTargetAdapter<T> extends InstanceFactory<T>
{
    public DragTargetAdapter( BeanDefinition aFactory ) { super(aFactory); };

    @Override
    public final T resolve( ResolutionContext aContext ) { return super.create(aContext); }
}
