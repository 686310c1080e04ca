/*
 * Maps each Language from the source flow to a Boolean telling whether its code contains "ja",
 * wrapping the downstream collector so values are forwarded as they arrive.
 */
package app.fragment.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.Language

class LanguageJaFlow(val source: Flow<Language>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(JaLanguageCollector(collector))
    }

    class JaLanguageCollector(val collector: FlowCollector<Boolean>) :
        FlowCollector<Language> {
        override suspend fun emit(value: Language) {
            collector.emit(value.code.contains("ja"))
        }
    }
}
