package no.renrolor.mobil.radio

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.commit
import no.renrolor.mobil.radio.databinding.ActivityMainBinding
import no.renrolor.mobil.radio.mainactivity.defaultSystemUI
import no.renrolor.mobil.radio.mainactivity.windowInsetListener
import no.renrolor.radio.feature.playercontroller.playersheet.view.FullscreenPlayerFragment

class MainActivity : AppCompatActivity() {

    lateinit var binding: ActivityMainBinding

    var currentWindowInsets: WindowInsetsCompat = WindowInsetsCompat.CONSUMED

    val currentInsetTypes = mutableSetOf<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        windowInsetListener()
        defaultSystemUI()
        if (savedInstanceState == null) {
            supportFragmentManager.commit { replace(R.id.fullscreenPlayerFragment, FullscreenPlayerFragment()) }
        }
    }
}
