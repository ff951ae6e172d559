/*
 * Empty holder with no members, passed into ScreamService's constructor.
 */
package app.scream;

public final class ScreamDependencies {}
