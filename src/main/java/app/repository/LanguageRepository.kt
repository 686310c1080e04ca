/*
 * Wraps the language code of the configuration's first locale, or an empty code when it has none.
 */
package app.repository

import android.content.Context
import androidx.core.os.ConfigurationCompat
import app.model.Language

/** The language the device is set to. */
class LanguageRepository(private val context: Context) {
    fun language(): Language =
        Language(ConfigurationCompat.getLocales(context.resources.configuration)[0]?.language.orEmpty())
}
