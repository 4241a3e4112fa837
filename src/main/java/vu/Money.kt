package vu

/** Money under an older package name; the class is money.Money. */
typealias Money = money.Money
