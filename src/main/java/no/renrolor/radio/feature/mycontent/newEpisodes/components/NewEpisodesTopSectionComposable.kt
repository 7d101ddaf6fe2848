/*
 * Renders the top strip of the new-episodes view: a favourite-level picker that takes the free
 * width, next to a fixed-width reorder button. Both children read from one TopSection, and the
 * picker also gets the reorder button's sort order so its labels follow the current direction.
 * User actions leave only through the two callbacks, so the labels, the selected index and the
 * button animation change only when a new TopSection is passed back in.
 */
package no.renrolor.radio.feature.mycontent.newEpisodes.components

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.unit.dp
import no.renrolor.radio.style.composable.modifiers.buttonWord

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition

import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.feature.mycontent.newEpisodes.model.FavouriteLevel
import no.renrolor.radio.feature.mycontent.newEpisodes.model.FavouriteLevelAlternative
import no.renrolor.radio.feature.mycontent.newEpisodes.model.FavouriteLevelSelector
import no.renrolor.radio.feature.mycontent.newEpisodes.model.ReorderButton
import no.renrolor.radio.feature.mycontent.newEpisodes.model.SortOrder
import no.renrolor.radio.feature.mycontent.newEpisodes.model.TopSection
import no.renrolor.radio.style.composable.components.NrkRaisedButton
import no.renrolor.radio.style.composable.theme.NrkTheme

@Composable
fun NewEpisodesTopSectionComposable(
    contentUi: TopSection,
    onFavouriteLevelSelected: (FavouriteLevelAlternative) -> Unit,
    onEpisodesReorderClick: () -> Unit
) {
    // height(IntrinsicSize.Min) sizes the row to its children's minimum intrinsic height, so the
    // picker's fillMaxHeight and the button share one height; background comes before padding, so
    // the 24dp bottom gap is also coloured.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(NrkTheme.colors.medium)
            .height(IntrinsicSize.Min)
            .padding(
                bottom = 24.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        Spacer(modifier = Modifier.width(16.dp))

        // weight(1f) gives the picker all width left after the three spacers (16 + 8 + 16 = 40dp)
        // and the 48dp button.
        FavouriteLevelPicker(
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f),
            order = contentUi.reorderButton.sortOrder,
            selector = contentUi.favouriteLevelSelector,
            onFavouriteLevelSelected = onFavouriteLevelSelected
        )

        Spacer(modifier = Modifier.width(8.dp))

        ReorderButton(
            modifier = Modifier
                .buttonWord(stringResource(R.string.button_word_reorder))
                .height(IntrinsicSize.Min)
                .width(48.dp),
            button = contentUi.reorderButton,
            onReorderClick = { onEpisodesReorderClick() }
        )

        Spacer(modifier = Modifier.width(16.dp))
    }
}

/**
 * Turns each alternative into a label chosen by sort order, and turns the picker's returned index
 * back into the matching alternative.
 */
@Composable
private fun FavouriteLevelPicker(
    modifier: Modifier = Modifier,
    order: SortOrder,
    selector: FavouriteLevelSelector,
    onFavouriteLevelSelected: (FavouriteLevelAlternative) -> Unit,
) {
    // Labels keep the order of favouriteLevelAlternatives, so picker index i stands for
    // alternative i. The when is used as a value, so it must cover every FavouriteLevel, and a new
    // enum value will not compile until it gets a label here.
    val availableAlternatives = if (order == SortOrder.Descending) {
        selector.favouriteLevelAlternatives.map {
            when (it.favouriteLevel) {
                FavouriteLevel.FAVOURITES_WITH_PUSH_NOTIFICATION -> stringResource(R.string.new_episodes_favourite_level_notification_picker_asc)
                FavouriteLevel.MANUAL_FAVOURITES -> stringResource(R.string.new_episodes_favourite_level_manual_picker_asc)
                FavouriteLevel.CONSUMED_FAVOURITES -> stringResource(R.string.new_episodes_favourite_level_consumed_picker_asc)
            }
        }
    } else {
        selector.favouriteLevelAlternatives.map {
            when (it.favouriteLevel) {
                FavouriteLevel.FAVOURITES_WITH_PUSH_NOTIFICATION -> stringResource(R.string.new_episodes_favourite_level_notification_picker_desc)
                FavouriteLevel.MANUAL_FAVOURITES -> stringResource(R.string.new_episodes_favourite_level_manual_picker_desc)
                FavouriteLevel.CONSUMED_FAVOURITES -> stringResource(R.string.new_episodes_favourite_level_consumed_picker_desc)
            }
        }
    }

    // The remember keys rebuild the selection lambda only when the selector or the callback
    // changes. The lookup expects an index inside the list: with three alternatives, index 2 gives
    // the third one.
    NewEpisodesFavouriteLevelPickerComposable(
        modifier = modifier,
        selectedAlternativeIndex = selector.selectedIndex,
        alternatives = availableAlternatives,
        onAlternativeSelected = remember(selector, onFavouriteLevelSelected) { { index -> onFavouriteLevelSelected(selector.favouriteLevelAlternatives[index]) } },
    )
}

@Composable
private fun ReorderButton(
    modifier: Modifier = Modifier,
    button: ReorderButton,
    onReorderClick: () -> Unit
) {
    // The composition loads from the asset asynchronously, so its value stays null at first and
    // the animation draws nothing until it is ready.
    val lottieComposition = rememberLottieComposition(spec = LottieCompositionSpec.Asset("lottie_animations/reorder.json"))
    // Descending targets progress 0 (first frame) and any other order targets 1 (last frame);
    // switching order plays the animation forward or backward over 800 ms.
    val animationState = animateFloatAsState(targetValue = if (button.sortOrder == SortOrder.Descending) 0f else 1f, animationSpec = tween(800))
    // This text becomes the button's only accessibility description, because clearAndSetSemantics
    // below drops the semantics of the animation inside it.
    val accessibility = if (button.sortOrder == SortOrder.Descending) {
        stringResource(R.string.new_episodes_reorder_button_desc_text)
    } else {
        stringResource(R.string.new_episodes_reorder_button_asc_text)
    }

    NrkRaisedButton(
        modifier = modifier.clearAndSetSemantics { this.contentDescription = accessibility },
        PaddingValues(4.dp),
        onClick = { onReorderClick() }
    ) {
        // Progress is passed as a lambda, so the animated value is read only while the animation
        // draws rather than in this function's body.
        LottieAnimation(
            composition = lottieComposition.value,
            progress = { animationState.value },
            modifier = Modifier.fillMaxSize()
        )
    }
}
