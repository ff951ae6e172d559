/*
 * Settings-update callback that builds a SkuInfo from the incoming value through the injected
 * mapper and writes its account type and sku into the builder.
 */
package premium.provisioning;

import account2.AccountSettingsValue;
import account2.SettingsUpdateCallback;

import app.features.FeaturesRepository;

import functions.PairMapper;

public final class SkuStateApplier implements SettingsUpdateCallback {
    public final PairMapper<String, FeaturesRepository, SkuInfo> mResolver;
    public final FeaturesRepository mAccountInfo;

    public SkuStateApplier(PairMapper<String, FeaturesRepository, SkuInfo> skuInfo, FeaturesRepository params) {
        this.mResolver = skuInfo;
        this.mAccountInfo = params;
    }

    @Override
    public void onSettingsUpdated(AccountSettingsValue.ValueBuilder callback, String settingsValue) {
        // Both builder fields come from the same SkuInfo, so the stored account type always
        // matches the stored sku.
        SkuInfo skuInfo = this.mResolver.map(settingsValue, this.mAccountInfo);
        callback.accountType = skuInfo.getPremiumState();
        callback.sku = skuInfo.sku;
    }
}
