package app.chart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.chartstyle.ChartStyle

/** Named only by the uncalled case 4 of app.ui2.KeyPredicate: a form field's line, bar and pie charts (KoalaPlot, not served). */
object ChartLegends {
    @JvmStatic
    external fun lineChart(selectedIndex: Int?, onSelect: Function1<Any?, Any?>, steps: List<*>?, style: ChartStyle?, name: String, description: String?, modifier: Modifier, composer: Composer, changed: Int)

    @JvmStatic
    external fun barChart(selectedIndex: Int?, onSelect: Function1<Any?, Any?>, steps: List<*>?, style: ChartStyle?, name: String, description: String?, modifier: Modifier, composer: Composer, changed: Int)

    @JvmStatic
    external fun pieChart(selectedIndex: Int?, onSelect: Function1<Any?, Any?>, steps: List<*>?, style: ChartStyle?, name: String, description: String?, modifier: Modifier, composer: Composer, changed: Int)
}
