/*
 * Holds the lists an image loader draws on: interceptors, Mapper and FileKeyFunction entries each
 * paired with a Class, Fetcher.Factory entries paired with a Class, and FetcherFactory
 * transformations. The registry only stores what it is given. Builder takes a registry, loads each
 * of its five lists into its own ArrayList through e0_2.q0, and lets callers append mapper and
 * decoder pairs.
 */
package image.loader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;

import app.account.key.Fetcher;
import app.cache2.Fetcher.FetcherFactory;
import app.file.FileKeyFunction;
import app.uri2.Mapper;
import image.intercept.Interceptor;
import app.util.iter.e0_2;

/**
 * A collection of components that an {@link ImageLoaderComponents} uses to fulfill an {@link app.imagerequest.ImageRequest}.
 *
 */
public final class ComponentRegistry {
    public final List<Interceptor> interceptors;
    public final List<kotlin.Pair<Mapper<? extends Object, ?>, Class<? extends Object>>> mappers;
    public final List<kotlin.Pair<FileKeyFunction<? extends Object>, Class<? extends Object>>> fetchers;
    public final List<kotlin.Pair<Fetcher.Factory<? extends Object>, Class<? extends Object>>> decoders;
    public final List<FetcherFactory> transformations;

    public ComponentRegistry(List<? extends Interceptor> interceptors,
                             List<? extends kotlin.Pair<? extends Mapper<? extends Object, ?>, ? extends Class<? extends Object>>> mappers,
                             List<? extends kotlin.Pair<? extends FileKeyFunction<? extends Object>, ? extends Class<? extends Object>>> fetchers,
                             List<? extends kotlin.Pair<? extends Fetcher.Factory<? extends Object>, ? extends Class<? extends Object>>> decoders,
                             List<? extends FetcherFactory> transformations) {
        // Each cast changes only the static type. The field refers to the very list object the
        // caller passed, so later changes the caller makes to that list show up in the registry.
        this.interceptors = (List<Interceptor>)interceptors;
        this.mappers = (List<kotlin.Pair<Mapper<? extends Object,?>, Class<? extends Object>>>)(List)mappers;
        this.fetchers = (List<kotlin.Pair<FileKeyFunction<? extends Object>, Class<? extends Object>>>)(List)fetchers;
        this.decoders = (List<kotlin.Pair<Fetcher.Factory<? extends Object>, Class<? extends Object>>>)(List)decoders;
        this.transformations = (List<FetcherFactory>)transformations;
    }

    /**
     * Gives a registry whose five lists are all Kotlin's shared EmptyList.
     */
    public ComponentRegistry() {
        this(EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE, EmptyList.INSTANCE);
    }

    /**
     * Mutable copies of the lists of a {@link ComponentRegistry}.
     */
    public static final class Builder {
        /**
         * Raw ArrayLists, so nothing checks element types when entries are added; the registry's
         * typed fields expect Interceptor, Kotlin Pair and FetcherFactory entries as declared
         * above.
         */
        public final ArrayList interceptors;
        public final ArrayList mappers;
        public final ArrayList fetchers;
        public final ArrayList decoders;
        public final ArrayList transformations;

        public Builder(ComponentRegistry registry) {
            this.interceptors = e0_2.q0((Collection)registry.interceptors);
            this.mappers = e0_2.q0((Collection)registry.mappers);
            this.fetchers = e0_2.q0((Collection)registry.fetchers);
            this.decoders = e0_2.q0((Collection)registry.decoders);
            this.transformations = e0_2.q0((Collection)registry.transformations);
        }

        /**
         * Appends after any existing decoders, so earlier entries keep their place in list order;
         * the key and its Class are stored together as one Kotlin Pair.
         */
        public final void addDecoder(Fetcher.Factory key, Class type) {
            this.decoders.add(new kotlin.Pair<Fetcher.Factory<? extends Object>, Class<? extends Object>>(key, type));
        }

        public final void addMapper(Mapper key, Class type) {
            this.mappers.add(new kotlin.Pair<Mapper<? extends Object, ?>, Class<? extends Object>>(key, type));
        }
    }
}
