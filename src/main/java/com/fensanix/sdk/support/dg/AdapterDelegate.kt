package com.fensanix.sdk.support.dg

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/** One kind of row of a delegating adapter: which items it shows, how it makes and binds its view. */
abstract class AdapterDelegate<T> {
    abstract fun isForViewType(item: T): Boolean
    abstract fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder
    abstract fun onBindViewHolder(item: T, holder: RecyclerView.ViewHolder)
}
