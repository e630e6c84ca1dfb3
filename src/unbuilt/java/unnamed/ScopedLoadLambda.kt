package unnamed

class ScopedLoadLambda(
    val kind: Int,
    val owner: LoadOwner,
    val argument: LoadArgument,
    val value: Any?,
) {
    // Kind 0 hands the value to the owner's receiver; any other kind collects the owner's flow in the given scope.
    suspend operator fun invoke() {
        when (kind) {
            0 -> owner.receiver.receive(argument, value)
            else -> {
                val holder = LoadResultHolder()
                // Any non-zero kind needs value to be a LoadScope; otherwise this cast throws
                // ClassCastException before collecting.
                val scope = value as LoadScope
                owner.flow.collect(LoadCollector(holder, scope, owner, argument, 0))
            }
        }
    }
}
