/*
 * ArrayList of strings under its own type name, adding no fields or methods.
 */
package app.privacy.advisor;

import java.util.ArrayList;

public final class PackageNameListI extends ArrayList<String> {}
