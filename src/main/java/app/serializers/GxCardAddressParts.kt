package app.serializers

/** An address's actions and lines are the card's actions and lines (app.invoices). */
typealias GxCardAddressAction = app.invoices.GxCardAction

typealias GxCardAddressLine = app.invoices.GxCardLine
