/*
 * Empty interface marked deprecated; it declares no methods or constants.
 */
package app.deviceadmin2;

@Deprecated
public interface LegacyAdminApi {
}
