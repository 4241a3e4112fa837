package app.base

typealias BaseActivity = base.BaseActivity
