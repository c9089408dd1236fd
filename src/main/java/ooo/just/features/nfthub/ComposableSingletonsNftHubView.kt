/*
 * Holds composable lambdas that render NftHubContent with fixed sample data: the value 123f, three
 * user-level items and three sport collections. In the user-level items only the first entry
 * passes false as its last argument, and all three reuse the beginner drawable. In the collections
 * every entry passes 1500f as its second number and the same "#00842" text. The two filled lambdas
 * differ only in the collection figures and change strings, and in the fourth and fifth arguments,
 * which are both false in one and both true in the other. Both pass null and false after those
 * flags, along with five empty callbacks.
 */
package ooo.just.features.nfthub

import androidx.compose.runtime.Composable
import ooo.just.common.R
import ooo.just.composeui.items.UserLevelItems
import ooo.just.domain.entities.nft.CollectionEntity
import ooo.just.domain.entities.nft.SportCollection

/**
 * Each property here is initialized once, when the object is first used, so callers receive the
 * same lambda instance every time.
 */
object ComposableSingletonsNftHubView {
    // Sample NFT hub content with both flags off
    internal val `lambda$-953098333`: @Composable () -> Unit = {
        val list = listOf(
            UserLevelItems(R.string.beginner, R.drawable.ic_level_beginner, false),
            UserLevelItems(R.string.amateur, R.drawable.ic_level_beginner, true),
            UserLevelItems(R.string.fan, R.drawable.ic_level_beginner, true)
        )
        val list1 = listOf(
            CollectionEntity(SportCollection.BASEBALL_CAP, 4000f, 1500f, "+30", "#00842"),
            CollectionEntity(SportCollection.JACKET, 6000f, 1500f, "+15%", "#00842"),
            CollectionEntity(SportCollection.SNEAKERS, 8500f, 1500f, "+10%", "#00842")
        )
        NftHubContent(
            123f,
            list,
            list1,
            false,
            false,
            null,
            false,
            {},
            {},
            {},
            {},
            {},
        )
    }

    // Sample NFT hub content with both flags on
    internal val `lambda$1915465130`: @Composable () -> Unit = {
        val list = listOf(
            UserLevelItems(R.string.beginner, R.drawable.ic_level_beginner, false),
            UserLevelItems(R.string.amateur, R.drawable.ic_level_beginner, true),
            UserLevelItems(R.string.fan, R.drawable.ic_level_beginner, true)
        )
        val list1 = listOf(
            CollectionEntity(SportCollection.BASEBALL_CAP, 5000f, 1500f, "+1", "#00842"),
            CollectionEntity(SportCollection.JACKET, 7000f, 1500f, "+5", "#00842"),
            CollectionEntity(SportCollection.SNEAKERS, 9000f, 1500f, "+1%", "#00842")
        )
        NftHubContent(
            123f,
            list,
            list1,
            true,
            true,
            null,
            false,
            {},
            {},
            {},
            {},
            {},
        )
    }

    /**
     * Empty composable content, so invoking it emits no UI.
     */
    internal val `lambda$377994133`: @Composable () -> Unit = {}

    /**
     * A second, separate empty lambda with the same behaviour as the one above.
     */
    internal val `lambda$191895501`: @Composable () -> Unit = {}
}
