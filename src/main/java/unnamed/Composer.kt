/*
 * Wraps Compose's runtime Composer so that generated composable code can drive it through plain
 * methods. Each wrapper call goes through pass, which runs the real call and then copies inserting
 * and compoundKeyHash into public fields. The other types adapt Compose values to this API.
 * Restart scopes turn a stored RestartBlock into the recompose callback, and EmptyMarker stands
 * for Composer.Empty in remembered slots. NodeSetter unwraps LocalsMap and UiModifier before a
 * value reaches a layout node, and several objects expose the same singletons under more than one
 * name.
 */
@file:OptIn(InternalComposeApi::class)

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Composer as RealComposer

/**
 * The composer that the Today composables of ComposeUtils take: it carries Compose's own composer
 * and hands each call on, keeping `inserting` and `compoundKeyHash` current after every call.
 */
open class Composer(@JvmField val composer: RealComposer) {
    /**
     * Holds composer.inserting as of the last sync; it is stale only between a direct use of
     * composer and the next sync.
     */
    @JvmField var inserting: Boolean = false
    @JvmField var compoundKeyHash: Long = 0L

    init {
        sync()
    }

    /** Reads `inserting` and the key hash (as an unsigned int, so Long.hashCode gives it back). */
    fun sync() {
        inserting = composer.inserting
        // Worked case: a hash of -1 widens to 4294967295, and Long.hashCode xors its high and low
        // halves (0 and 0xffffffff), which gives -1 back.
        compoundKeyHash = composer.compoundKeyHash.toLong() and 0xffffffffL
    }

    /** Hands one call on to the carried composer, then reads `inserting` and the key hash again. */
    protected inline fun <T> pass(call: () -> T): T {
        // The call runs first, so the fields show the state after it; if call throws, sync is
        // skipped.
        val result = call()
        sync()
        return result
    }

    /**
     * Returns this, so generated code can chain further calls on the wrapper.
     */
    fun startRestartGroup(key: Int): Composer = pass { composer.startRestartGroup(key); this }

    /**
     * When Compose returns no scope the result is null and no RestartScope is made.
     */
    open fun endRestartGroup(): RestartScope? = pass { composer.endRestartGroup() }?.let { RestartScope(it) }

    fun startReplaceGroup(key: Int) = pass { composer.startReplaceGroup(key) }

    /** Ends a node (true) or a replace group (false). */
    fun end(isNode: Boolean) = pass { if (isNode) composer.endNode() else composer.endReplaceGroup() }

    fun startDefaults() = pass { composer.startDefaults() }

    fun endDefaults() = pass { composer.endDefaults() }

    fun defaultsInvalid(): Boolean = pass { composer.defaultsInvalid }

    fun skipToGroupEnd() = pass { composer.skipToGroupEnd() }

    /**
     * Short-circuits: if changed is true or forced is non-zero, the real composer is not asked and
     * no sync runs.
     */
    fun shouldExecute(forced: Int, changed: Boolean): Boolean = changed || forced != 0 || pass { !composer.skipping }

    fun changed(value: Any?): Boolean = pass { composer.changed(value) }
    fun changed(value: Long): Boolean = pass { composer.changed(value) }
    fun changed(value: Int): Boolean = pass { composer.changed(value) }
    fun changed(value: Boolean): Boolean = pass { composer.changed(value) }
    fun changedInstance(value: Any?): Boolean = pass { composer.changedInstance(value) }

    /** Compose's empty slot reads as [EmptyMarker.INSTANCE]. */
    fun rememberedValue(): Any? {
        val value = pass { composer.rememberedValue() }
        // The identity check against Compose's sentinel lets callers test against
        // EmptyMarker.INSTANCE instead; updateRememberedValue maps it back.
        return if (value === RealComposer.Empty) EmptyMarker.INSTANCE else value
    }

    /**
     * Storing EmptyMarker.INSTANCE writes Compose's own Empty, so the slot reads as unset again.
     */
    fun updateRememberedValue(value: Any?) =
        pass { composer.updateRememberedValue(if (value === EmptyMarker.INSTANCE) RealComposer.Empty else value) }

    /**
     * The key reads the local inside pass, so any group state that the read changes is resynced.
     */
    fun consume(key: LocalKey): Any? = pass { key.read(composer) }

    /**
     * A new wrapper on every call; equality goes by the wrapped map, so two reads of unchanged
     * locals compare equal in changed(value).
     */
    fun currentLocals(): LocalsMap = pass { LocalsMap(composer.currentCompositionLocalMap) }

    fun startReusableNode() = pass { composer.startReusableNode() }

    fun createNode(factory: NodeFactory) = pass { composer.createNode(factory.factory) }

    fun useNode() = pass { composer.useNode() }

    /**
     * Compose calls the block as block(node, value), which lands in the TwoArgFunction's
     * invoke(node, value).
     */
    @Suppress("UNCHECKED_CAST")
    fun apply(block: TwoArgFunction, value: Any?) = pass { composer.apply(value, block as (Any?, Any?) -> Unit) }

    /** Runs a composable on the carried composer, then reads its state again. */
    fun emit(content: @Composable () -> Unit) = pass { invokeComposable(composer, content) }

    /** Runs a composable that returns a value on the carried composer. */
    fun <T> read(content: @Composable () -> T): T = pass { invokeComposable(composer, content) }
}

/** The composer that the Today composables of UiHelpersKt take (the same composer under its other names). */
class UiComposer(composer: RealComposer) : Composer(composer) {
    fun endGroup(isNode: Boolean) = end(isNode)

    fun changedFlag(value: Boolean): Boolean = changed(value)

    fun isDefaultsInvalid(): Boolean = defaultsInvalid()

    fun currentCompositionLocalScope(): LocalCompositionScope = pass { LocalCompositionScope(composer.currentCompositionLocalMap) }

    /**
     * Overridden only to hand back the ScopeUpdate subtype, whose own block field takes priority
     * over updateBlock.
     */
    override fun endRestartGroup(): ScopeUpdate? = pass { composer.endRestartGroup() }?.let { ScopeUpdate(it) }
}

/**
 * Calls the composable's compiled form directly with changed 1, the force bit, so the content runs
 * instead of skipping.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> invokeComposable(composer: RealComposer, content: @Composable () -> T): T =
    (content as (RealComposer, Int) -> T).invoke(composer, 1)

/** What a restart group runs again when Compose recomposes it. */
fun interface RestartBlock {
    fun restart(composer: RealComposer, changed: Int)
}

/** The scope that endRestartGroup hands back; the block set on it is what recomposition runs. */
open class RestartScope(scope: ScopeUpdateScope) {
    @JvmField var updateBlock: RestartBlock? = null

    init {
        // The callback calls current() at each recomposition, so a block set after construction is
        // still the one run; with no block, recomposition does nothing.
        scope.updateScope { composer, changed -> current()?.restart(composer, changed) }
    }

    open fun current(): RestartBlock? = updateBlock
}

class ScopeUpdate(scope: ScopeUpdateScope) : RestartScope(scope) {
    @JvmField var block: RestartBlock? = null

    /**
     * block wins when both are set; when it is null, updateBlock is used.
     */
    override fun current(): RestartBlock? = block ?: updateBlock
}

/** Stands for Compose's empty slot value. */
class EmptyMarker private constructor() {
    companion object {
        /**
         * The private constructor makes INSTANCE the only EmptyMarker, which is what the identity
         * checks against it rely on.
         */
        @JvmField val INSTANCE = EmptyMarker()
    }
}

/**
 * SlotMarkers and ComposerMarkers expose the same single instance under other names.
 */
object SlotMarkers {
    @JvmField val EMPTY: EmptyMarker = EmptyMarker.INSTANCE
}

object ComposerMarkers {
    @JvmField val EMPTY: EmptyMarker = EmptyMarker.INSTANCE
}

/** A composition local read through [Composer.consume]. */
fun interface LocalKey {
    fun read(composer: RealComposer): Any?
}

open class LocalsMap(@JvmField val map: androidx.compose.runtime.CompositionLocalMap) {
    /**
     * A LocalCompositionScope and a LocalsMap over the same map are equal, because the check
     * accepts any LocalsMap and compares only the maps.
     */
    override fun equals(other: Any?): Boolean = other is LocalsMap && other.map == map
    override fun hashCode(): Int = map.hashCode()
}

class LocalCompositionScope(map: androidx.compose.runtime.CompositionLocalMap) : LocalsMap(map)

/** Creates the layout nodes (Compose's ComposeUiNode.Constructor). */
open class NodeFactory(@JvmField val factory: () -> Any?)

class FrameHolder(factory: () -> Any?) : NodeFactory(factory)

object TreeNode {
    /**
     * TreeNode.CONSTRUCTOR and NodeFactories.CONSTRUCTOR are the same FrameHolder, built once from
     * ComposeUiNode's node constructor.
     */
    @JvmField val CONSTRUCTOR = FrameHolder(ComposeInternals.nodeConstructor())
}

object NodeFactories {
    @JvmField val CONSTRUCTOR: NodeFactory = TreeNode.CONSTRUCTOR
}

/** The layout node factory's holder (an object: UiNodeFactory.INSTANCE). */
object UiNodeFactory

interface TwoArgFunction : (Any?, Any?) -> Any?

/** Sets one property of a layout node; wrapper values are unwrapped first. */
open class NodeSetter(private val setter: (Any?, Any?) -> Unit) : TwoArgFunction {
    override fun invoke(node: Any?, value: Any?): Any? {
        // Compose's setters take the raw CompositionLocalMap or Modifier, so the wrappers are
        // unwrapped here; any other value passes through as is, and Unit is returned to fit the
        // Any? signature.
        setter(node, if (value is LocalsMap) value.map else if (value is UiModifier) value.modifier else value)
        return Unit
    }
}

class ComposeKey(setter: (Any?, Any?) -> Unit) : NodeSetter(setter)

/** A node block that 1.7.8's layouts do not run; applying it does nothing. */
class ApplyBlock(@JvmField val kind: Int) : TwoArgFunction {
    override fun invoke(node: Any?, value: Any?): Any? = Unit
}

object UnitValue {
    @JvmField val INSTANCE: Unit = Unit
}

/**
 * The cast checks only that the value is a two-argument function; its parameter types are not
 * checked until the setter runs.
 */
@Suppress("UNCHECKED_CAST")
private fun setter(block: Any): (Any?, Any?) -> Unit = block as (Any?, Any?) -> Unit

object CommonKeys {
    /**
     * Each key wraps one of ComposeUiNode's setters, so applying it through Composer.apply sets
     * that property on the layout node.
     */
    @JvmField val SET_MEASURE_POLICY = ComposeKey(setter(ComposeInternals.setMeasurePolicy()))
    @JvmField val SET_LOCAL_MAP = ComposeKey(setter(ComposeInternals.setLocals()))
    @JvmField val SET_KEY_HASH = ComposeKey(setter(ComposeInternals.setKeyHash()))
    @JvmField val SET_MODIFIER = ComposeKey(setter(ComposeInternals.setModifier()))
    @JvmField val CENTER_VERTICALLY = VerticalAlignment(androidx.compose.ui.Alignment.CenterVertically)
    @JvmField val START = HorizontalAlignment(androidx.compose.ui.Alignment.Start)
}

object UiConstants {
    /**
     * These reuse the CommonKeys objects, so both names apply the very same setters.
     */
    @JvmField val setMeasurePolicy: NodeSetter = CommonKeys.SET_MEASURE_POLICY
    @JvmField val setLocals: NodeSetter = CommonKeys.SET_LOCAL_MAP
    @JvmField val setKeyHash: NodeSetter = CommonKeys.SET_KEY_HASH
    @JvmField val setModifier: NodeSetter = CommonKeys.SET_MODIFIER
    @JvmField val boxAlignment = AlignmentValue(androidx.compose.ui.Alignment.Center)
    @JvmField val columnAlignment = HorizontalAlignmentValue(androidx.compose.ui.Alignment.Start)
    @JvmField val rowAlignment = VerticalAlignment(androidx.compose.ui.Alignment.CenterVertically)
}
