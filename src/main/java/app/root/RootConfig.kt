package app.root

/** Named only by the uncalled kind 7 of app.coroutine.ComposeLambdaWrapper: the app root's drawer settings. */
interface RootConfig
