/*
 * Hosts the app's main window. It inflates the main layout, installs inset handling and the
 * default system UI, and routes bottom navigation taps to NavigationService. A back press is first
 * offered to the fragment in the main container, if that fragment is an OnBackFragment, and falls
 * through to default handling otherwise. Reselecting a tab clears the fragment back stack. Only a
 * first start, not a recreation, opens the front page and places the fullscreen player.
 */
package no.renrolor.mobil.radio

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import no.renrolor.mobil.radio.databinding.ActivityMainBinding
import no.renrolor.mobil.radio.mainactivity.defaultSystemUI
import no.renrolor.mobil.radio.mainactivity.windowInsetListener
import no.renrolor.radio.feature.playercontroller.playersheet.view.FullscreenPlayerFragment
import no.renrolor.radio.library.navigation.NavigationMenuFrontPage
import no.renrolor.radio.library.navigation.NavigationMenuMyPage
import no.renrolor.radio.library.navigation.NavigationMenuSearch
import no.renrolor.radio.library.navigation.NavigationService
import no.renrolor.radio.style.view.MenuFragment
import no.renrolor.radio.style.view.OnBackFragment
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {

    /**
     * Assigned first thing in onCreate; reading it before then throws.
     */
    lateinit var binding: ActivityMainBinding

    /**
     * Starts as the consumed, empty insets.
     */
    var currentWindowInsets: WindowInsetsCompat = WindowInsetsCompat.CONSUMED

    val currentInsetTypes = mutableSetOf<Int>()

    private val navigationService: NavigationService by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        windowInsetListener()
        defaultSystemUI()
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            if (item.itemId == R.id.navigationMenuFrontPage) navigationService.goTo(NavigationMenuFrontPage)
            if (item.itemId == R.id.navigationMenuMyPage) navigationService.goTo(NavigationMenuMyPage)
            if (item.itemId == R.id.navigationMenuSearch) navigationService.goTo(NavigationMenuSearch)
            // Returning true keeps the tapped item shown as selected, whichever branch ran.
            true
        }
        // The selected tab again: its root is shown again when a screen was on it, else the tab takes the tap.
        binding.bottomNavigationView.setOnItemReselectedListener {
            // With a null name and INCLUSIVE, every back stack entry is popped. The result is
            // false when the stack was already empty, which picks the second branch below.
            val shownAgain = supportFragmentManager.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            val tab = supportFragmentManager.findFragmentById(R.id.fragmentMenuMainContainer) as? MenuFragment
            if (shownAgain) tab?.refreshAlreadyAddedFragment() else tab?.onMenuItemClickedTwice()
        }
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val shown = supportFragmentManager.findFragmentById(R.id.fragmentMenuMainContainer)
                if ((shown as? OnBackFragment)?.onBackHandled() == true) return
                // Disabled around the re-dispatch so that this callback does not receive the same
                // press again and loop. It is enabled again for the next press.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
        // Skipped on recreation, when the fragment manager restores the screens itself, so they
        // are not added twice.
        if (savedInstanceState == null) {
            navigationService.goTo(NavigationMenuFrontPage)
            supportFragmentManager.commit { replace(R.id.fullscreenPlayerFragment, FullscreenPlayerFragment()) }
        }
    }
}
