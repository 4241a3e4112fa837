/*
 * Bundles many small two-argument lambdas into one class. The integer kind, fixed at construction,
 * chooses which branch of invoke runs, and each branch casts p1 and p2 to the types it needs. Most
 * branches are composable bodies that take a ComposeContext and change flags and either draw a
 * named icon, a caption or themed content, or skip the group. Other branches bind values into an
 * ItemViewHolder, run intrinsic measurements, pair two UUIDs, look up serializers for a class and
 * its type arguments, or build empty app values. Passing arguments of other types to a branch
 * fails with ClassCastException at its first cast.
 */
package app.form3

import u2.*
import android.content.Intent
import android.view.View
import app.captions.CaptionKit
import app.content.ContentLambdas
import app.formui.BackIcon
import app.formui.MenuIcon
import app.formui.SerializerLookup
import app.icons.NamedIcon
import app.items.ItemViewHolder
import app.material.IconKit
import app.measure.IntrinsicMeasurer
import theme.ThemeColors
import app.registry.TypeRegistry
import app.runtime.ComposeContext
import app.runtime.ComposeUtils
import app.serialization.SerializerHelpers
import app.theme.AppThemeHost
import app.unit.ConstraintFactory
import com.telrotec.mobile.R
import com.telrotec.mobile.ui.LoginActivity
import java.util.UUID
import kotlin.reflect.KClass
import ru.sellenex.api.form.dsl.IGxAppScope
import ru.sellenex.kmp.rpc.rpcmobile.DetailCard

// Several small lambdas share this class; `kind` selects which body runs.
class MultiLambda(val kind: Int) : (Any?, Any?) -> Any? {

    /**
     * The first argument is discarded, so MultiLambda(x, k) behaves exactly like MultiLambda(k).
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(unused: Int, kind: Int) : this(kind)

    /**
     * Kinds 16 to 20 and 23 return a computed value. Every other branch returns Unit.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            // Draws the PhotoCamera icon with a content description. Kind 4 draws the same icon
            // with a null description, and kinds 1 and 5 split the same way for the Image icon.
            0 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                // This is the gate used by every flag-checked composable branch: changed = 2
                // passes 0 and false, changed = 3 passes 1 and true. When it returns false the
                // group is skipped instead of drawn.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Kinds 0 to 5 pass the same two trailing integers. Kind 8 passes 0 and 254
                    // instead.
                    NamedIcon.draw(
                        "PhotoCamera", null, null, 0L, 0.0f, 0, false,
                        "Сделать фотографию",
                        composer, 12582912, 126,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    NamedIcon.draw(
                        "Image", null, null, 0L, 0.0f, 0, false,
                        "Выбрать картинку из последних",
                        composer, 12582912, 126,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 2 and 3 draw the Attachment and AttachFile icons, both without a content
            // description.
            2 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    NamedIcon.draw("Attachment", null, null, 0L, 0.0f, 0, false, null, composer, 12582912, 126)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    NamedIcon.draw("AttachFile", null, null, 0L, 0.0f, 0, false, null, composer, 12582912, 126)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            4 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    NamedIcon.draw("PhotoCamera", null, null, 0L, 0.0f, 0, false, null, composer, 12582912, 126)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    NamedIcon.draw("Image", null, null, 0L, 0.0f, 0, false, null, composer, 12582912, 126)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // These kinds draw nothing. They only skip the group when the composer allows it.
            6, 7, 11, 12, 13 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (!composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Close icon with a null description, using different trailing arguments from kinds 0
            // to 5.
            8 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    NamedIcon.draw("Close", null, null, 0L, 0.0f, 0, false, null, composer, 0, 254)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 9 and 10 have no shouldExecute gate. The cast of p2 only checks its type, and
            // the callee receives updateChangedFlags(1) instead of the incoming flags.
            9 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                showSpinner(ComposeUtils.updateChangedFlags(1), composer)
                return Unit
            }
            10 -> {
                val composer = p1 as ComposeContext
                p2 as Int
                CounterPreview(ComposeUtils.updateChangedFlags(1), composer)
                return Unit
            }
            // Reads LoginActivity.viewMode and discards it. It then makes both the image and
            // subtitle views visible and sets a fixed drawable, while p2 is only type-checked.
            14 -> {
                val holder = p1 as ItemViewHolder
                p2 as Int
                LoginActivity.viewMode
                holder.imageView.visibility = View.VISIBLE
                holder.subtitleView.visibility = View.VISIBLE
                holder.imageView.setImageResource(R.drawable.ic_sg_144dp)
                return Unit
            }
            // prepare is called first, so the title and subtitle texts set here come after
            // whatever it does to the holder.
            15 -> {
                val holder = p1 as ItemViewHolder
                val card = p2 as DetailCard
                LoginActivity.viewMode
                holder.prepare()
                holder.titleView.text = card.pan
                holder.subtitleView.text = card.comment
                return Unit
            }
            // Kind 16 measures at the raw integer. Kind 17 first wraps it with
            // ConstraintFactory.build(value, 0, 13).
            16 -> {
                val measurer = p1 as IntrinsicMeasurer
                val value = p2 as Int
                return measurer.measureAt(value)
            }
            17 -> {
                val measurer = p1 as IntrinsicMeasurer
                val value = p2 as Int
                return measurer.measureWith(ConstraintFactory.build(value, 0, 13))
            }
            // Returns a Pair that keeps the argument order: first is from, second is to.
            18 -> {
                val from = p1 as UUID
                val to = p2 as UUID
                return from to to
            }
            // Collects serializers for the type arguments from TypeRegistry.types. The !! throws
            // NullPointerException if collect returns null. The lookup for clazz may itself return
            // null, which is returned as is.
            19 -> {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                val collected = SerializerLookup.collect(TypeRegistry.types, types, true)!!
                return SerializerLookup.lookup(clazz, collected, io.ktor.http.b_2(1, types))
            }
            // Same lookup as kind 19 but with 2 passed to the helper. A found serializer is
            // wrapped by SerializerHelpers.nullable, and a missing one stays null.
            20 -> {
                val clazz = p1 as KClass<*>
                val types = p2 as List<*>
                val collected = SerializerLookup.collect(TypeRegistry.types, types, true)!!
                val serializer = SerializerLookup.lookup(clazz, collected, io.ktor.http.b_2(2, types))
                return if (serializer != null) SerializerHelpers.nullable(serializer) else null
            }
            // Caption with null text. Kinds 25 and 26 draw "." and ".." with different trailing
            // arguments.
            21 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    CaptionKit.shared.Caption(null, null, composer, 384, 3)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Hosts ContentLambdas.main inside AppThemeHost with ThemeColors.theme and the flag
            // false.
            22 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    AppThemeHost.themedContent(ThemeColors.theme, false, ContentLambdas.main, composer, 3072, 6)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Passes both arguments, cast to String, straight to IGxAppScope.App.emptyValues.
            23 -> {
                return IGxAppScope.App.emptyValues(p1 as String, p2 as String)
            }
            // Only type-checks an Int and a nullable Intent and does nothing else, so a null p2 is
            // accepted.
            24 -> {
                p1 as Int
                p2 as Intent?
                return Unit
            }
            25 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    CaptionKit.shared.Caption(".", null, composer, 390, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            26 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    CaptionKit.shared.Caption("..", null, composer, 390, 2)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            // Kinds 27 and 28 draw the back and menu vector icons with their descriptions.
            27 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKit.drawIcon(BackIcon.vector(), "Назад", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            28 -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKit.drawIcon(MenuIcon.vector(), "Меню", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = p1 as ComposeContext
                val changed = p2 as Int
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    IconKit.drawIcon(BackIcon.vector(), "Назад", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
