/*
 * Packs captured values into five untyped slots and casts them back on each call, so what number,
 * subject, owner, argument and options mean depends on variant. The two secondary constructors
 * fill these slots for the focus-search and linear-layout cases. Variants 0 and 1 return a Boolean
 * or null. The other variants write semantics or place children and return Unit.
 */
package ui.focus

import drag.DragState
import geometry.Bounds
import gestures.AnchorMap
import layout.IntrinsicScope
import layout.MeasureScope
import layout.Placeable
import layout.PlacementScope
import layout.SearchScope
import linear.LinearMeasurePolicy
import linear.LinearParentData
import node.FocusNodes
import platform.OwnerView
import search.NodeVisitor
import semantics.LabeledAction
import semantics.SemanticsProperties
import semantics.SemanticsScope
import state.ComputedState
import state.FloatState
import state.MutableState
import text.SelectableItem
import text.SelectionItem
import text.SelectionManager
import unit.LayoutDirection
import widgets.AnchorConfig
import widgets.DrawerState
import widgets.DrawerValue
import widgets.HandleAction
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Lambda

/**
 * One function object shared by several callbacks; [variant] selects the one that runs:
 * 0 and 1 continue a focus search, 2 sets custom semantics actions, 3 updates the drawer
 * anchors and places its content, 4 places the children of a linear layout.
 */
class FocusLambda(
    @JvmField val number: Int,
    @JvmField val variant: Int,
    @JvmField val subject: Any?,
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
    @JvmField val options: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * For the focus-search variants, direction goes into number, focused into subject, node into
     * owner, extra into argument and visitor into options.
     */
    constructor(
        searcher: FocusSearcher,
        focused: FocusNode,
        node: FocusNode,
        extra: Any?,
        direction: Int,
        visitor: NodeVisitor,
        variant: Int
    ) : this(direction, variant, focused, node, extra, visitor)

    /**
     * Always builds variant 4. The size is stored in number and is later used as the cross-axis
     * space that each child is aligned within.
     */
    constructor(
        placeables: Array<Placeable?>,
        policy: LinearMeasurePolicy,
        size: Int,
        measureScope: MeasureScope,
        positions: IntArray
    ) : this(size, 4, placeables, policy, measureScope, positions)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Any variant other than 0 to 3 takes the linear-layout placement path.
        when (variant) {
            0 -> {
                val scope = p1 as SearchScope
                val node = owner as FocusNode
                var result: Boolean?
                // Stop as soon as the focused node has changed meanwhile.
                if (subject as FocusNode !== ((FocusNodes.requireOwner(node) as OwnerView).focusOwner as DefaultFocusOwner).activeNode) {
                    result = true
                } else {
                    // searchAfter gets the node, the extra value cast to FocusNode, the direction
                    // and the visitor.
                    val found = searchAfter(node, argument as FocusNode, number, options as NodeVisitor)
                    result = found
                    if (!found && scope.hasMoreContent()) {
                        result = null
                    }
                }
                return result
            }
            1 -> {
                val scope = p1 as SearchScope
                val node = owner as FocusNode
                var result: Boolean?
                if (subject as FocusNode !== ((FocusNodes.requireOwner(node) as OwnerView).focusOwner as DefaultFocusOwner).activeNode) {
                    result = true
                } else {
                    // Same flow as variant 0, but the extra value is a Bounds and the search runs
                    // through searchInBounds.
                    val bounds = argument as Bounds
                    val found = searchInBounds(number, options as NodeVisitor, node, bounds)
                    result = found
                    if (!found && scope.hasMoreContent()) {
                        result = null
                    }
                }
                return result
            }
            2 -> {
                val semantics = p1 as SemanticsScope
                val manager = subject as SelectionManager
                var matches = true
                // Actions are offered only when number matches the selection's start id or the id
                // of the last laid-out item. For example, with start id 5, number 7 and last item
                // id 7, the actions are added. With no items, lastOrNull gives null and no actions
                // are added.
                if (manager.textState.selection.startId() != number) {
                    val last = manager.layoutResult().items.lastOrNull() as SelectionItem?
                    if (last == null || (last as SelectableItem).id != number) {
                        matches = false
                    }
                }
                val actions: List<LabeledAction> = if (matches) {
                    val scope = owner as CoroutineScope
                    val primaryLabel = argument as String
                    val secondaryLabel = options as String
                    // Both actions share the manager and scope and differ only in the 1 or 0
                    // passed to HandleAction. The first label goes with 1.
                    val primaryAction = HandleAction(manager, scope, 1)
                    val secondaryAction = HandleAction(manager, scope, 0)
                    listOf(
                        LabeledAction(primaryLabel, primaryAction),
                        LabeledAction(secondaryLabel, secondaryAction)
                    )
                } else {
                    // The property is still written when nothing matches, using an empty list.
                    emptyList()
                }
                SemanticsProperties.customActions.setValue(semantics, actions)
                return Unit
            }
            3 -> {
                val placement = p1 as PlacementScope
                val offsetState = options as FloatState
                val dragState: DragState = (subject as DrawerState).dragState
                val anchors = dragState.anchors()
                val closed = DrawerValue.Closed
                val closedPosition = anchors.positionOf(closed)
                // The Closed anchor sits at minus number. For example, number 300 gives -300,
                // while Open stays at 0.
                val target = -number.toFloat()
                val laidOut = argument as MutableState<Boolean>
                // Rebuild the anchors on first layout or when the closed position moved.
                if (!laidOut.value || closedPosition != target) {
                    if (!laidOut.value) {
                        laidOut.value = true
                    }
                    // offsetState is written before AnchorConfig is built from it, and the Closed
                    // entry then reads its value through config.state.
                    offsetState.setFloat(target)
                    val config = AnchorConfig(offsetState, 3)
                    // LinkedHashMap keeps Closed ahead of Open in insertion order.
                    val map = LinkedHashMap<DrawerValue, Float>()
                    val configState = config.state as FloatState
                    map[closed] = configState.getFloat()
                    map[DrawerValue.Open] = 0.0f
                    val newAnchors = AnchorMap(map)
                    val offset = dragState.offset as FloatState
                    val currentTarget = dragState.targetValue as ComputedState<*>
                    val newTarget: Any?
                    if (!offset.getFloat().isNaN()) {
                        newTarget = newAnchors.closestAnchor((dragState.offset as FloatState).getFloat())
                            ?: currentTarget.value
                    } else {
                        newTarget = currentTarget.value
                    }
                    dragState.updateAnchors(newAnchors, newTarget)
                }
                // Every placeable is placed at (0, 0) on each pass, whether or not the anchors
                // changed.
                val placeables = owner as ArrayList<*>
                val size = placeables.size
                for (i in 0 until size) {
                    PlacementScope.placeRelative(placement, placeables[i] as Placeable, 0, 0)
                }
                return Unit
            }
            else -> {
                val placement = p1 as PlacementScope
                val placeables = subject as Array<Placeable?>
                val policy = owner as LinearMeasurePolicy
                val measureScope: IntrinsicScope = argument as MeasureScope
                val positions = options as IntArray
                // i walks positions in step with placeables, so positions needs at least as many
                // entries as there are placeables. A null placeable throws at the !!.
                var i = 0
                for (item in placeables) {
                    val next = i + 1
                    val placeable = item!!
                    val data = placeable.parentData()
                    // A child's own cross-axis alignment from LinearParentData takes priority;
                    // otherwise the policy's alignment is used with 0 as its first argument.
                    val parentData: LinearParentData? = if (data is LinearParentData) data else null
                    val layoutDirection: LayoutDirection = measureScope.layoutDirection
                    val alignment = parentData?.crossAxisAlignment
                    PlacementScope.place(
                        placement,
                        placeable,
                        if (alignment != null) {
                            // The free space is number minus the child's width. For example,
                            // number 100 and width 40 give 60 to align.
                            alignment.align(number - placeable.width, layoutDirection)
                        } else {
                            policy.alignment.align(0, number - placeable.width, layoutDirection)
                        },
                        positions[i]
                    )
                    i = next
                }
                return Unit
            }
        }
    }
}
