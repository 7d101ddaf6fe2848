/*
 * A bottom sheet that invites the user to log in. Its message comes from the string resource id
 * passed to newInstance, Login asks the view model to start the device-code login, and Cancel
 * dismisses the sheet. While the view is started, it collects the view model's ui state and
 * updates the message and the Login button; a LoggedIn state closes the sheet.
 */
package no.renrolor.radio.feature.user.loginteaser

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import kotlinx.coroutines.launch
import no.renrolor.radio.feature.user.R
import no.renrolor.radio.feature.user.databinding.FragmentLoginTeaserBinding
import org.koin.androidx.viewmodel.ext.android.viewModel

/** Asks the user to log in, with the message it is opened with; login starts the device-code login. */
class LoginTeaserFragment : BottomSheetDialogFragment() {
    /**
     * Null outside the span from onCreateView to onDestroyView, so ui updates that arrive then are
     * dropped rather than touching a destroyed view.
     */
    private var binding: FragmentLoginTeaserBinding? = null
    private val viewModel: LoginTeaserViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentLoginTeaserBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.run {
            buttonCanel.setOnClickListener { dismiss() }
            buttonLogin.setOnClickListener { viewModel.onLoginClick() }
        }
        // repeatOnLifecycle stops collecting when the view stops and collects again on restart.
        // Because ui is a StateFlow, the current state is replayed at once.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { viewModel.ui.collect(::onUiChange) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun onUiChange(ui: LoginTeaserUi) {
        val binding = binding ?: return
        // Login is disabled while a code is shown, so a second request cannot start during
        // polling. It is enabled again for Teaser and Failed.
        binding.buttonLogin.isEnabled = ui !is LoginTeaserUi.Activation
        binding.textViewLoginMessage.text = when (ui) {
            // ARG_MESSAGE holds a string resource id. requireArguments throws when no arguments
            // were set, so create the sheet through newInstance.
            LoginTeaserUi.Teaser -> getString(requireArguments().getInt(ARG_MESSAGE))
            is LoginTeaserUi.Activation -> getString(R.string.login_teaser_activation_code, ui.activationUrl, ui.activationCode)
            LoginTeaserUi.Failed -> getString(R.string.login_teaser_error)
            // Returning dismiss() ends onUiChange before the text is assigned, so the message is
            // left as it was.
            LoginTeaserUi.LoggedIn -> return dismiss()
        }
    }

    companion object {
        const val TAG = "LoginTeaserFragment"
        private const val ARG_MESSAGE = "message"

        /**
         * message must be a string resource id, because it is read back with getString.
         */
        fun newInstance(message: Int) = LoginTeaserFragment().apply { arguments = bundleOf(ARG_MESSAGE to message) }
    }
}
