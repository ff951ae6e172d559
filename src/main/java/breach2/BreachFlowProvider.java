package breach2;

import vt0.m1_2;

/**
 * Single accessor for the breach flow object.
 */
public interface BreachFlowProvider {
    m1_2 getFlow();
}
