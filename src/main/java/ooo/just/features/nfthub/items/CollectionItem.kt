/*
 * Renders one NFT collection as a fixed-width card made of a column of private composables: an
 * item picture with its id and SAP overlay, a stat label with its upgrade text, a progress bar
 * with a numeric SAP readout, and a button wired to the caller's click handler. CollectionItem
 * only unpacks CollectionEntity fields and passes each helper what it needs. The private helpers
 * hold no remembered state and rebuild everything from their arguments on each composition. Each
 * helper picks its artwork, label or colours with an exhaustive when over SportCollection, so a
 * new enum value must be handled in all three helpers before the file compiles.
 */
package ooo.just.features.nfthub.items

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import ooo.just.common.R
import ooo.just.composeui.ui.JustTheme
import ooo.just.composeui.ui.justTypography
import ooo.just.domain.entities.nft.CollectionEntity
import ooo.just.domain.entities.nft.SportCollection

/**
 * Card item showing a collection
 * @param collectionEntity - information about NFT collection
 * @param onClick - click handler
 */
@Composable
fun CollectionItem(collectionEntity: CollectionEntity, onClick: () -> Unit) {
    // Padding comes before width, so the 12dp start padding sits outside the fixed 192dp card
    // width.
    Card(
        Modifier.padding(start = 12.dp, top = 16.dp, bottom = 16.dp).width(192.dp),
        RoundedCornerShape(15.dp),
        backgroundColor = JustTheme.colors.primary,
        elevation = 3.dp
    ) {
        // ShowProgressStatus emits two siblings, a bar and a readout, and this Column stacks both
        // of them directly.
        Column {
            // The image overlay gets only sapForItem; the current sap is used only by the progress
            // section.
            ImageStatus(
                collectionEntity.sportCollection,
                collectionEntity.sapForItem,
                collectionEntity.idImage
            )
            ShowUpgradeInfo(collectionEntity.sportCollection, collectionEntity.infoUpgrade)
            ShowProgressStatus(
                collectionEntity.sportCollection,
                collectionEntity.sap,
                collectionEntity.sapForItem
            )
            // R here is the imported common resource class, and the lambda only forwards to the
            // caller's handler.
            LockButton(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp),
                R.string.got_it,
                onClick = { onClick() }
            )
        }
    }
}

@Composable
private fun ImageStatus(collection: SportCollection, sapForItem: Float, idImage: String) {
    Box(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp)
            .size(width = 160.dp, height = 150.dp).fillMaxWidth(0.85f),
        contentAlignment = Alignment.TopStart
    ) {
        // Item artwork comes from the feature module's own resources, hence the fully qualified R.
        // The icons and strings elsewhere in this file use the imported common R.
        val itemRes = when (collection) {
            SportCollection.BASEBALL_CAP -> ooo.just.features.nfthub.R.drawable.item_baseball_cap
            SportCollection.JACKET -> ooo.just.features.nfthub.R.drawable.item_jacket
            SportCollection.SNEAKERS -> ooo.just.features.nfthub.R.drawable.item_sneakers
        }
        // The picture is declared first so the id text and SapDisplay declared after it draw on
        // top of it. fillMaxSize stretches the picture over the whole box.
        Image(
            painter = painterResource(itemRes),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center).fillMaxSize()
                .clip(RoundedCornerShape(15.dp))
        )
        Text(
            text = idImage,
            modifier = Modifier.align(Alignment.TopEnd).padding(top = 10.dp, end = 10.dp),
            color = JustTheme.colors.primary,
            fontSize = 12.sp,
            style = justTypography.body2
        )
        SapDisplay(
            sapForItem,
            Modifier.align(Alignment.BottomEnd).padding(bottom = 5.dp)
        )
    }
}

@Composable
private fun ShowUpgradeInfo(collection: SportCollection, infoUpgrade: String) {
    // Picks an icon and label pair per collection, e.g. JACKET yields the fire icon with the
    // efficiency label.
    val (iconRes, labelRes) = when (collection) {
        SportCollection.BASEBALL_CAP -> R.drawable.ic_stats_timer to R.string.endurance
        SportCollection.JACKET -> R.drawable.ic_stats_fire to R.string.efficiency
        SportCollection.SNEAKERS -> R.drawable.ic_stats_kpi to R.string.kpi
    }
    // The Box pins the icon-and-label row to the start and the infoUpgrade value to the end of the
    // same line.
    Box(
        Modifier.fillMaxWidth().padding(start = 16.dp, top = 10.dp, end = 16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(Modifier.align(Alignment.CenterStart), verticalAlignment = Alignment.CenterVertically) {
            Image(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(20.dp)
            )
            Text(
                text = stringResource(labelRes),
                Modifier.padding(start = 6.dp),
                fontSize = 11.sp,
                letterSpacing = 0.5.sp,
                style = justTypography.body2
            )
        }
        Text(
            text = infoUpgrade,
            Modifier.align(Alignment.CenterEnd),
            fontSize = 13.sp,
            fontWeight = FontWeight.Bold,
            style = justTypography.body2
        )
    }
}

@Composable
private fun ShowProgressStatus(collection: SportCollection, sap: Float, sapForItem: Float) {
    // Only the fill colour depends on the collection; the track colour is cardOutline in every
    // branch.
    val (color1, color2) = when (collection) {
        SportCollection.BASEBALL_CAP -> JustTheme.colors.circleBlue to JustTheme.colors.cardOutline
        SportCollection.JACKET -> JustTheme.colors.orangeText to JustTheme.colors.cardOutline
        SportCollection.SNEAKERS -> JustTheme.colors.circleRed to JustTheme.colors.cardOutline
    }
    // This is the filled fraction, capped at 1. For example, 5.45 / 8.89 ≈ 0.61 fills about 61%,
    // and 10 / 8 = 1.25 is cut to 1. A zero sapForItem with a positive sap gives Infinity, which
    // the cap also turns into 1.
    val progress = (sap / sapForItem).let { if (it >= 1f) 1f else it }
    Box(
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp).fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // The full-width track is drawn first. Box stacks its children, so the fill declared next
        // paints over the track from the start edge.
        Spacer(Modifier.fillMaxWidth().height(6.dp).background(color2, RoundedCornerShape(15.dp)))
        Spacer(
            modifier = Modifier
                .fillMaxWidth(progress)
                .height(6.dp).background(color1, RoundedCornerShape(15.dp))
        )
    }
    // This Row is a sibling of the bar's Box, so it becomes the next row in CollectionItem's
    // Column.
    Row(
        Modifier.padding(start = 16.dp, end = 16.dp, bottom = 5.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The text uses Float's default string form without rounding, so values of 5.45 and 8F
        // show as "5.45 / 8.0".
        Text(
            text = "$sap / $sapForItem",
            Modifier.padding(end = 6.dp),
            fontSize = 13.sp,
            style = justTypography.body2
        )
        Image(
            painter = painterResource(R.drawable.ic_sap_small),
            contentDescription = null,
            modifier = Modifier.size(20.dp)
        )
    }
}

/**
 * Each preview renders one collection, so together they exercise every when branch; the trailing
 * empty lambda is the onClick handler.
 */
@Preview(showBackground = true, backgroundColor = 0xF5F5F8)
@Composable
private fun CollectionItemBaseballPreview() {
    JustTheme {
        CollectionItem(
            CollectionEntity(
                SportCollection.BASEBALL_CAP, 5.45F, 8.89F,
                "+1470SAP", "B3L.a-001"
            )
        ) {}
    }
}

@Preview(showBackground = true, backgroundColor = 0xF5F5F8)
@Composable
private fun CollectionItemJacketPreview() {
    JustTheme {
        CollectionItem(
            CollectionEntity(
                SportCollection.JACKET, 3.5F, 8.89F,
                "+500SAP", "B3L.b-001"
            )
        ) {}
    }
}

@Preview(showBackground = true, backgroundColor = 0xF5F5F8)
@Composable
private fun CollectionItemSneakersPreview() {
    JustTheme {
        CollectionItem(
            CollectionEntity(
                SportCollection.SNEAKERS, 2.56F, 8F, "+12SAP", "B3L.c-001"
            )
        ) {}
    }
}
