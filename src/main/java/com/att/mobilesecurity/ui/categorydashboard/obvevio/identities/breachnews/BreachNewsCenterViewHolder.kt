/*
 * Holds one breach news center row's container, title, description and duration views, bound by
 * ButterKnife in init. It also keeps the actionClick callback, which takes a BreachNewsCenterItem.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities.breachnews

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import app.peltevex.BreachNewsCenterItem
import com.att.mobilesecurity.R

class BreachNewsCenterViewHolder(view: View, @JvmField val actionClick:(BreachNewsCenterItem)->Unit) : RecyclerView.ViewHolder(view) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    @BindView(R.id.breachNewsCenter)
    lateinit var breachNewsCenter: LinearLayoutCompat

    @BindView(R.id.breachNewsTitle)
    lateinit var breachNewsTitle: AppCompatTextView
    @BindView(R.id.breachNewsDesc)
    lateinit var breachNewsDesc: TextView
    @BindView(R.id.breachNewsDuration)
    lateinit var breachNewsDuration: TextView


    /**
     * Binding runs during construction, so the lateinit fields are ready as soon as the holder
     * exists.
     */
    init {
        ButterKnife.bind(this, view)
    }
}
