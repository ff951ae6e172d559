package app.reflect3;

import app.reflect.TypeUtils;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Represents a generic type {@code T}. Clients create an empty anonymous subclass, for example
 * {@code new TypeToken2<List<String>>() {}}, so the type argument can be read at runtime.
 */
public class TypeToken2<T> {

  public final Class<? super T> rawType;
  public final Type type;

  /** Cached hash code of {@link #type}. */
  public final int hash;

  /**
   * Constructs a new type literal. Derives represented class from type parameter.
   *
   * <p>Clients create an empty anonymous subclass. Doing so embeds the type parameter in the
   * anonymous class's type hierarchy so we can reconstitute it at runtime despite erasure.
   */
  public TypeToken2() {

    // type version of T
    final Type superclass;
    // Only a class extending TypeToken2 directly with a type argument passes; its first type
    // argument is T.
    if ((superclass = getClass().getGenericSuperclass()) instanceof ParameterizedType
            && ((ParameterizedType) superclass).getRawType() == TypeToken2.class) {
      this.type = TypeUtils.canonicalize(((ParameterizedType) superclass).getActualTypeArguments()[0]);
    }

    // direct subclass without a type argument
    else if (superclass == TypeToken2.class) {
      // Reached by new TypeToken2() {} with no type argument, since the superclass is then the
      // plain class.
      throw new IllegalStateException(
          "TypeToken must be created with a type argument: new TypeToken<...>() {}; "
              + "When using code shrinkers (ProGuard, R8, ...) make sure that generic signatures are preserved.");
    }

    // unsupported version
    else {
      // Deeper subclasses land here, as does a plain new TypeToken2<...>() without braces, whose
      // superclass is Object.
      throw new IllegalStateException("Must only create direct subclasses of TypeToken");
    }

    this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
    // Hash is fixed at construction from the canonical type, the same field equals compares.
    this.hash = this.type.hashCode();
  }

  /** Constructs a new type literal for an explicit type. */
  public TypeToken2(Type type) {

    // Must be non-null
    type.getClass();

    // A null type throws NullPointerException from the getClass call above before canonicalizing.
    this.type = TypeUtils.canonicalize(type);
    this.rawType = (Class<? super T>) TypeUtils.getRawType(this.type);
    this.hash = this.type.hashCode();
  }

  /** Compares the enclosed {@code Type} for equality with another */
  @Override
  public final boolean equals(Object o) {
    // Instances of different subclasses compare by type alone, so two anonymous tokens for
    // List<String> are equal.
    if (o instanceof TypeToken2) {
      TypeToken2<?> that = (TypeToken2<?>) o;
      return TypeUtils.typesEqual(this.type, that.type);
    } else {
      return false;
    }
  }

  @Override
  public final int hashCode() {
    return this.hash;
  }

  /** Resolves the underlying {@code Type} instance to a string representation */
  @Override
  public final String toString() {
    return TypeUtils.typeToString(type);
  }
}
