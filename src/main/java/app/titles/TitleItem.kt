package app.titles

/** Named only by the uncalled case 17 of app.ui2.UiCallbacks: a row showing its data's title. */
interface TitleItem {
    val data: TitleData
}

/** Named only by the uncalled case 17 of app.ui2.UiCallbacks. */
interface TitleData {
    val title: String
}
