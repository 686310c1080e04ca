/*
 * Turns each MainFragmentViewModelState from the upstream flow into true when it holds a thumbnail
 * image file and false when that file is null.
 */
package app.fragment.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanFlowMapper(private val upstream: Flow<MainFragmentViewModelState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BooleanFlowCollector(collector))
    }

    private class BooleanFlowCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<MainFragmentViewModelState> {
        override suspend fun emit(value: MainFragmentViewModelState) {
            // Emits once for every upstream state and drops no duplicates, so the collector can
            // receive the same true or false value again and again.
            collector.emit(value.thumbnailImageFile != null)
        }
    }
}
