/*
 * Serves two pairs of fixed item lists through the ItemCatalog overrides. Each override picks the
 * longer list of its pair when attSimGroup.isEnabled() returns true and the shorter one otherwise.
 * The check runs on every call, so a change in the group's state shows up on the next call.
 */
package app.items

import features.FeatureGroup

class HelpItemsProvider(val attSimGroup: FeatureGroup) : ItemCatalog {

    val compactItems: List<FreeFeatureItem> = listOf(
        FreeFeatureItem.DataRenriTiaItem.ITEM,
        FreeFeatureItem.DeviceSecurityAlertsItem.ITEM,
        FreeFeatureItem.DeviceScanItem.ITEM
    )

    /**
     * Holds every compactItems entry in the same relative order, with three further items inserted
     * after the first.
     */
    val expandedItems: List<FreeFeatureItem> = listOf(
        FreeFeatureItem.DataRenriTiaItem.ITEM,
        FreeFeatureItem.SpamCallBlockingItem.ITEM,
        FreeFeatureItem.PersonalBlockListItem.ITEM,
        FreeFeatureItem.BlockEmailTextsItem.ITEM,
        FreeFeatureItem.DeviceSecurityAlertsItem.ITEM,
        FreeFeatureItem.DeviceScanItem.ITEM
    )

    val compactActions: ArrayList<ItemBase> = arrayListOf(
        ItemBase.PriteNoItem.ITEM,
        ItemBase.SocialMediaItem.ITEM,
        ItemBase.PasswordManagerItem.ITEM,
        ItemBase.LostWalletItem.ITEM,
        ItemBase.WifiProtectionItem.ITEM,
        ItemBase.SafeBrowsingItem.ITEM,
        ItemBase.SolmeTiaItem.ITEM,
    )

    /**
     * Matches compactActions except that CallerIdItem is added as the fourth entry.
     */
    val expandedActions: ArrayList<ItemBase> = arrayListOf(
        ItemBase.PriteNoItem.ITEM,
        ItemBase.SocialMediaItem.ITEM,
        ItemBase.PasswordManagerItem.ITEM,
        ItemBase.CallerIdItem.ITEM,
        ItemBase.LostWalletItem.ITEM,
        ItemBase.WifiProtectionItem.ITEM,
        ItemBase.SafeBrowsingItem.ITEM,
        ItemBase.SolmeTiaItem.ITEM,
    )

    /**
     * Returns the stored ArrayList itself rather than a copy, so a caller that changes it also
     * changes what later calls return.
     */
    override fun getItems(): ArrayList<ItemBase> {
        return if (attSimGroup.isEnabled()) expandedActions else compactActions
    }

    override fun getFreeItems(): List<FreeFeatureItem> =
        if (attSimGroup.isEnabled()) expandedItems else compactItems
}
