/*
 * Asset assertion that carries only the fixed label it passes to its parent constructor.
 */
package app.assets;

public final class DuplicatePackageAsset extends AssetAssertion {

    public DuplicatePackageAsset() {
        super("duplicate_package_asset");
    }

}
