/*
 * Enumerates the two environment constants, STG and PROD.
 */
package logging3;

public enum Environment2 {
    STG,
    PROD;
}
