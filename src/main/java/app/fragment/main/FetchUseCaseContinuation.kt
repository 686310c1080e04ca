/*
 * Holds the suspended state of executeFetchUseCase: the value it resumed with, a step label and a
 * pending value. On resumption it records these and passes itself back to that method.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.fragment.main

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

@Suppress("EXPOSED_SUPER_CLASS")
class FetchUseCaseContinuation(
    private val viewModel: MainFragmentViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var pendingValue: Any? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        // Sets only the sign bit and keeps the step in the lower bits, e.g. label 1 becomes
        // 0x80000001.
        label = label or Integer.MIN_VALUE
        return viewModel.executeFetchUseCase(this)
    }

}
