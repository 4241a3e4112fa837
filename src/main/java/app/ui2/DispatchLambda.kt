/*
 * Runs one of many unrelated two-argument routines, chosen by the integer kind fixed at
 * construction, so a single class can be passed wherever a Function2 is expected. Several branches
 * take a Composer and a change-flags integer and either emit content or skip their group. Others
 * bind list rows to an ItemViewHolder, save and restore Compose state, compare addresses, append
 * to a list, or forward to short-named helpers. Each branch casts p1 and p2 to the types it
 * expects, so a mismatched argument throws ClassCastException instead of being ignored.
 */
package app.ui2

import runtime.*
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

import com.telrotec.mobile.R
import com.fensanix.sdk.model.repository.unsupported.UnsupportedRepositoryImpl

import app.ui2.KtorRetryLambdas as HttpRequestRetryConfig
import io.ktor.client.plugins.HttpRetryModifyRequestContext
import app.ui2.KtorLambdas as BuildersKt
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.http.URLBuilder
import io.ktor.http.cio.ConnectionOptions
import app.ui2.KtorLambdas as HttpParserKt

import accounts.AccountRow
import accounts.AccountRowAction
import accounts.AccountType
import addresses.AddressItem
import app.requests.model.AttachmentMessage
import dates.fromUnix
import defaults.StateSavers
import graphics.Palette
import graphics.SolidBrush
import app.dialog2.UiHelper
import app.items.ItemViewHolder
import holders.ListEntry
import app.formui.IconCache
import listeners.InfoClickListener
import material.IconDrawing
import paths.PathCommands

import ru.sellenex.android.yapay.ui.Ux
import ru.sellenex.kmp.rpc.rpcmobile.Poll
import ru.sellenex.kmp.rpc.urequest.RAttachmentTypeEnum
import ru.sellenex.kmp.rpc.urequest.RDirectionEnum
import ru.sellenex.kmp.rpc.urequest.RService
import ru.sellenex.kmp.rpc.urequest.RUserRequestStatus

import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import runtime.ObservableState
import runtime.RecomposeFlags

import saveable.RegistryEntry
import saveable.SaveScope
import saveable.SaveableRegistry

import screens.ScreenContent
import androidx.compose.runtime.snapshots.SnapshotMutableState
import time.TimeConverter
import vector.VectorBuilder
import widgets.ContentBlock

/**
 * marker is never read; kind alone picks the branch in invoke, and any kind not matched by 0
 * through 27 falls to the final else branch.
 */
class DispatchLambda(@Suppress("UNUSED_PARAMETER") marker: Byte, @JvmField val kind: Int) : Function2<Any?, Any?, Any?> {

    // This constructor ignores its argument and always selects case 15.
    constructor(@Suppress("UNUSED_PARAMETER") unused: Int) : this(0, 15)

    /**
     * Compose and view-binding branches return Unit, the saver branches may return null, branch 16
     * returns -1, 0 or 1, and the delegating branches return whatever their helper returns.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val group = p2 as Int
                // The low two bits of group decide whether this body may be skipped, with the
                // value 2 in them allowing it, and bit 0 is passed along; when shouldExecute is
                // false the composer skips to the group end and nothing is drawn.
                if (composer.shouldExecute((group and 3) != 2, group and 1)) {
                    // The vector is built only on the first call and then kept in IconCache.close,
                    // so later recompositions reuse the same image.
                    var icon = IconCache.close
                    if (icon == null) {
                        val builder = VectorBuilder("Outlined.Close", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                        val fill = SolidBrush(Palette.black)
                        // The points trace two crossing diagonal bars between 5 and 19 on the
                        // 24-unit viewport, closed back at the starting corner.
                        val path = PathCommands(1)
                        path.moveTo(19.0f, 6.41f)
                        path.lineTo(17.59f, 5.0f)
                        path.lineTo(12.0f, 10.59f)
                        path.lineTo(6.41f, 5.0f)
                        path.lineTo(5.0f, 6.41f)
                        path.lineTo(10.59f, 12.0f)
                        path.lineTo(5.0f, 17.59f)
                        path.lineTo(6.41f, 19.0f)
                        path.lineTo(12.0f, 13.41f)
                        path.lineTo(17.59f, 19.0f)
                        path.lineTo(19.0f, 17.59f)
                        path.lineTo(13.41f, 12.0f)
                        path.lineTo(19.0f, 6.41f)
                        path.close()
                        VectorBuilder.addPath(builder, path.nodes, fill)
                        icon = builder.build()
                        IconCache.close = icon
                    }
                    // The second argument is the icon's content description.
                    IconDrawing.drawIcon(icon, "Закрыть", null, 0L, composer, 48, 12)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val vh = p1 as ItemViewHolder
                val result = p2 as ListEntry
                // A null poll leaves the holder's title and subtitle untouched, so a recycled row
                // keeps its earlier text.
                val poll = result.first as Poll?
                if (poll != null) {
                    vh.title.text = poll.name
                    // mutableMapOf keeps insertion order, so the fixed labels appear first and
                    // extra fields follow in the order the filter yields them.
                    val arr = mutableMapOf(
                        "Повестка" to poll.description,
                        "Инициатор" to poll.owner,
                        "Начало" to poll.begin,
                        "Окончание" to poll.end,
                        "Результат" to poll.result,
                    )
                    // Only keys starting with "#" are added, with the mark removed, so "#quorum"
                    // becomes "quorum"; a stripped key equal to a fixed label replaces that value
                    // but keeps its position, and null fields add nothing.
                    arr.putAll(poll.fields
                        ?.filter { e -> e.key?.startsWith("#") ?: false }
                        ?.mapKeys { e -> e.key.removePrefix("#") } ?: emptyMap())
                    // Null values are dropped before formatting, and each remaining pair becomes a
                    // bold label and value, joined by HTML line breaks.
                    vh.subtitle.text = UiHelper.fromHtml(
                        arr
                            .filter { it.value != null }
                            .entries
                            .map { (key, value) -> "<b>$key:</b> $value" }
                            .joinToString("<br>")
                    )
                }
                return Unit
            }
            2 -> {
                // Delegates to UnsupportedRepositoryImpl.j with both arguments cast to Long.
                return UnsupportedRepositoryImpl.j(p1 as Long, p2 as Long)
            }

            3 -> {
                val composer = p1 as Composer
                val group = p2 as Int
                if (composer.shouldExecute((group and 3) != 2, group and 1)) {
                    // Branches 3 and 4 behave identically and render the shared ContentBlock
                    // instance when not skipped.
                    ContentBlock.instance.render(null, null, composer, 0, 3)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            4 -> {
                val composer = p1 as Composer
                val group = p2 as Int
                if (composer.shouldExecute((group and 3) != 2, group and 1)) {
                    ContentBlock.instance.render(null, null, composer, 0, 3)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val saver = StateSavers.autoSaver
                val scope = p1 as SaveScope
                val state = p2 as MutableState<*>
                // Only SnapshotMutableState<*> can be restored with its policy; any other MutableState
                // throws IllegalArgumentException here.
                require(state is SnapshotMutableState<*>) {
                    "If you use a custom MutableState implementation you have to write a custom Saver and pass it as a saver param to rememberSaveable()"
                }
                val value = state.value
                @Suppress("UNCHECKED_CAST")
                val saved = (saver.save as Function2<Any?, Any?, Any?>).invoke(scope, value)
                var restored: Any? = null
                // A null saved value yields null, so nothing is restored; otherwise the value is
                // wrapped together with the original state's policy.
                if (saved != null) {
                    val policy = state.policy
                    restored = ObservableState(saved, policy)
                }
                return restored
            }
            6 -> {
                p1 as SaveScope
                val registry = p2 as SaveableRegistry
                // Every registry entry is saved into savedValues, which is returned whole.
                val saved = registry.savedValues
                val entries = registry.entries
                val keys = entries.keys
                val values = entries.values
                val metadata = entries.metadata
                // Each metadata word describes a group of eight slots; with fewer than two words
                // lastIndex is negative, no group is scanned, and only the existing savedValues
                // decide the result.
                val lastIndex = metadata.size - 2
                if (lastIndex >= 0) {
                    var group = 0
                    while (true) {
                        var slots = metadata[group]
                        // Visit only groups that hold at least one occupied slot.
                        if ((slots.inv() shl 7 and slots and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                            // For a group before lastIndex the shifted sign bit is 0, so count is
                            // 8; at lastIndex the difference is 0, its inverse is -1, the shift
                            // gives 1 and count is 7.
                            val count = 8 - ((group - lastIndex).inv() ushr 31)
                            for (slot in 0 until count) {
                                // A byte below 128 has its high bit clear and marks an occupied
                                // slot, whose index is the group times eight plus the slot.
                                if ((slots and 0xffL) < 128L) {
                                    val index = (group shl 3) + slot
                                    val key = keys[index]
                                    val map = (values[index] as RegistryEntry).performSave()
                                    // An entry whose save produced an empty map has its key
                                    // removed, so stale values do not linger.
                                    if (map.isEmpty()) {
                                        saved.remove(key)
                                    } else {
                                        saved.put(key, map)
                                    }
                                }
                                slots = slots shr 8
                            }
                            // Only the last group has count 7, so this ends the scan after it.
                            if (count != 8) {
                                break
                            }
                        }
                        if (group == lastIndex) {
                            break
                        }
                        group++
                    }
                }
                // An empty result is reported as null.
                return if (!saved.isEmpty()) saved else null
            }

            7 -> {
                p1 as SaveScope
                // The value is returned unchanged after the cast checks that p1 is a SaveScope.
                return p2
            }

            8 -> {
                val composer = p1 as Composer
                val group = p2 as Int
                // Branches 8, 9, 10 and 18 emit nothing; they only skip their group when it may be
                // skipped.
                if (!composer.shouldExecute((group and 3) != 2, group and 1)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            9 -> {
                val composer = p1 as Composer
                val group = p2 as Int
                if (!composer.shouldExecute((group and 3) != 2, group and 1)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            10 -> {
                val composer = p1 as Composer
                val group = p2 as Int
                if (!composer.shouldExecute((group and 3) != 2, group and 1)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            11 -> {
                val vh = p1 as ItemViewHolder
                p2 as Int
                // p2 is only cast; the row shows icon, subtitle and a share action and hides the
                // progress view.
                Ux.show(vh.icon)
                Ux.gone(vh.progress)
                Ux.show(vh.subtitle)
                Ux.show(vh.action)
                vh.action.setImageResource(R.drawable.ic_share)
                return Unit
            }
            12 -> {
                val vh = p1 as ItemViewHolder
                val message = p2 as AttachmentMessage
                val email = message.attachment
                // Only image and document attachments change the icon; any other type keeps
                // whatever image the recycled holder already had.
                when (email.attachmentType) {
                    RAttachmentTypeEnum.IMAGE -> {
                        vh.icon.setImageResource(R.drawable.ic_baseline_image_24)
                    }
                    RAttachmentTypeEnum.DOCUMENT -> {
                        vh.icon.setImageResource(R.drawable.ic_baseline_insert_drive_file_24)
                    }
                }
                val text = message.message.text
                // The message text is preferred; a null or empty text falls back to the
                // attachment's file name.
                val content = if (!text.isNullOrEmpty()) {
                    text
                } else {
                    email.fileName
                }
                vh.title.text = content
                // The upload date is converted, formatted with fromUnix and prefixed with a "from"
                // label.
                vh.subtitle.text = "от: ${TimeConverter.convert(email.uploadDate).fromUnix()}"
                return Unit
            }

            13 -> {
                val vh = p1 as ItemViewHolder
                p2 as Int
                Ux.show(vh.icon)
                Ux.show(vh.subtitle)
                Ux.gone(vh.progress)
                Ux.show(vh.title)
                return Unit
            }

            14 -> {
                val vh = p1 as ItemViewHolder
                val message = p2 as RUserRequestStatus
                // An INPUT direction gets the right-pointing arrow; every other direction,
                // including null, gets the left-pointing one.
                vh.icon.setImageResource(
                    if (message.direction == RDirectionEnum.INPUT) R.drawable.ic_baseline_keyboard_double_arrow_right_24 else R.drawable.ic_baseline_keyboard_double_arrow_left_24
                )
                vh.title.text = message.status
                vh.subtitle.text = "от ${TimeConverter.convert(message.date).fromUnix()}"
                return Unit
            }

            15 -> {
                val content = p1 as Composer
                p2 as Int
                // This is the branch chosen by the one-argument constructor; p2 is ignored and
                // fixed flags from RecomposeFlags.update(1) are passed instead.
                ScreenContent.content(RecomposeFlags.update(1), content)
                return Unit
            }

            16 -> {
                val source = p1 as AddressItem
                val destination = p2 as AddressItem
                // Every comparison prints both orders to standard output.
                println("lt.order = ${source.address.order}, rt.order = ${destination.address.order}")
                val left = source.address
                val order = left.order
                val right = destination.address
                // The result is a sign only, so orders 2 and 5 give -1, 5 and 2 give 1, and equal
                // orders give 0.
                return if (order.compareTo(right.order) < 0) {
                    -1
                } else if (left.order.compareTo(right.order) > 0) {
                    1
                } else {
                    0
                }
            }

            17 -> {
                val vh = p1 as ItemViewHolder
                val b = p2 as AccountRow
                val item = b.item
                val header = b.header
                // A non-null header turns the row into a header row showing the loading layout
                // with the header text, and item is not read.
                if (header != null) {
                    vh.showLoading()
                    vh.title.text = b.header
                } else {
                    vh.showContent()
                    val name: TextView = vh.title
                    val icon: ImageView = vh.action
                    val check: SwitchCompat = vh.toggle
                    val descr: TextView = vh.subtitle
                    // Directory rows show the action icon and search template and hide the switch;
                    // a null item is not a directory and takes the other path.
                    if (item?.type == AccountType.DIRECTORY) {
                        check.visibility = View.GONE
                        icon.visibility = View.VISIBLE
                        descr.visibility = View.VISIBLE
                        descr.text = item.searchTemplate
                        name.text = item.name
                    } else {
                        // listening is cleared before isChecked is set on the reused switch, and
                        // AccountRowAction is scheduled afterwards with the same holder.
                        vh.listening = false
                        check.visibility = View.VISIBLE
                        icon.visibility = View.GONE
                        // The switch is on only when bindState equals 1; a null item leaves it
                        // off.
                        check.isChecked = item?.bindState == 1
                        descr.visibility = View.VISIBLE
                        val accText = item?.name ?: ""
                        name.text = accText
                        val accountLine =
                            if (item?.account != null) "лицевой счет: ${item.account}\n" else ""
                        // With account "123" and descriptions "a" and "b" the text reads the
                        // account label with "123", then "a" and "b", each on its own line;
                        // missing parts become empty strings.
                        descr.text = "$accountLine${item?.descriptions?.joinToString("\n") ?: ""}"
                        UiHelper.schedule(UiHelper.scheduler, AccountRowAction(vh, 0))
                    }
                }
                return Unit
            }

            18 -> {
                val composer = p1 as Composer
                val group = p2 as Int
                if (!composer.shouldExecute((group and 3) != 2, group and 1)) {
                    composer.skipToGroupEnd()
                }
                return Unit
            }

            19 -> {
                val vh = p1 as ItemViewHolder
                p2 as Int
                // Some views are set twice below, and the last call wins: the subtitle ends hidden
                // and the action ends shown with the info icon.
                Ux.gone(vh.caption)
                Ux.gone(vh.toggle)
                Ux.invisible(vh.divider)
                Ux.gone(vh.progress)
                val descr = vh.subtitle
                Ux.show(descr)
                Ux.show(vh.title)
                Ux.show(vh.body)
                Ux.gone(vh.icon)
                val action = vh.action
                Ux.gone(action)
                Ux.gone(vh.badge)
                Ux.gone(descr)
                action.setImageResource(R.drawable.ic_info_outline_black_24dp)
                Ux.show(action)
                // The action gets a fresh InfoClickListener on every bind, replacing any listener
                // from earlier use of the holder.
                action.setOnClickListener(InfoClickListener(0))
                return Unit
            }
            20 -> {
                val view = p1 as ItemViewHolder
                val service = p2 as RService
                val name: TextView = view.title
                val arrow: ImageView = view.action
                name.text = service.providerName
                // A null or empty URL makes the arrow invisible rather than gone, so the row keeps
                // its layout space.
                if (service.url?.isNotEmpty() == true) {
                    Ux.show(arrow)
                } else {
                    Ux.invisible(arrow)
                }
                // The URL, possibly null, is stored on the arrow's tag on every bind, so a
                // recycled arrow never keeps an old URL.
                arrow.tag = service.url
                return Unit
            }
            21 -> {
                val pair = p1 as Pair<*, *>
                @Suppress("UNCHECKED_CAST")
                val list = p2 as MutableList<Any?>
                // The pair is appended to the same list, which is returned, so repeated calls
                // accumulate into one list.
                list.add(pair)
                return list
            }
            22 -> {
                // Branches from here on only cast their arguments and forward them to the named
                // helper, returning its result.
                return HttpRequestRetryConfig.g(p1 as HttpRetryModifyRequestContext, p2 as HttpRequestBuilder)
            }
            23 -> {
                return BuildersKt.o(p1 as URLBuilder, p2 as URLBuilder)
            }
            24 -> {
                return BuildersKt.p(p1 as URLBuilder, p2 as URLBuilder)
            }
            25 -> {
                return ConnectionOptions.b(p1 as Pair<*, *>, p2 as Int)
            }
            26 -> {
                return ConnectionOptions.Companion.b(p1 as Char, p2 as Int)
            }
            27 -> {
                return ConnectionOptions.Companion.a(p1 as Char, p2 as Int)
            }
            28 -> {
                return HttpParserKt.a(p1 as Char, p2 as Int)
            }
            else -> {
                return HttpParserKt.b(p1 as Char, p2 as Int)
            }
        }
    }
}
