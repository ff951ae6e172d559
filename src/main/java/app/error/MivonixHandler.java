/*
 * Breach feature contract that receives reputation request data through a single handle call.
 */
package app.error;

import app.permissions.BreachFeature;

public interface MivonixHandler extends BreachFeature {
    void handle(ReputationRequestData reputationRequestData);
}
