package no.renrolor.radio.feature.playercontroller.metadataview.newsatom.viewmodel

internal data class NewsAtomProgressModel(val atoms: List<NewsAtomItemProgress>)
