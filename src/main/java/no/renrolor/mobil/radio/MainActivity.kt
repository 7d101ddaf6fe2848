package no.renrolor.mobil.radio

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.commit
import no.renrolor.mobil.radio.databinding.ActivityMainBinding
import no.renrolor.mobil.radio.mainactivity.defaultSystemUI
import no.renrolor.mobil.radio.mainactivity.windowInsetListener
import no.renrolor.radio.feature.playercontroller.playersheet.view.FullscreenPlayerFragment
import no.renrolor.radio.library.navigation.NavigationMenuFrontPage
import no.renrolor.radio.library.navigation.NavigationMenuMyPage
import no.renrolor.radio.library.navigation.NavigationService
import org.koin.android.ext.android.inject

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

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
            true
        }
        if (savedInstanceState == null) {
            navigationService.goTo(NavigationMenuFrontPage)
            supportFragmentManager.commit { replace(R.id.fullscreenPlayerFragment, FullscreenPlayerFragment()) }
        }
    }
}
