/*
 * Wraps one of several composable calls in an object that can itself be invoked as a no-argument
 * composable lambda. The six constructor slots hold that call's arguments as untyped values, and
 * kind decides which call invoke makes and how each slot is cast back. The slot order must match
 * what the chosen branch expects. A value of the wrong type fails only when invoke runs its cast,
 * not when the object is built.
 */
package app.render

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import app.annotation.TextAnnotator
import app.chart.AxisLayout
import app.chart.ChartAxis
import app.chart.ChartLayer
import app.chart.ChartScope
import app.chart.OnClickHandler
import app.chart.resolveDirectory
import app.components.ChartComponent
import app.upload.DrawerAction
import app.host.ChartHost
import app.material.DrawerController
import app.model.ChartModel
import app.navigation.AppDrawerState
import app.runtime.AppRequest
import app.runtime.GxFormViewModel
import app.screens.ScreenHandler
import app.ui5.UIApplication
import app.screens.showAppContent
import app.screens.showDrawer
import app.shape.withShape
import app.table.renderCell
import org.intellij.markdown.ast.ASTNode
import ru.sellenex.api.form.GxApp
import ru.sellenex.api.form.GxState
import ru.sellenex.app.api.IGxApiApp

/**
 * Kinds 0 to 4 name fixed calls, and any other kind value runs the drawer call in the final
 * branch.
 */
class RenderLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val fifth: Any?,
    val sixth: Any?,
    arity: Int,
    val kind: Int
) : @Composable () -> Unit {

    /**
     * Chart constructor: the model, click handler, both axes, layout and content go into slots
     * first through sixth, and kind is set to 2, the boxed chart branch.
     */
    constructor(
        host: ChartHost,
        model: ChartModel,
        onClick: OnClickHandler,
        xAxis: ChartAxis,
        yAxis: ChartAxis,
        layout: AxisLayout,
        content: @Composable (ChartScope) -> Unit
    ) : this(model, onClick, xAxis, yAxis, layout, content, 0, 2)

    @Composable
    override fun invoke() {
        when (kind) {
            // Kind 0 reads its slots in order as text, node, style, annotator and two composable
            // callbacks that take text, a node, a Dp and a style.
            0 -> renderCell(
                first as String, second as ASTNode, third as TextStyle,
                fourth as TextAnnotator,
                fifth as @Composable (String, ASTNode, Dp, TextStyle) -> Unit,
                sixth as @Composable (String, ASTNode, Dp, TextStyle) -> Unit
            )
            1 -> resolveDirectory(
                first as ChartLayer, second as ChartLayer,
                third as ChartComponent, fourth as ChartComponent,
                fifth as ChartComponent, sixth as ChartComponent
            )
            // Kind 2 builds a ChartScope from the first five slots and calls the sixth slot's
            // content lambda with it inside a Box shaped with RectangleShape.
            2 -> Box(modifier = Modifier.withShape(RectangleShape).then(Modifier)) {
                (sixth as @Composable (ChartScope) -> Unit)(
                    ChartScope(
                        first as ChartModel, second as OnClickHandler,
                        third as ChartAxis, fourth as ChartAxis, fifth as AxisLayout
                    )
                )
            }
            // Kinds 3 and 4 use the same app, request and view model values but in different slot
            // orders: here the view model is third and the drawer action fourth, while kind 4
            // swaps them.
            3 -> showAppContent(
                first as GxApp, second as AppRequest, third as GxFormViewModel,
                fourth as DrawerAction, fifth as AppDrawerState, sixth as Modifier
            )
            4 -> UIApplication(
                first as GxApp, second as AppRequest, third as DrawerAction,
                fourth as GxFormViewModel, fifth as ScreenHandler, sixth as Modifier
            )
            else -> showDrawer(
                first as IGxApiApp, second as DrawerAction, third as AppRequest,
                fourth as GxState, fifth as DrawerController, sixth as @Composable () -> Unit
            )
        }
    }
}
