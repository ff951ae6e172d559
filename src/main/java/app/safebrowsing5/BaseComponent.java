/*
 * Abstract base that adds no members to components.Component, so subclasses supply all of them.
 */
package app.safebrowsing5;

public abstract class BaseComponent implements components.Component {
}
