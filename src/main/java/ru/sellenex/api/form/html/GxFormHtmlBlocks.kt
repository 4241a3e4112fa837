package ru.sellenex.api.form.html

// Builder blocks of the form HTML (app.chart.CallbackDispatcher kinds 9-11 run them).

/** body { add(div) }: the body gets the div. */
fun bodyDiv(div: GxFormHtmlDsl.Div, body: GxFormHtmlDsl.Body) {
    with(GxFormHtmlDsl) { body.add(div) }
}

/** style { text(layout.cssGrid()) }: the style gets the layout's grid CSS. */
fun styleGridCss(layout: GxFormLayout, style: GxFormHtmlDsl.Style) {
    with(GxFormHtmlDsl) { style.text(layout.cssGrid()) }
}

/** div { add(element) }: the div gets the element. */
fun elementDiv(element: GxFormHtmlDsl.Element, div: GxFormHtmlDsl.Div) {
    with(GxFormHtmlDsl) { div.add(element) }
}
