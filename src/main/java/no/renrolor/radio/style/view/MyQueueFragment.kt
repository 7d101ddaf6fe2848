package no.renrolor.radio.style.view

import androidx.fragment.app.Fragment

/** The "my queue" list; the feature module provides the implementation. */
abstract class MyQueueFragment : Fragment()
