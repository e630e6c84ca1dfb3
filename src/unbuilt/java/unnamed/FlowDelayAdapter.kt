/*
 * Forwards collection to source through a ForwardingCollector with kind 4 when marker is 0, and 10
 * otherwise.
 */
package unnamed

class FlowDelayAdapter(
    val source: SharedLoadFlow,
    val marker: Int
) : LoadFlow {
    override suspend fun collectDelayed(collector: LoadArgument) {
        when (this.marker) {
            0 -> this.source.collectDelayed(ForwardingCollector(collector, 4))
            else -> this.source.collectDelayed(ForwardingCollector(collector, 10))
        }
    }
}
