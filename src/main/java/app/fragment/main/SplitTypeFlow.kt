/*
 * Projects a flow of view-model states onto their split type, wrapping the downstream collector so
 * each upstream state emits its splitType with no filtering or deduplication.
 */
package app.fragment.main

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import app.model.SplitType

class SplitTypeFlow(val source: Flow<MainFragmentViewModelState>) : Flow<SplitType> {
    override suspend fun collect(collector: FlowCollector<SplitType>) {
        source.collect(SplitTypeCollector(collector))
    }

    class SplitTypeCollector(val collector: FlowCollector<SplitType>) :
        FlowCollector<MainFragmentViewModelState> {
        override suspend fun emit(value: MainFragmentViewModelState) {
            collector.emit(value.splitType)
        }
    }
}
