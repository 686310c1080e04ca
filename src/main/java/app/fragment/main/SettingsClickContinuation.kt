/*
 * Runs the settings button click as a coroutine body that takes two parameters. invoke builds a
 * fresh instance bound to the same view model and runs it at once, and the body navigates from the
 * main screen to settings. It never suspends, so it keeps no label and always returns Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fragment.main

import androidx.navigation.ActionOnlyNavDirections
import jp.velralor.fourcropper.R
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "jp.velralor.fourcropper.fragment.main.MainFragmentViewModel\$onSettingsButtonClick\$1", f = "MainFragmentViewModel.kt", l = [], m = "invokeSuspend")
internal class SettingsClickContinuation(
    private val viewModel: MainFragmentViewModel,
    completion: Continuation<Any?>?

) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    override operator fun invoke(
        p1: CoroutineScope, p2: Continuation<Any?>
    ): Any? {
        // create gives every invocation its own instance; the Unit passed in only starts the body.
        return (create(p1, p2) as SettingsClickContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // A failed start result is rethrown before any navigation happens.
        result.throwOnFailure()
        viewModel.navigate(
            ActionOnlyNavDirections(
                R.id.fragment_main_to_fragment_settings
            )
        )
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SettingsClickContinuation(viewModel, completion as Continuation<Any?>)
    }
}
