/*
 * Dispatches on c to one of nine bound actions over the receiver held by FunctionReferenceImpl, so
 * one class stands in for many function references. Kinds 0, 1, 2, 5 and 7 call a method on the
 * receiver, and 4 clears focus. Kind 3 builds a value only on newer API levels. Kind 6 settles a
 * state transaction through two sets and an ancestor walk, and any other value requests the camera
 * permission. The receiver must have the type that the chosen kind casts to.
 */
package androidx.room

import android.os.Build
import android.view.View
import app.camera.CameraPermissionState
import kotlin.jvm.internal.FunctionReferenceImpl

// Bound function references; [c] selects the referenced function that is invoked.
class d0_2(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val c: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Any? {

    override fun invoke(): Any? = when (c) {
        0 -> {
            (receiver as h0_2).onClosed()
            Unit
        }
        1 -> {
            (receiver as e.d0_2).e()
            Unit
        }
        2 -> {
            (receiver as e.d0_2).e()
            Unit
        }
        3 -> {
            val target = receiver as View
            val settings: h4.p_2 = h4.p0.a
            val sdk = Build.VERSION.SDK_INT
            // On API 30 and up e6.l.n runs first; on 29 and up the kind returns k4.a_2 wrapping
            // the non-null result of a0.a_2.f, and below 29, or when f gives null, it returns
            // null.
            if (sdk >= 30) {
                e6.l.n(target)
            }
            if (sdk >= 29) {
                a0.a_2.f(target)?.let { k4.a_2(it, target) }
            } else {
                null
            }
        }
        4 -> {
            val view = receiver as h4.x_2
            // Focus is cleared only when the view or one of its descendants holds it; a view
            // without focus is left untouched.
            if (!view.isFocused && !view.hasFocus()) {
                if (view.hasFocus()) {
                    view.findFocus()?.clearFocus()
                    view.clearFocus()
                }
            } else {
                view.clearFocus()
            }
            Unit
        }
        5 -> {
            (receiver as h4.x_2).A()
        }
        6 -> {
            val transaction = receiver as m3.g_2
            val oldSet = transaction.d
            val newSet = transaction.e
            // c yields the node to treat as active: null sends every target in newSet to Inactive,
            // while a non-null node with l2 false skips both branches and goes straight to the
            // finishing steps.
            val active = transaction.c.invoke() as m3.x_2?
            if (active == null) {
                // Every target still in newSet becomes inactive.
                val elements = newSet.b
                val metadata = newSet.a
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // Each long packs eight slot bytes; the mask test skips a group whose
                        // eight bytes all have the top bit set and bit 0 clear, and only bytes
                        // below 128 lead to an element.
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // Earlier groups read 8 slots and the last group reads 7: with
                            // lastGroup 2, group 0 gives (-2).inv() = 1, ushr 31 = 0, count 8,
                            // while group 2 gives (0).inv() = -1, ushr 31 = 1, count 7.
                            val count = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    (elements[(group shl 3) + slot] as m3.e_2).Y(m3.u_2.Inactive)
                                }
                                slots = slots shr 8
                            }
                            // Only the last group reads fewer than 8 slots, so a short count ends
                            // the scan.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
            } else if (active.l2) {
                // S0 is called only when active is already in oldSet.
                if (oldSet.a(active)) {
                    active.S0()
                }
                val state = active.R0()
                if (!active.c.l2) {
                    d4.a_2.b("visitAncestors called on an unattached node")
                }
                // Walks up the node chain; targets still in newSet get the active state (or ActiveParent further up).
                var node: h3.q_2? = active.c
                var layoutNode: g4.m0_2? = g4.o_2.g(active)
                var depth = 0
                while (layoutNode != null) {
                    // 0x1400 is 0x1000 plus 0x400: layout nodes whose aggregate has neither bit
                    // are skipped, and only the 0x400 bit raises depth.
                    if ((layoutNode.D2.e.q and 0x1400) != 0) {
                        while (node != null) {
                            val kindSet = node.e
                            if ((kindSet and 0x1400) != 0) {
                                if ((kindSet and 0x400) != 0) {
                                    // For example, if active itself has 0x400, depth is 1 and it
                                    // gets state, and the next ancestor with 0x400 makes depth 2
                                    // and gets ActiveParent; l is called on each updated node.
                                    depth++
                                }
                                if (node is m3.e_2 && newSet.a(node)) {
                                    if (depth <= 1) {
                                        node.Y(state)
                                    } else {
                                        node.Y(m3.u_2.ActiveParent)
                                    }
                                    newSet.l(node)
                                }
                            }
                            node = node.s
                        }
                    }
                    layoutNode = layoutNode.t()
                    node = layoutNode?.D2?.d
                }
                // Every target left in newSet becomes inactive.
                val elements = newSet.b
                val metadata = newSet.a
                val lastGroup = metadata.size - 2
                if (lastGroup >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            val count = 8 - ((group - lastGroup).inv() ushr 31)
                            for (slot in 0 until count) {
                                if ((slots and 0xffL) < 128L) {
                                    (elements[(group shl 3) + slot] as m3.e_2).Y(m3.u_2.Inactive)
                                }
                                slots = slots shr 8
                            }
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastGroup) {
                            break
                        }
                        group++
                    }
                }
            }
            // These finishing steps run on every path: b is invoked, e is called on oldSet and
            // newSet, and f is set back to false.
            transaction.b.invoke()
            oldSet.e()
            newSet.e()
            transaction.f = false
            Unit
        }
        7 -> {
            val handler = receiver as m3.l
            // c runs when l is unset or when f.R0() reports Inactive; otherwise nothing happens.
            if (handler.l == null || handler.f.R0() == m3.u_2.Inactive) {
                handler.c.invoke()
            }
            Unit
        }
        else -> {
            val launcher = (receiver as CameraPermissionState).permissionLauncher
            // A missing launcher throws IllegalStateException instead of skipping the request.
            if (launcher != null) {
                launcher.a("android.permission.CAMERA")
            } else {
                throw IllegalStateException("ActivityResultLauncher cannot be null")
            }
            Unit
        }
    }
}
