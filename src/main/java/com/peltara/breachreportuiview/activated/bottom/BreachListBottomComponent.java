/*
 * Declares one entry point that injects the members of a BreachListBottomHolder.
 */
package com.peltara.breachreportuiview.activated.bottom;

public interface BreachListBottomComponent {

    void inject(BreachListBottomHolder holder);
}
