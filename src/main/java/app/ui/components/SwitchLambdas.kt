package app.ui.components

/** The merged (result, error) / composable lambda group of components/, under the name its callers import. */
typealias SwitchLambda = components.SwitchLambda
