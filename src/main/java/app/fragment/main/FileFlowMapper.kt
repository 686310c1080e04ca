/*
 * Maps each MainFragmentViewModelState from the upstream flow to its thumbnailImageFile, and
 * passes a null file through unchanged.
 */
package app.fragment.main

import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FileFlowMapper(private val upstream: Flow<MainFragmentViewModelState>) : Flow<File?> {
    override suspend fun collect(collector: FlowCollector<File?>) {
        upstream.collect(FileFlowCollector(collector))
    }

    private class FileFlowCollector(private val collector: FlowCollector<File?>) : FlowCollector<MainFragmentViewModelState> {
        override suspend fun emit(value: MainFragmentViewModelState) {
            // Emits for every upstream state, so the same file is emitted again whenever other
            // state fields change.
            collector.emit(value.thumbnailImageFile)
        }
    }
}
