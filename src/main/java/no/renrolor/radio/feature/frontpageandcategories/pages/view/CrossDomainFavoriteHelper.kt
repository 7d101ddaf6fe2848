/*
 * Adds and removes favorites for cross-domain plugs through MyContentRepository, and keeps a
 * record of the outcome for this instance. Each public method first checks that the user is logged
 * in and that favoriteLink is non-blank. It then picks a private handler by targetSourceMedium.
 * Each handler calls the repository; on DataResult.Success it replaces the entry for that link in
 * the favorite-state flow and returns a SectionEvent.Message, otherwise a SectionEvent.Error.
 * Removal reads that flow first to find the delete link, so an add made earlier through the same
 * instance can supply the link later used to remove.
 */
package no.renrolor.radio.feature.frontpageandcategories.pages.view

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

import no.renrolor.radio.feature.frontpageandcategories.R
import no.renrolor.radio.feature.frontpageandcategories.pages.view.atomic.models.AtomicCrossDomainPlugUiModel
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.CrossDomainPlug
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.FavoriteStateUI
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionEvent
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.TargetSourceMedium
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.repositories.DataResult
import no.renrolor.radio.library.repositories.login.NrkRadioLoginProvider
import no.renrolor.radio.library.repositories.mycontent.MyContentRepository

class CrossDomainFavoriteHelper(
    private val nrkRadioLoginProvider: NrkRadioLoginProvider,
    private val myContentRepository: MyContentRepository
) {

    /**
     * Holds one FavoriteStateUI per favoriteLink changed successfully through this instance, with
     * its delete link, a favorite flag and the change time in epoch milliseconds. It starts empty
     * and only the four private handlers write it, each time as a new list, so collectors of
     * favoriteState see every change.
     */
    private val mutableFavoriteState = MutableStateFlow<@JvmSuppressWildcards List<FavoriteStateUI>>(emptyList())
    val favoriteState: StateFlow<List<FavoriteStateUI>> = mutableFavoriteState

    /**
     * Both checks must pass before any network call. A logged-out user, a blank favoriteLink or a
     * targetSourceMedium other than Nrkno or Tv returns the generic add error. For Nrkno a null
     * deleteFavoriteLink is passed on as an empty string, while Tv takes its delete link from the
     * server response instead.
     */
    suspend fun onAddCrossDomainFavorite(plug: AtomicCrossDomainPlugUiModel): SectionEvent {
        if (nrkRadioLoginProvider.isUserLoggedIn() && plug.favoriteLink.isNotBlank()) {
            return when (plug.targetSourceMedium) {
                TargetSourceMedium.Nrkno -> onAddFavouriteNRKno(
                    plug.favoriteLink,
                    plug.deleteFavoriteLink ?: "",
                    plug.navigation
                )
                TargetSourceMedium.Tv -> onAddFavouriteTV(plug.favoriteLink, plug.navigation)
                else -> SectionEvent.Error(R.string.error_adding_favorite)
            }
        }
        return SectionEvent.Error(R.string.error_adding_favorite)
    }

    suspend fun onRemoveCrossDomainFavorite(plug: AtomicCrossDomainPlugUiModel): SectionEvent {
        if (nrkRadioLoginProvider.isUserLoggedIn() && plug.favoriteLink.isNotBlank()) {
            // The delete link recorded in state wins over the one on the plug. For example, a plug
            // whose deleteFavoriteLink is null, but which was added via Tv earlier through this
            // instance, still resolves here to the href returned by that add.
            val deleteLink = favoriteState.value.find { it.favoriteLink == plug.favoriteLink }?.deleteLink ?: plug.deleteFavoriteLink
            // With no delete link from either source the removal stops with the generic error,
            // before any repository call.
            if (deleteLink.isNullOrBlank()) {
                return SectionEvent.Error(R.string.error_removing_favorite)
            }
            return when (plug.targetSourceMedium) {
                TargetSourceMedium.Nrkno -> onRemoveFavouriteNRKno(plug.favoriteLink, deleteLink, plug.navigation)
                TargetSourceMedium.Tv -> onRemoveFavouriteTV(plug.favoriteLink, deleteLink, plug.navigation)
                else -> SectionEvent.Error(R.string.error_removing_favorite)
            }
        }
        return SectionEvent.Error(R.string.error_removing_favorite)
    }

    /**
     * Same flow as the AtomicCrossDomainPlugUiModel overload, reading the same fields from a
     * CrossDomainPlug; a rule changed in one overload has to be changed in the other as well.
     */
    suspend fun onAddCrossDomainFavorite(plug: CrossDomainPlug): SectionEvent {
        if (nrkRadioLoginProvider.isUserLoggedIn() && plug.favoriteLink.isNotBlank()) {
            return when (plug.targetSourceMedium) {
                TargetSourceMedium.Nrkno -> onAddFavouriteNRKno(
                    plug.favoriteLink,
                    plug.deleteFavoriteLink ?: "",
                    plug.navigation
                )

                TargetSourceMedium.Tv -> onAddFavouriteTV(plug.favoriteLink, plug.navigation)
                else -> SectionEvent.Error(R.string.error_adding_favorite)
            }
        }
        return SectionEvent.Error(R.string.error_adding_favorite)
    }

    /**
     * Mirrors the AtomicCrossDomainPlugUiModel removal overload, including the lookup of the
     * delete link in favoriteState before falling back to the plug's own value.
     */
    suspend fun onRemoveCrossDomainFavorite(plug: CrossDomainPlug): SectionEvent {
        if (nrkRadioLoginProvider.isUserLoggedIn() && plug.favoriteLink.isNotBlank()) {
            val deleteLink = favoriteState.value.find { it.favoriteLink == plug.favoriteLink }?.deleteLink ?: plug.deleteFavoriteLink
            if (deleteLink.isNullOrBlank()) {
                return SectionEvent.Error(R.string.error_removing_favorite)
            }
            return when (plug.targetSourceMedium) {
                TargetSourceMedium.Nrkno -> onRemoveFavouriteNRKno(
                    plug.favoriteLink,
                    deleteLink,
                    plug.navigation
                )

                TargetSourceMedium.Tv -> onRemoveFavouriteTV(plug.favoriteLink, deleteLink, plug.navigation)
                else -> SectionEvent.Error(R.string.error_removing_favorite)
            }
        }
        return SectionEvent.Error(R.string.error_removing_favorite)
    }

    /**
     * Only the result type is checked: any non-Success result becomes the target-specific add
     * error and leaves the state unchanged.
     */
    private suspend fun onAddFavouriteNRKno(link: String, deleteLink: String, navigation: Navigation): SectionEvent {
        return when (myContentRepository.postNRKnoFavorite(link)) {
            is DataResult.Success -> {
                // Filtering out the old entry before appending keeps at most one entry per link. A
                // repeated add replaces the entry instead of duplicating it, and the newest entry
                // moves to the end of the list.
                mutableFavoriteState.update { list ->
                    (list.filter { it.favoriteLink != link } + FavoriteStateUI(
                        link,
                        deleteLink,
                        true,
                        System.currentTimeMillis()
                    ))
                }
                SectionEvent.Message(
                    R.string.success_adding_favorite_nrkno,
                    navigation = navigation
                )
            }
            else -> SectionEvent.Error(R.string.error_adding_favorite_nrkno)
        }
    }

    /**
     * Unlike the Nrkno path, the delete link is read from the successful response's
     * links.deleteFavourite.href, which a later removal prefers over the plug's value.
     */
    private suspend fun onAddFavouriteTV(link: String, navigation: Navigation): SectionEvent {
        return when (val result = myContentRepository.putNRKTvFavorite(link)) {
            is DataResult.Success -> {
                mutableFavoriteState.update { list ->
                    (list.filter { it.favoriteLink != link } + FavoriteStateUI(
                        link,
                        result.data.links.deleteFavourite.href,
                        true,
                        System.currentTimeMillis()
                    ))
                }
                SectionEvent.Message(
                    R.string.success_adding_favorite_tv,
                    navigation = navigation
                )
            }
            else -> SectionEvent.Error(R.string.error_adding_favorite_tv)
        }
    }

    /**
     * Removal calls postNRKnoFavorite with the delete link as its argument. On success the entry
     * is kept with its flag set to false rather than dropped, so state still holds the delete link
     * and the change time.
     */
    private suspend fun onRemoveFavouriteNRKno(link: String, deleteLink: String, navigation: Navigation): SectionEvent {
        return when (myContentRepository.postNRKnoFavorite(deleteLink)) {
            is DataResult.Success -> {
                mutableFavoriteState.update { list ->
                    (list.filter { it.favoriteLink != link } + FavoriteStateUI(
                        link,
                        deleteLink,
                        false,
                        System.currentTimeMillis()
                    ))
                }
                SectionEvent.Message(
                    R.string.success_removing_favorite_nrkno,
                    navigation = navigation
                )
            }
            else -> SectionEvent.Error(R.string.error_removing_favorite_nrkno)
        }
    }

    /**
     * Tv removal calls deleteNRKTvFavorite with the resolved delete link. Like the Nrkno removal,
     * on success it records a false entry for the link instead of removing it from the list.
     */
    private suspend fun onRemoveFavouriteTV(link: String, deleteLink: String, navigation: Navigation): SectionEvent {
        return when (myContentRepository.deleteNRKTvFavorite(deleteLink)) {
            is DataResult.Success -> {
                mutableFavoriteState.update { list ->
                    (list.filter { it.favoriteLink != link } + FavoriteStateUI(
                        link,
                        deleteLink,
                        false,
                        System.currentTimeMillis()
                    ))
                }
                SectionEvent.Message(
                    R.string.success_removing_favorite_tv,
                    navigation = navigation
                )
            }
            else -> SectionEvent.Error(R.string.error_removing_favorite_tv)
        }
    }
}
