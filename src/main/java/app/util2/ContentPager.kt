/*
 * Builds a vertically oriented lazy pager layout and provides a whole-word subset test for
 * strings. PagerContent stores the newest content lambda in state and wraps it in a derived item
 * provider. It remembers the scroll state and layout function, each keyed on its inputs. It then
 * chains the caller's modifier with the textStyle's modifiers and passes everything to
 * PagerLayout. containsAllWords splits both strings with the same letter-only regex and checks set
 * membership.
 */
package app.util2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.referentialEqualityPolicy
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import effects.Typography2
import app.flow2.ColorScheme
import gestures.ListOrientation
import app.lambdas2.Alignment
import app.lambdas2.Arrangement
import app.lambdas2.Padding
import lazylayout.OverscrollNone
import lazylayout.PagerLayout
import lazylist.PagerBoundsState
import lazylist.PagerItemProvider
import lazylist.PagerLayoutFunction
import lazylist.PagerScrollState
import lazylist.PagerState
import lazylist.TextStyle
import app.observer.CompositionLocals
import androidx.compose.ui.Modifier
import kotlin.sequences.map
import kotlin.text.Regex
import kotlinx.coroutines.CoroutineScope

abstract class ContentPager {

    companion object {
        // Vertical list whose items are produced by [content] and laid out lazily
        @Composable
        @JvmStatic
        fun PagerContent(
            modifier: Modifier,
            textStyle: TextStyle,
            state: PagerState,
            padding: Padding,
            colorScheme: ColorScheme,
            contentPadding: Boolean,
            typografic: Typography2,
            arrangement: Arrangement,
            alignment: Alignment,
            content: (Any?) -> Unit,
        ) {
            // Holding the lambda in updated state lets a new content lambda reach the item
            // provider below without re-running the remember block keyed on textStyle.
            val contentLatest = rememberUpdatedState(content)

            val itemContent = remember(textStyle) {
                // With referential equality, every new lambda instance counts as a change, even
                // one that behaves the same, so a new PagerItemProvider is derived for it.
                val intervalContent = derivedStateOf(referentialEqualityPolicy()) { contentLatest.value }
                val itemProvider = derivedStateOf(referentialEqualityPolicy()) {
                    PagerItemProvider(textStyle, intervalContent.value)
                }
                // The block returns the getter of the derived state, not its current value, so
                // each caller that invokes itemContent reads the latest provider.
                itemProvider::value
            }

            // The second key is the constant false, so only a change of textStyle recreates the
            // scroll state.
            val scrollState = remember(textStyle, false) { PagerScrollState(textStyle) }

            val scope: CoroutineScope = rememberCoroutineScope()

            val layoutContext = CompositionLocals.layoutContext.current

            // When inspectionMode is true, no overscroll effect is passed; otherwise
            // OverscrollNone is used.
            val overscrollEffect = if (CompositionLocals.inspectionMode.current) {
                null
            } else {
                OverscrollNone
            }

            // Keys include the constants false and true, so only textStyle, state, padding,
            // alignment, arrangement or layoutContext recreate the layout function; scope and
            // overscrollEffect are captured when it is created.
            val layoutFunction = remember(
                textStyle,
                state,
                padding,
                false,
                true,
                alignment,
                arrangement,
                layoutContext
            ) {
                PagerLayoutFunction(
                    textStyle,
                    padding,
                    itemContent,
                    state,
                    arrangement,
                    alignment,
                    scope,
                    layoutContext,
                    overscrollEffect
                )
            }

            val orientation = ListOrientation.Vertical
            // When contentPadding is false, the plain Modifier leaves the chain below unchanged;
            // when true, an extra modifier built from a bounds state and textStyle.boundsInfo is
            // chained in.
            val contentPaddingM = if (contentPadding) {
                // Because this remember sits inside a conditional branch, setting contentPadding
                // to false drops the bounds state, and setting it true again creates a fresh one.
                val boundsState = remember(textStyle) { PagerBoundsState(textStyle) }
                androidx.compose.foundation.lazy.layout.a_2.a(
                    boundsState,
                    textStyle.boundsInfo,
                    false,
                    orientation
                )
            } else {
                Modifier
            }

            // itemContent goes both to the layout and into the modifier chain, so both read the
            // same provider getter; the caller's modifier comes first, followed by textStyle's
            // state and placement modifiers, then the padding and scroll-handler modifiers.
            PagerLayout(
                itemContent,
                androidx.compose.foundation.a_2.f(
                    androidx.compose.foundation.lazy.layout.a_2.b(
                        modifier.then(textStyle.stateModifier).then(textStyle.placementModifier),
                        itemContent,
                        scrollState,
                        orientation,
                        contentPadding,
                        false
                    )
                        .then(contentPaddingM)
                        .then(textStyle.scrollHandler.modifier),
                    textStyle,
                    orientation,
                    contentPadding,
                    false,
                    colorScheme,
                    textStyle.interactionSource,
                    false,
                    typografic
                ),
                textStyle.prefetchState,
                layoutFunction
            )
        }

        // Whether every word of [searchString] is also a word of this string, ignoring case
        @JvmStatic
        fun String.containsAllWords(searchString: String): Boolean {
            // Only Latin and Cyrillic letters form words; digits, punctuation and other scripts
            // act as separators, so "a1b" yields {"a", "b"}.
            val textWords =
                Regex("[a-zA-Zа-яёА-ЯЁ]+").findAll(lowercase()).map { it.value }.toSet()
            val searchWords =
                Regex("[a-zA-Zа-яёА-ЯЁ]+").findAll(searchString.lowercase()).map { it.value }
                    .toSet()

            // Example: "Hello, World" against "world" gives {"world"} within {"hello", "world"},
            // so the result is true, while "wor" is false. An empty or letter-free searchString
            // gives an empty set, and the result is true.
            for (word in searchWords) {
                if (!textWords.contains(word)) {
                    return false
                }
            }

            return true
        }
    }
}
