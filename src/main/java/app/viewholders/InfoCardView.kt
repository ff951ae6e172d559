/*
 * A CardView that inflates an inner card layout and fills its title, description, icon and
 * highlighter icon. The constructor binds the child views first. It then reads text, drawables and
 * colors from StyleableAttrIds.cardAttrIds and applies them through the same setters the adapter
 * calls later. Each setter reaches its child through ?., so a child missing from the layout is
 * skipped without error.
 */
package app.viewholders

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.callback2.ServiceStarter
import app.ui.styleable.StyleableAttrIds
import com.att.mobilesecurity.R

/**
 * This class is responsible to create InfoCardViews.
 */
class InfoCardView @JvmOverloads constructor(mContext: Context) : androidx.cardview.widget.CardView(mContext, null, 0) {

    public var mCardView: androidx.cardview.widget.CardView? = null
    public var mInfoTitleTextView: TextView? = null
    public var mInfoDescTextView: TextView? = null
    public var mInfoImageView: ImageView? = null
    public var mInfoHighlighterImageView: ImageView? = null

    init {
        // With a null AttributeSet, values resolve from the context's theme only. An unset string
        // or drawable comes back null, and an unset color takes the resource fallback.
        val attributes = mContext.obtainStyledAttributes(null, StyleableAttrIds.cardAttrIds)
        try {
            // Views must be bound before the setters below run; otherwise those setters would find
            // null fields and do nothing.
            bindViews(mContext)
            //Card content setup
            val mCardTitle = attributes.getString(5)
            val mCardDescription = attributes.getString(1)
            val mCardIcon = attributes.getDrawable(4)
            val mCardIconHighLight = attributes.getDrawable(3)

            //Card style setup
            val bg_color = attributes.getColor(0,
                    resources.getColor(R.color.info_card_background_color))
            val title_color = attributes.getColor(6,
                    resources.getColor(R.color.info_card_title_color))
            val desc_color = attributes.getColor(2,
                    resources.getColor(R.color.info_card_desc_color))

            setInfoCardBackgroundColor(bg_color)
            mInfoTitleTextView?.setTextColor(title_color)
            mInfoDescTextView?.setTextColor(desc_color)
            setTitleText(mCardTitle)
            setDescText(mCardDescription)
            setCardIcon(mCardIcon)
            setCardHighlighterIcon(mCardIconHighLight)
            // The outer view is made transparent, while the card color sits on the inner
            // mCardView.
            setBackgroundColor(ServiceStarter.getColor(mContext, android.R.color.transparent))
        } finally {
            // Recycling in finally releases the TypedArray even if binding or a setter throws.
            attributes.recycle()
        }
    }

    /**
     * Inflates the layout with this view as its parent; an id absent from the layout leaves its
     * field null.
     */
    fun bindViews(context: Context) {
        View.inflate(context, R.layout.info_card_view_layout, this)
        mCardView = findViewById<androidx.cardview.widget.CardView>(R.id.infoCardView)
        mInfoTitleTextView = findViewById<TextView>(R.id.infoTitleTextView)
        mInfoDescTextView = findViewById<TextView>(R.id.infoDescTextView)
        mInfoImageView = findViewById<ImageView>(R.id.infoImageView)
        mInfoHighlighterImageView = findViewById<ImageView>(R.id.infoHighlighterImageView)
    }

    fun setInfoCardBackgroundColor(bgColor: Int) {
        mCardView?.setCardBackgroundColor(bgColor)
    }

    fun setDescTextColor(textColor: Int) {
        mInfoDescTextView?.setTextColor(textColor)
    }

    fun setTitleTextColor(textColor: Int) {
        mInfoTitleTextView?.setTextColor(textColor)
    }

    fun setTitleText(title: String?) {
        mInfoTitleTextView?.text = title
    }

    fun setDescText(desc: String?) {
        mInfoDescTextView?.text = desc
    }

    fun setCardIcon(cardIcon: Drawable?) {
        // A missing icon is made INVISIBLE and keeps its space, while a missing highlighter below
        // is made GONE.
        if (cardIcon == null) {
            mInfoImageView?.visibility = View.INVISIBLE
        } else {
            mInfoImageView?.visibility = View.VISIBLE
            mInfoImageView?.setImageDrawable(cardIcon)
        }
    }

    fun setCardHighlighterIcon(cardHighlighterIcon: Drawable?) {
        if (cardHighlighterIcon == null) {
            mInfoHighlighterImageView?.visibility = View.GONE
        } else {
            mInfoHighlighterImageView?.visibility = View.VISIBLE
            mInfoHighlighterImageView?.setImageDrawable(cardHighlighterIcon)
        }
    }

    /**
     * The model is not read. Every call clears the title and description, hides the icon and
     * removes the highlighter.
     */
    fun setCardInfoData(infoCardModel: EmptyHolder) {
        setTitleText(null)
        setDescText(null)
        setCardIcon(null)
        setCardHighlighterIcon(null)
    }
}
