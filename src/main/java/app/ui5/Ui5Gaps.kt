package app.ui5

import ru.sellenex.api.form.GxState

// Declarations of types bt.FormLambda kind 17 names (a case nothing in the tree calls); only what
// the case uses, no behaviour (lead ruling 07:31).

/** The lowered content of one navigation item (kind 17); its body is not in the tree. */
class NavItemContent(
    val selected: Boolean,
    val rootNodeBuilder: Function1<*, *>,
    val item: GxState,
    val supportedPages: Map<*, *>,
)
