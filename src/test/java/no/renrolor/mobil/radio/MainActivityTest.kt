package no.renrolor.mobil.radio

import android.view.View
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val app = RadioAppRule()

    @Test
    fun `the launch starts koin and shows the bottom navigation`() {
        // Robolectric creates the Application from the manifest before the test body runs. Koin is
        // already started before any activity exists.
        assertTrue(RuntimeEnvironment.getApplication() is RadioApplication)
        assertTrue(GlobalContext.getOrNull() != null)

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        assertEquals(View.VISIBLE, activity.binding.bottomNavigationView.visibility)
        // isShown also needs every ancestor to be visible, which is stronger than the visibility
        // check above.
        assertTrue(activity.binding.bottomNavigationView.isShown)
        assertTrue(activity.currentInsetTypes.isNotEmpty())
    }
}
