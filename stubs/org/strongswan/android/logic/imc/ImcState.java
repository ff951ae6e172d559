package org.strongswan.android.logic.imc;

/**
 * Stand-in for strongSwan's assessment (IMC) outcome (the strongSwan client library is not served
 * by any registry).
 */
public enum ImcState {
    UNKNOWN,
    BLOCK
}
