/*
 * Runs one of five suspend bodies chosen by kind, with owner and completion cast to that body's
 * argument types. Kind 0 shows a floating action mode for a view and suspends until its tracker
 * completes, then tears it down on the view's thread. Kind 1 publishes a request in the host's
 * current holder while its result is pending. Kind 2 loads a source with failures turned into a
 * LoadFailure, and kind 3 reads preferences from a file. Any other kind runs the given block
 * between beginTransaction and endTransaction. The two-argument constructor leaves owner null,
 * which suits only kinds 2 and 3, the ones that never read owner.
 */
package unnamed

import android.os.Looper
import android.view.ActionMode
import java.io.FileInputStream
import java.io.FileNotFoundException

/**
 * Suspend block shared by several callers; [kind] selects which body runs,
 * [owner] and [completion] carry that body's arguments.
 */
class SuspendBranchLambda(
    private val owner: Any?,
    private val completion: Any?,
    private val kind: Int
) : suspend () -> Any? {

    constructor(kind: Int, completion: Any?) : this(null, completion, kind)

    override suspend fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val viewOwner = owner as ViewOwner
                val scope = viewOwner.scope
                val view = viewOwner.view
                val tracker = Tracker()
                val request = completion as MenuRequest
                // The wrapper, when set, may replace this object, and a null result keeps the
                // original.
                var wrapped = Wrapped(
                    tracker,
                    ViewOwnerAction(viewOwner, request, 0),
                    ViewOwnerAction(viewOwner, request, 1),
                    view
                )
                viewOwner.wrapper?.let { wrap ->
                    (wrap(wrapped) as Wrapped?)?.let { wrapped = it }
                }
                // The action mode has to be started on the view's own thread.
                if (Looper.myLooper() !== view.handler?.looper) {
                    // Each request posts its own show runnable, kept on viewOwner so the same
                    // instance can later be passed to removeCallbacks.
                    val show = ShowMenuRunnable(viewOwner, wrapped, tracker, 0)
                    viewOwner.postAction = show
                    view.post(show)
                } else {
                    // A null mode closes the scope and ends the block at once without waiting on
                    // tracker.
                    val mode = view.startActionMode(Callback(wrapped), ActionMode.TYPE_FLOATING)
                        ?: run { scope.close(); return Unit }
                    viewOwner.mode = mode
                }
                // The finally block runs on normal completion and on cancellation, so the scope is
                // closed and the mode torn down either way.
                try {
                    tracker.done.await()
                } finally {
                    scope.close()
                    if (Looper.myLooper() !== view.handler?.looper) {
                        // The cleanup runnable is created once, cached on viewOwner and reused by
                        // later calls.
                        var finish = viewOwner.cleanupAction
                        if (finish == null) {
                            finish = DispatchRunnable(3, viewOwner)
                            viewOwner.cleanupAction = finish
                        }
                        view.post(finish)
                    } else {
                        viewOwner.mode?.finish()
                    }
                    // This drops a show runnable that has not run yet, so a menu is not opened
                    // after the wait is over.
                    viewOwner.postAction?.let { view.removeCallbacks(it) }
                    viewOwner.mode = null
                }
                Unit
            }

            1 -> {
                val request = completion as PendingRequest
                val current = (owner as RequestHost).current
                try {
                    // The request is visible in current only while its result is pending, and the
                    // finally block clears it even when the wait is cancelled.
                    current.value = request
                    request.result.await()
                } finally {
                    current.value = null
                }
                Unit
            }

            2 -> {
                val source = completion as RefreshableSource
                // Every Throwable from load becomes a LoadFailure tagged with the next error
                // count, so this kind always returns a pair whose second value is true.
                val result: LoadResult = try {
                    source.load(true)
                } catch (e: Throwable) {
                    LoadFailure(e, source.errorCounter().next())
                }
                Pair(result, true)
            }

            3 -> {
                val fileSource = completion as FileSource
                try {
                    FileInputStream(fileSource.file).use { PrefsCodec.read(it) }
                } catch (e: FileNotFoundException) {
                    // FileNotFoundException covers both an absent file and one that cannot be
                    // opened, and exists() tells the two apart.
                    if (fileSource.file.exists()) {
                        // The file is there but could not be opened; retry once and report its directory on failure.
                        try {
                            FileInputStream(fileSource.file).use { PrefsCodec.read(it) }
                        } catch (retryError: Exception) {
                            throw if (retryError is FileNotFoundException) {
                                FileErrors.wrap(fileSource.file.parent, retryError)
                            } else {
                                retryError
                            }
                        }
                    } else {
                        // An absent file gives a PrefsSnapshot(true) rather than an error.
                        PrefsSnapshot(true)
                    }
                }
            }

            else -> {
                val runner = owner as Runner
                runner.beginTransaction()
                try {
                    @Suppress("UNCHECKED_CAST")
                    val result = (completion as suspend () -> Any?).invoke()
                    // markSuccessful is reached only when the block returns normally, while
                    // endTransaction runs in every case.
                    runner.markSuccessful()
                    result
                } finally {
                    runner.endTransaction()
                }
            }
        }
    }
}
