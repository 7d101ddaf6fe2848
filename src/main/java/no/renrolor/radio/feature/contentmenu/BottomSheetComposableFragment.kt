package no.renrolor.radio.feature.contentmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** Bundle key of a menu's argument. */
const val CONTEXT_MENU_BUNDLE_ID = "CONTEXT_MENU_BUNDLE_ID"

/** A menu in a bottom sheet, drawn by [MenuSheetContent]. */
abstract class BottomSheetComposableFragment : BottomSheetDialogFragment() {

    @Composable
    abstract fun MenuSheetContent()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(inflater.context).apply { setContent { MenuSheetContent() } }
}
