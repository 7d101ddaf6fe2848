package no.renrolor.radio.feature.mycontent.mypage.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.frontpageandcategories.pages.view.sections.mycontent.MyContentLoginTeaser
import no.renrolor.radio.feature.mycontent.R
import no.renrolor.radio.feature.mycontent.mypage.composable.MyPageHeaderComposable
import no.renrolor.radio.feature.mycontent.newEpisodes.NewEpisodesPageComposable
import no.renrolor.radio.feature.mycontent.newEpisodes.viewmodel.NewEpisodesViewModel
import no.renrolor.radio.feature.settings.preference.PreferenceSettingsFragment
import no.renrolor.radio.library.navigation.ShowLoginTeaserNavigation
import no.renrolor.radio.style.composable.components.ExpandableStates
import no.renrolor.radio.style.composable.components.rememberExpandableState
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import no.renrolor.radio.style.composable.theme.NrkTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The "my content" tab: its header (title, settings) over the new episodes of the user's
 * favourites, or the login teaser for a user who is not logged in.
 */
class MyPageFragment : Fragment() {

    private val newEpisodesViewModel: NewEpisodesViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            setContent {
                NrkComposableTheme {
                    Surface(color = NrkTheme.colors.medium, contentColor = NrkTheme.colors.contrastLight) {
                        val listState = rememberLazyListState()
                        val scope = rememberCoroutineScope()
                        Column {
                            MyPageHeaderComposable(
                                title = stringResource(R.string.my_content),
                                expandableState = rememberExpandableState(64.dp, 168.dp, ExpandableStates.Expanded),
                                onSettingsClick = ::openSettings,
                                onTitleClicked = { scope.launch { listState.animateScrollToItem(0) } },
                            )
                            if (newEpisodesViewModel.isUserLoggedIn()) {
                                NewEpisodesPageComposable(newEpisodesViewModel, listState)
                            } else {
                                MyContentLoginTeaser(
                                    modifier = Modifier.padding(16.dp),
                                    onLoginClick = { newEpisodesViewModel.goTo(ShowLoginTeaserNavigation(R.string.login_teaser_message)) },
                                )
                            }
                        }
                    }
                }
            }
        }

    private fun openSettings() {
        parentFragmentManager.commit {
            replace(id, PreferenceSettingsFragment())
            addToBackStack(null)
        }
    }
}
