/*
 * Shows the programme page as Compose content inside a fragment. The view model is built from the
 * ProgramNavigationArguments that newInstance stores under ARGUMENTS. onCreateView wires the
 * screen's callbacks to that view model, the navigation service and the parent back stack. The
 * composition renders ProgramScreen from two view model state flows and also handles navigation
 * events in the fragment itself. onStart and onStop forward to the view model.
 */
package no.renrolor.radio.feature.program.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import no.renrolor.radio.feature.program.ProgramNavigationArguments
import no.renrolor.radio.feature.program.v2.composable.ProgramScreen
import no.renrolor.radio.feature.program.v2.composable.ProgramScreenActions
import no.renrolor.radio.feature.program.v2.model.ProgramEvent
import no.renrolor.radio.feature.program.v2.viewmodel.ProgramComposableViewModel
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.style.composable.theme.NrkComposableTheme
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

/** The programme and episode page, opened with its [ProgramNavigationArguments]. */
class ProgramFragment : Fragment() {

    /**
     * The view model is resolved lazily on first access, so requireArguments throws if the
     * fragment was not made through newInstance. The cast fails if the stored value has another
     * type.
     */
    private val viewModel: ProgramComposableViewModel by viewModel {
        parametersOf(requireArguments().getSerializable(ARGUMENTS) as ProgramNavigationArguments)
    }
    private val navigationService: NavigationService by inject()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply {
            // The actions are built once per created view, outside setContent, so every
            // recomposition passes the same callbacks.
            val actions = ProgramScreenActions(
                onNavigate = navigationService::goTo,
                onBack = { parentFragmentManager.popBackStack() },
                onRetry = viewModel::refresh,
                onDownloadClick = viewModel::onDownloadClick,
                onTimestampClick = viewModel::onTimestampClick,
                onTimestampLongPress = { item, episode ->
                    viewModel.onTimestampLongPress(item, episode.episodeTitle, episode.description, episode.image)
                },
                onConfirmDownload = { event ->
                    if (event == ProgramEvent.ConfirmRoamingDownloadEvent) viewModel.allowRoamingDownload() else viewModel.allowMeteredDownload()
                },
                onEventConsumed = viewModel::onEventConsumed,
            )
            setContent {
                NrkComposableTheme {
                    val state by viewModel.programState.collectAsState()
                    val events by viewModel.programEventState.collectAsState()
                    ProgramScreen(state, events, actions)
                    // Only the first navigation event is acted on per composition. The effect is
                    // keyed on that event, so it runs once per distinct event and marks the event
                    // consumed before navigating.
                    events.filterIsInstance<ProgramEvent.NavigationEvent>().firstOrNull()?.let { event ->
                        LaunchedEffect(event) {
                            viewModel.onEventConsumed(event)
                            navigationService.goTo(event.navigation)
                        }
                    }
                }
            }
        }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        viewModel.onStop()
        super.onStop()
    }

    companion object {
        private const val ARGUMENTS = "programArguments"

        fun newInstance(arguments: ProgramNavigationArguments) = ProgramFragment().apply {
            this.arguments = bundleOf(ARGUMENTS to arguments)
        }
    }
}
