package com.fensanix.sdk.db

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
