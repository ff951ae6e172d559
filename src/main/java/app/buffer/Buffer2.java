/*
 * An empty public class with no members beyond the implicit default constructor.
 */
package app.buffer;

public class Buffer2 {}
