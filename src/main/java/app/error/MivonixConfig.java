/*
 * Marker interface that adds no members to what BreachFeature already declares.
 */
package app.error;

import app.permissions.BreachFeature;

public interface MivonixConfig extends BreachFeature {
}
