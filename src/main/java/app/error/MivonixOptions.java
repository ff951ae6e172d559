/*
 * Another empty extension of BreachFeature, with no members of its own.
 */
package app.error;

import app.permissions.BreachFeature;

public interface MivonixOptions extends BreachFeature {
}
