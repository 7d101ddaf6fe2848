package no.renrolor.radio.feature.program.viewmodel.model

/** The "see more" row that stands for the timestamps not shown in the older page's info list. */
class CollapsedTimeStamp
