/*
 * Fills a LazyListScope from ProtectPasswordsState, using a browse layout while searchQuery is
 * empty and a search layout otherwise. Browsing shows an optional favorites section followed by
 * every account, and searching shows searchAccountList or a no-match row. Each section is a title
 * item, a top item, its rows and a bottom item, all with fixed string keys, and each row gets
 * onItemClick.
 */
package app.passwords

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import app.ui2.Dimens
import app.ui2.addBottomItem
import app.ui2.addDefaultBottomItem
import app.ui2.addTopItem

class PasswordListBuilder(
    private val state: ProtectPasswordsState,
    private val onItemClick: (String) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyListScope: LazyListScope) {
        with(state) {
            // An empty allAccountList leaves the list empty, so neither layout is shown, even when
            // a query is set.
            if (allAccountList.isNotEmpty()) {
                // Only an empty string selects browse mode; a query of a single space is not empty
                // and goes to the search branch.
                if (searchQuery.isEmpty()) {
                    run {
                        val list = allAccountList
                        with(lazyListScope) {

                            // Favorites are a filtered copy, and those accounts appear again in
                            // the all section below, so each favorite is listed twice. For
                            // example, 5 accounts with 2 favorites emit 2 favorite rows plus 5
                            // rows and 6 framing items, 13 items in all.
                            val favList = list.filter { it.isFavorite }
                            // The whole favorites section, title and framing included, is skipped
                            // when no account is a favorite.
                            if (favList.isNotEmpty()) {
                                item(
                                    key = "ManagePasswordScreenFavoritesTitle",
                                    content = ManagePasswordScreenContent.favoritesTitle,
                                )
                                addTopItem("ManagePasswordScreenFavoriteItemTop")
                                // Row keys come from IndexedItemMapper over favList only when
                                // FavoriteItemKeyProvider is non-null; otherwise key is null and
                                // rows are keyed by position.
                                items(
                                    count = favList.size,
                                    key =
                                        FavoriteItemKeyProvider?.let { keyProvider ->
                                            IndexedItemMapper(
                                                favList,
                                                keyProvider,
                                            )
                                        },
                                    contentType =
                                        ListIndexMapper(
                                            favList,
                                            NullResultFunction.INSTANCE,
                                        ),
                                    itemContent =
                                        c1.a_2(
                                            true,
                                            -632812321,
                                            ManagePasswordFavoritesItems(
                                                favList,
                                                onItemClick,
                                            ),
                                        ),
                                )
                                // Favorites end with an explicitly padded bottom item, while the
                                // all section uses addDefaultBottomItem instead.
                                addBottomItem(
                                    modifier = Modifier.padding(bottom = Dimens.listBottomPadding),
                                    key = "ManagePasswordScreenFavoriteItemBottom",
                                )
                            }
                            // The all title is emitted whenever browsing, even when no favorites
                            // section precedes it.
                            item(
                                key = "ManagePasswordScreenAllTitle",
                                content = ManagePasswordScreenContent.allTitle,
                            )
                            addTopItem("ManagePasswordScreenAllItemTop")
                            // Rows cover the unfiltered list in its given order, using the same
                            // key and content-type pattern as the favorites rows.
                            items(
                                count = list.size,
                                key = ManagePasswordKeyProvider.INSTANCE?.let { IndexedItemMapper2(list, it) },
                                contentType = IndexedItemMapper3(list, NullLambda.instance),
                                itemContent = c1.a_2(
                                    true,
                                    -632812321,
                                    ManagePasswordItemContent(list, onItemClick),
                                ),
                            )
                            addDefaultBottomItem("ManagePasswordScreenAllItemBottom")
                        }
                    }
                } else {
                    // The builder shows searchAccountList as it stands and never filters it by
                    // searchQuery.
                    with(lazyListScope) {
                        item(
                            key = "ManagePasswordScreenSearchTitle",
                            content = ManagePasswordScreenContent.searchResultTitle,
                        )
                        addTopItem("ManagePasswordScreenSearchItemTop")
                        // With an empty result list a single unkeyed no-match item replaces the
                        // rows, but the title, top and bottom items are still emitted.
                        if (searchAccountList.isNotEmpty()) {
                            items(
                                count = searchAccountList.size,
                                key =
                                    SearchItemKeyFunction.INSTANCE?.let { IndexedListMapper(searchAccountList, it) },
                                contentType =
                                    ItemMapper(
                                        searchAccountList,
                                        NullResultLambda.INSTANCE,
                                    ),
                                itemContent =
                                    c1.a_2(
                                        true,
                                        -632812321,
                                        SearchItemsRenderer(searchAccountList, onItemClick),
                                    ),
                            )
                        } else {
                            item(content = ManagePasswordScreenContent.noMatchFound)
                        }
                        addBottomItem(
                            modifier = Modifier.padding(bottom = Dimens.listBottomPadding),
                            key = "ManagePasswordScreenSearchItemBottom",
                        )
                    }
                }
            }
        }
    }
}
