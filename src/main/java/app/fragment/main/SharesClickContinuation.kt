/*
 * Runs the shares button click as a two-parameter coroutine body that calls executeShareImages
 * with itself as the continuation. label records the step: 0 means the body has not started, and 1
 * means it is waiting on the share call. When that call suspends, the body returns the suspension
 * marker, and a later resume enters at label 1.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fragment.main

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope

@DebugMetadata(c = "jp.velralor.fourcropper.fragment.main.MainFragmentViewModel\$onSharesButtonClick\$1", f = "MainFragmentViewModel.kt", l = [189], m = "invokeSuspend")
internal class SharesClickContinuation(
    private val viewModel: MainFragmentViewModel,
    completion: Continuation<Any?>?

) : SuspendLambda(2, completion), Function2<CoroutineScope, Continuation<Any?>, Any?> {
    var label = 0

    override operator fun invoke(
        p1: CoroutineScope, p2: Continuation<Any?>
    ) : Any? {
        return (create(p1, p2) as SharesClickContinuation).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any {
        val coroutine_suspended: Any
        coroutine_suspended = COROUTINE_SUSPENDED
        // At label 1 only the result of the share call is checked. Any other nonzero label means
        // resume came before invoke, and it throws.
        if (label != 0) {
            if (label == 1) {
                result.throwOnFailure()
            } else {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
        } else
        {
            result.throwOnFailure()
            // label is set before the call so that a later resume, immediate or deferred, lands in
            // the label 1 branch.
            label = 1
            if (viewModel.executeShareImages(this) == coroutine_suspended)
            {
                return coroutine_suspended
            }
        }
        // Both paths end in Unit, and the value returned by executeShareImages is not used.
        return Unit
    }

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        return SharesClickContinuation(viewModel, completion as Continuation<Any?>)
    }
}
