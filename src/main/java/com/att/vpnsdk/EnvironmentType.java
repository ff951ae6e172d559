/*
 * Selectable environments PROD, DEV and QA, declared as plain constants.
 */
package com.att.vpnsdk;

public enum EnvironmentType {
    PROD,
    DEV,
    QA
}
