package graphics

/** Named only by the uncalled case 5 of app.ui2.SwitchLambda: a line plot's path. */
interface LinePath
