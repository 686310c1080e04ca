package app.base

import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** A state flow that starts from the value saved under [key], or [initial], and saves each new value there. */
fun <T> SavedStateHandle.getMutableStateFlow(scope: CoroutineScope, key: String, initial: T): MutableStateFlow<T> =
    MutableStateFlow(get<T>(key) ?: initial).also { flow ->
        scope.launch { flow.collect { set(key, it) } }
    }
