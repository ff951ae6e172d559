package digest;

import app.assets.Asset;
import app.assets.Finding;
import com.google.common.base.Function;

/**
 * Pairs each finding with the asset it was reported for.
 */
public final class DigestKeyFunction implements Function<Finding, DigestKey<Asset, Finding>> {
    public final Asset asset;

    public DigestKeyFunction(Asset asset) {
        this.asset = asset;
    }

    @Override
    public DigestKey<Asset, Finding> apply(Finding finding) {
        return new DigestKey<>(asset, finding);
    }
}
