/*
 * Keeps a reference to the current fragment activity by listening to the application's activity
 * lifecycle. It turns each Navigation it gets into one of four things: a fragment transaction, a
 * bottom sheet, an outside intent or a player call. The player navigation handler sees every
 * navigation first and can claim it. Screen navigations read the activity at call time and do
 * nothing while none is held, whereas player calls still run. Live playback from a past time plays
 * the channel first and seeks only once the player reports a live position for it.
 */
package no.renrolor.mobil.radio.navigation

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.commit
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import no.renrolor.mobil.radio.R
import no.renrolor.radio.feature.frontpageandcategories.category.CategoryFragment
import no.renrolor.radio.feature.frontpageandcategories.pages.view.frontpage.FrontPageFragment
import no.renrolor.radio.feature.frontpageandcategories.pages.view.model.SectionsPlugsAdapterItem
import no.renrolor.radio.feature.frontpageandcategories.pages.view.onesectionfrontpage.SeeAllFragment
import no.renrolor.radio.feature.contentmenu.download.MyContentDownloadsDeleteFragment
import no.renrolor.radio.feature.contentmenu.link.LinkMenuFragment
import no.renrolor.radio.feature.contentmenu.mycontent.MyContentContextMenuFragment
import no.renrolor.radio.feature.mycontent.mypage.view.MyPageFragment
import no.renrolor.radio.feature.playercontroller.playersheet.PlayerNavigationHandler
import no.renrolor.radio.feature.radioguide.RadioGuideFragment
import no.renrolor.radio.feature.user.loginteaser.LoginTeaserFragment
import no.renrolor.radio.feature.search.v2.SearchComposableFragment
import no.renrolor.radio.feature.program.ProgramNavigationArguments
import no.renrolor.radio.feature.program.v2.ProgramFragment
import no.renrolor.radio.library.navigation.CategoryNavigation
import no.renrolor.radio.library.navigation.ChannelNavigation
import no.renrolor.radio.library.navigation.DownloadedPodcastEpisodeMenuNavigation
import no.renrolor.radio.library.navigation.DownloadsSeasonMenuNavigation
import no.renrolor.radio.library.navigation.DownloadsSeriesMenuNavigation
import no.renrolor.radio.library.navigation.EpisodeNavigation
import no.renrolor.radio.library.navigation.FavouriteMenuNavigation
import no.renrolor.radio.library.navigation.ExternalBrowserNavigation
import no.renrolor.radio.library.navigation.LinkMenuNavigation
import no.renrolor.radio.library.navigation.MyContentDownloadsDeleteAllMenuNavigation
import no.renrolor.radio.library.navigation.MyContentDownloadsDeleteEpisodeMenuNavigation
import no.renrolor.radio.library.navigation.MyContentDownloadsDeleteSeasonMenuNavigation
import no.renrolor.radio.library.navigation.MyContentDownloadsDeleteSeriesMenuNavigation
import no.renrolor.radio.library.navigation.NavigateShare
import no.renrolor.radio.library.navigation.Navigation
import no.renrolor.radio.library.navigation.NavigationMenuFrontPage
import no.renrolor.radio.library.navigation.NavigationMenuMyPage
import no.renrolor.radio.library.navigation.NavigationMenuSearch
import no.renrolor.radio.library.navigation.NavigationRadioGuide
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.library.navigation.PlayableNavigation
import no.renrolor.radio.library.navigation.PlayableLiveDateTimeNavigation
import no.renrolor.radio.library.navigation.PlayableNewsAtomNavigation
import no.renrolor.radio.library.navigation.PlayableToggleNavigation
import no.renrolor.radio.library.navigation.PodCastEpisodeNavigation
import no.renrolor.radio.library.navigation.SeeAllNavigation
import no.renrolor.radio.library.navigation.ShowLoginTeaserNavigation
import no.renrolor.radio.library.navigation.SingleProgramNavigation
import no.renrolor.radio.library.playerinterface.PlayerController
import no.renrolor.radio.library.playerinterface.PlayerEvents
import no.renrolor.radio.library.playerinterface.models.LivePositionEvent
import timber.log.Timber

/**
 * Carries out the app's navigations in the activity on screen: screens go into its main fragment
 * container (the tabs' roots without back stack, the others on it), media to the player. Navigations
 * whose screens are not in the app are logged.
 */
class MainNavigationService(
    application: Application,
    private val playerController: Lazy<PlayerController>,
    private val playerEvents: Lazy<PlayerEvents>,
    private val playerNavigationHandler: PlayerNavigationHandler,
) : NavigationService {

    /**
     * The FragmentActivity last created or resumed. It is null before any such activity, or after
     * that very activity is destroyed.
     */
    private var activity: FragmentActivity? = null

    /**
     * The callbacks are not unregistered here, so the service follows activities for as long as
     * the application lives.
     */
    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // Activities that are not FragmentActivity are ignored and leave the current reference
            // in place.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                (activity as? FragmentActivity)?.let { this@MainNavigationService.activity = it }
            }

            // The identity check matters on back navigation: when B is closed over A, A is resumed
            // (and set here) before B is destroyed, so clearing without the check would drop A.
            override fun onActivityDestroyed(activity: Activity) {
                if (this@MainNavigationService.activity === activity) this@MainNavigationService.activity = null
            }

            override fun onActivityStarted(activity: Activity) = Unit
            // Setting it again on resume brings back an earlier activity when the user returns to
            // it, since that activity is not created anew.
            override fun onActivityResumed(activity: Activity) {
                (activity as? FragmentActivity)?.let { this@MainNavigationService.activity = it }
            }
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }

    /**
     * Object navigations match by equality and the rest by type checks; anything unmatched falls
     * through to the log in the else branch.
     */
    override fun goTo(navigation: Navigation) {
        // A true result means the player side has handled the navigation, so none of the cases
        // below run.
        if (playerNavigationHandler.goTo(navigation)) return
        when (navigation) {
            // Each tab root is a new fragment every time, shown through showTab, which also clears
            // the back stack.
            NavigationMenuFrontPage -> showTab(FrontPageFragment())
            NavigationMenuMyPage -> showTab(MyPageFragment())
            is LinkMenuNavigation -> activity?.let { LinkMenuFragment.newInstance(navigation).show(it.supportFragmentManager, null) }
            is FavouriteMenuNavigation -> showSheet(MyContentContextMenuFragment.newInstance(navigation))
            is DownloadedPodcastEpisodeMenuNavigation -> showSheet(MyContentContextMenuFragment.newInstance(navigation))
            is DownloadsSeriesMenuNavigation -> showSheet(MyContentDownloadsDeleteFragment.makeDeleteSeriesMenu(navigation.seriesSelfLink, navigation.seriesName))
            is DownloadsSeasonMenuNavigation ->
                showSheet(MyContentDownloadsDeleteFragment.makeDeleteSeasonMenu(navigation.seriesSelfLink, navigation.seasonHalLink, navigation.seasonTitle))
            is MyContentDownloadsDeleteEpisodeMenuNavigation ->
                showSheet(MyContentDownloadsDeleteFragment.makeDeleteEpisodeMenu(navigation.episodeId, navigation.episodeTitle, navigation.seriesTitle))
            is MyContentDownloadsDeleteSeriesMenuNavigation ->
                showSheet(MyContentDownloadsDeleteFragment.makeDeleteSeriesMenu(navigation.seriesLink, navigation.seriesTitle))
            is MyContentDownloadsDeleteSeasonMenuNavigation ->
                showSheet(MyContentDownloadsDeleteFragment.makeDeleteSeasonMenu(navigation.seriesLink, navigation.seasonLink, navigation.seasonTitle))
            // The delete-all menu needs no argument from the navigation.
            MyContentDownloadsDeleteAllMenuNavigation -> showSheet(MyContentDownloadsDeleteFragment.makeDeleteAllContentMenu())
            // Search is a tab like the front page and my page, so it also clears the back stack.
            NavigationMenuSearch -> showTab(SearchComposableFragment())
            is CategoryNavigation -> show(
                CategoryFragment.newInstance(
                    CategoryFragment.CategoryArguments(
                        categoryId = navigation.categoryId,
                        title = navigation.title,
                        categoryPageLink = "radio/pages/${navigation.categoryId}",
                    ),
                ),
            )
            is SeeAllNavigation -> show(SeeAllFragment.newInstance(navigation.section as SectionsPlugsAdapterItem))
            is ExternalBrowserNavigation -> activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(navigation.url)))
            is ChannelNavigation -> playerController.value.play(navigation.id)
            is PlayableNavigation -> playerController.value.play(navigation.id, navigation.forceStartPosition?.div(1000))
            is PlayableToggleNavigation -> if (playerEvents.value.currentMediaId == navigation.id) {
                // The media asked for is already current, so the tap toggles it instead of
                // starting it over.
                playerController.value.togglePlayPause(navigation.id)
            } else {
                // Other media starts playing, with the initial position scaled down by 1000 as for
                // PlayableNavigation; a null position stays null.
                playerController.value.play(navigation.id, navigation.initialPlayPosition?.div(1000))
            }
            is PlayableNewsAtomNavigation -> playerController.value.playPlaylist(navigation.playlist)
            is NavigationRadioGuide -> show(RadioGuideFragment.newInstance(navigation.channelName, navigation.programId))
            is PlayableLiveDateTimeNavigation -> playLiveFrom(navigation)
            is ShowLoginTeaserNavigation -> activity?.let {
                // Unlike the other sheets, the login teaser is added under its own tag, so it can
                // be found in the fragment manager by that tag.
                LoginTeaserFragment.newInstance(navigation.message).show(it.supportFragmentManager, LoginTeaserFragment.TAG)
            }
            is EpisodeNavigation -> show(ProgramFragment.newInstance(ProgramNavigationArguments.ProgramArgument(navigation.halLink)))
            is SingleProgramNavigation -> show(ProgramFragment.newInstance(ProgramNavigationArguments.ProgramArgument(navigation.halLink)))
            is PodCastEpisodeNavigation -> show(ProgramFragment.newInstance(ProgramNavigationArguments.PodcastEpisodeArgument(navigation.halLink)))
            is NavigateShare -> activity?.startActivity(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, navigation.shareLink).putExtra(Intent.EXTRA_SUBJECT, navigation.subject),
                    null,
                ),
            )
            else -> Timber.i("No screen in the app for $navigation yet")
        }
    }

    /** Plays the channel, then goes back in its live buffer to the time asked for. */
    private fun playLiveFrom(navigation: PlayableLiveDateTimeNavigation) {
        // Playback starts before any seek, since the live position awaited below comes only from
        // the player.
        playerController.value.play(navigation.channelId)
        // Measured once, here, from the Date asked for: a time ten minutes ago gives 600,000.
        val behindLiveMs = System.currentTimeMillis() - navigation.atDateTime.time
        // Tied to the activity's lifecycle. With no activity held nothing is launched and the
        // channel just plays from live; if the activity is destroyed, the wait is cancelled.
        activity?.lifecycleScope?.launch {
            // Events from media played before are skipped; the first live position seen while the
            // channel is current is taken.
            val live = playerEvents.value.positionEvent.filterIsInstance<LivePositionEvent>().first { playerEvents.value.currentMediaId == navigation.channelId }
            // The target lies that far back from the buffer's end: a buffer of 3,600,000 with
            // 600,000 behind seeks to 3,000,000. A time older than the whole buffer clamps to 0,
            // its start.
            playerController.value.seek((live.liveBufferDuration - behindLiveMs).coerceAtLeast(0))
        }
    }

    private fun showTab(fragment: Fragment) {
        // Without an activity the tab switch is dropped.
        val activity = activity ?: return
        val fragmentManager = activity.supportFragmentManager
        // A null name with the inclusive flag pops every back-stack entry, so back does not return
        // to screens of the previous tab.
        fragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        // Replaced without addToBackStack, so the tab root itself is never popped. Both the pop
        // and this commit are queued on the fragment manager and run in this order.
        fragmentManager.commit { replace(R.id.fragmentMenuMainContainer, fragment) }
    }

    /**
     * Sheets are added with no tag, and nothing is shown while no activity is held.
     */
    private fun showSheet(sheet: DialogFragment) {
        activity?.let { sheet.show(it.supportFragmentManager, null) }
    }

    /**
     * Other screens replace the container's content and go on the back stack, so back returns to
     * the screen before.
     */
    private fun show(fragment: Fragment) {
        val activity = activity ?: return
        activity.supportFragmentManager.commit {
            replace(R.id.fragmentMenuMainContainer, fragment)
            addToBackStack(null)
        }
    }
}
