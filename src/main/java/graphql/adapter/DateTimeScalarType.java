/*
 * Custom GraphQL scalar named DateTime that passes null as its second argument and records its
 * Kotlin type as kotlin.String.
 */
package graphql.adapter;

/** Custom scalar type for DateTime */
public final class DateTimeScalarType extends CustomScalarType {
    public final String kotlinType;
    public DateTimeScalarType(){
        super("DateTime", null);
        kotlinType = "kotlin.String";
    }
}
