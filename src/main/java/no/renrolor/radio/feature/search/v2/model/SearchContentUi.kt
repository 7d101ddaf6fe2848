/*
 * The state of the search content: loading, a loaded Searches result, or an error of a given type.
 */
package no.renrolor.radio.feature.search.v2.model

sealed interface SearchContentUi {

  object Loading : SearchContentUi

  data class Search(val search: Searches) : SearchContentUi {
  }

  data class SearchError(val errorType: Type) : SearchContentUi {
    enum class Type { General }
  }
}
