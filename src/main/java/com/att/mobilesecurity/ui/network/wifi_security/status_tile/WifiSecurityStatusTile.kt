/*
 * Custom ConstraintLayout tile that shows a network name, a VPN status line and connection icons
 * from a CallsModule state model, and paints a coloured background and a status-text strip behind
 * its child views. A CallsComponent presenter is told when the view is attached and detached, and
 * sends new models through updateStateModel, which stores the model, refreshes the bound views,
 * and requests a redraw. updateViews always ends in updateLayout, which computes the two
 * rectangles onDraw paints, and onSizeChanged reruns it so they follow the view's size. Injection
 * runs before inflation, and ButterKnife binding runs before updateViews touches the views.
 */
package com.att.mobilesecurity.ui.network.wifi_security.status_tile

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import rendanex.ViewComponentResolver
import fonts.FontLoader
import com.peltara.shaded.slf4j.LoggerFactory
import statustile.CallLogModel
import statustile.CallerLabel
import statustile.CallsComponent
import statustile.CallsModule
import ui.ViewUtils
import app.util.setViewVisible

/**
 * WifiSecurityStatusTile contains a few quickly-accessible details about the current wifi
 * connection: its name, the VPN status and icons for the connection type and state.
 */
class WifiSecurityStatusTile(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    CallLogModel {
  @BindView(R.id.wifi_security_status_tile_network_name)
  lateinit var networkNameView: TextView

  @BindView(R.id.wifi_security_status_tile_vpn_status)
  lateinit var vpnStatusView: TextView

  @BindView(R.id.wifi_security_status_tile_connection_type_icon)
  lateinit var connectionTypeIcon: ImageView

  @BindView(R.id.wifi_security_status_tile_connection_state_icon)
  lateinit var connectionStateIcon: ImageView

  // Helper objects for drawing.
  private val textBoundsRect = Rect()
  private val bottomTextHorizontalPadding =
      context.resources.getDimensionPixelSize(R.dimen.wifi_security_status_tile_bottom_text_horizontal_padding)
  private val lockIconSize =
      context.resources.getDimensionPixelSize(R.dimen.wifi_security_status_tile_lock_icon_size)
  private val lockIconPadding =
      context.resources.getDimensionPixelSize(R.dimen.wifi_security_status_tile_lock_icon_padding)

  /**
   * Used to measure the VPN status text and the font's line height in updateLayout; onDraw sets
   * its colour from the model.
   */
  private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    style = Paint.Style.FILL
    textSize = resources.getDimension(R.dimen.text_size_medium)
    typeface = FontLoader.loadFont(context, R.font.att_aleck_sans_regular)
  }

  /**
   * Fill colour is taken from the model's colors on each draw.
   */
  private val statusTextBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.FILL }

  private val logger: Logger = LoggerFactory.getLogger(WifiSecurityStatusTile::class.java)

  /**
   * Resolved lazily on first access in init; when null, injection is skipped.
   */
  val component: CallerLabel? by lazy { ViewComponentResolver.resolve(context, CallerLabel::class.java) }

  /**
   * Loaded once, the first time updateViews shows the VPN lock.
   */
  private val vpnLockDrawable: Drawable? by lazy { ContextCompat.getDrawable(context, R.drawable.ic_lock) }

  var stateModel: CallsModule? = null
  /**
   * Both rectangles are assigned only by updateLayout, which init reaches through updateViews, so
   * they exist before the first draw.
   */
  private lateinit var backgroundRect: Rect
  private lateinit var statusTextBackgroundRect: RectF
  lateinit var presenter: CallsComponent

  init {
    // ViewGroups skip onDraw by default; without this the background and status strip would never
    // be painted.
    setWillNotDraw(false)

    component?.inject(this)

    View.inflate(context, R.layout.layout_wifi_security_status_tile, this)

    ButterKnife.bind(this, this)

    // No model has been set yet, so this only runs updateLayout, sizing the rectangles for a
    // zero-sized view.
    updateViews()
  }

  /**
   * Copies the current model into the bound views, then recomputes the layout; with a null model
   * only the layout step runs.
   */
  fun updateViews() {
    stateModel?.apply {
      networkNameView.text = this.networkName

      networkNameView.contentDescription = networkNameView.context.getString(
          R.string.content_description_wifi_security_connection_name,
          networkName
      )

      // The lock drawable is shown beside the status text only when the model asks for it.
      val vpnLock = if (showVpnLock) vpnLockDrawable else null
      vpnStatusView.text = vpnStatusText
      vpnStatusView.setTextColor(colors.textColor)

      vpnStatusView.setCompoundDrawables(
          vpnLock,
          null,
          null,
          null
      )

      connectionTypeIcon.setImageDrawable(typeIcon)

      val stateIconDrawable = stateIcon
      // The state icon is hidden whenever the model supplies no drawable.
      connectionStateIcon.setViewVisible(stateIconDrawable != null)
      connectionStateIcon.setImageDrawable(stateIconDrawable)
    }

    updateLayout()
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()

    ViewUtils.describeContext(context).toString()
    presenter.onViewAttached()
  }

  override fun onDetachedFromWindow() {
    ViewUtils.describeContext(context).toString()
    presenter.onViewDetached()
    super.onDetachedFromWindow()
  }

  /**
   * Children are drawn after this by dispatchDraw, so the lock drawable and strip sit beneath the
   * text and icons. With no model the strip is still drawn, using the paint's last colour (black
   * initially).
   */
  override fun onDraw(canvas: Canvas) {
    if (stateModel != null) {
      stateModel?.colors?.let { colors ->
        textPaint.setColor(colors.textColor)
        statusTextBackgroundPaint.setColor(colors.backgroundColor)
        colors.lockDrawable?.apply {
          // The lock drawable is stretched to fill the background rectangle.
          bounds = backgroundRect
          draw(canvas)
        }
      }
    }
    canvas.drawRect(statusTextBackgroundRect, statusTextBackgroundPaint)
    super.onDraw(canvas)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    updateLayout()
  }

  /**
   * Entry point for new state: store it, refresh the views and layout, then invalidate so onDraw
   * repaints with the new colours.
   */
  override fun updateStateModel(model: CallsModule) {
    stateModel = model
    updateViews()
    invalidate()
  }

  /**
   * Example: width 400, no padding, height 200, ascent -30 and descent 10 give a line height of
   * 40, so the background rectangle is (0, 0, 400, 180). Text 100 wide with padding 16 gives a
   * half-width of 66, or 86 with a 24 lock and padding 8, so the strip spans x 114 to 286 and y
   * 160 to 180.
   */
  fun updateLayout() {
    // Determine where each section will have to start and stop.
    stateModel?.vpnStatusText?.let { vpnStatusText ->
      textPaint.getTextBounds(vpnStatusText, 0, vpnStatusText.length, textBoundsRect)
    }
    // Line height comes from the font metrics, not from the measured text, so it is the same for
    // every status string.
    val statusTextRectHeight = textPaint.descent() - textPaint.ascent()
    val bottomTextRectTop = height - (statusTextRectHeight / 2f)

    backgroundRect = Rect(paddingLeft, 0, width - paddingRight, bottomTextRectTop.toInt())

    var bottomTextRectWidth = textBoundsRect.width() / 2f + bottomTextHorizontalPadding
    if (stateModel?.showVpnLock == true) {
      bottomTextRectWidth += (lockIconSize / 2f + lockIconPadding)
    }

    val bottomTextRectLeft = backgroundRect.exactCenterX() - bottomTextRectWidth
    val bottomTextRectTop2 = height - statusTextRectHeight
    val bottomTextRectRight = backgroundRect.exactCenterX() + bottomTextRectWidth
    statusTextBackgroundRect =
        RectF(bottomTextRectLeft, bottomTextRectTop2, bottomTextRectRight, bottomTextRectTop)
  }
}
