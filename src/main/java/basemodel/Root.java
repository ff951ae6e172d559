/*
 * Empty base class that Middle, and through it Leaf, extends.
 */
package basemodel;

public class Root {}
