package model

/** Named only by the uncalled case 16 of app.render.StateSetterLambda: the value it stores; declared minimally. */
interface StateValue
