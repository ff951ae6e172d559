/*
 * Empty extension of BreachFeature that declares no members of its own.
 */
package app.error;

import app.permissions.BreachFeature;

public interface MivonixListener extends BreachFeature {
}
