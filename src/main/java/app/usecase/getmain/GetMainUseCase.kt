/*
 * Builds the main screen's start state: always a success, carrying the device language, which is
 * read anew on each execute.
 */
package app.usecase.getmain

import app.model.Language
import app.repository.LanguageRepository

/** What the main screen needs when it opens: the device's language. */
class GetMainUseCase(private val languageRepository: LanguageRepository) {
    fun execute(): GetMainResult = GetMainResult.GetMainSuccess(languageRepository.language())
}

sealed class GetMainResult {
    data class GetMainSuccess(val language: Language) : GetMainResult()
}
