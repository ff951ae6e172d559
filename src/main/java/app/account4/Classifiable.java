/*
 * Empty marker interface: implementers gain a type but no methods.
 */
package app.account4;

public interface Classifiable {}
