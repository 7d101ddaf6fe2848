package no.renrolor.radio.feature.program.viewmodel.model

object CollapsedTimeStamp
