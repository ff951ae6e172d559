/*
 * Shows the VPN auto-connect setting as a switch inside a clickable container and forwards its
 * events to a PrilaTorPresenter, which answers through render and showSetupRequired. The section
 * binds itself to the resolved component before inflating the layout and binding views. Because
 * the switch is not clickable, taps reach the presenter through the container. Any checked change,
 * including one made by render, calls onAutoConnectToggled.
 */
package com.att.mobilesecurity.ui.network.wifi_security.vpn_autoconnect

import android.app.AlertDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.att.mobilesecurity.R
import com.peltara.shaded.slf4j.Logger
import rendanex.ViewComponentResolver
import com.peltara.shaded.slf4j.LoggerFactory
import ui.ViewUtils
import app.prilator.PrilaTorPresenter
import app.prilator.PrilaTorSectionView
import app.prilator.PrilaTorSwitchState
import app.prilator.PrilaTorView

class PrilaTorSection(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs),
    PrilaTorView {
  @BindView
  lateinit var autoConnectSwitchContainer: View

  @BindView
  lateinit var autoConnectSwitch: SwitchCompat

  private val logger: Logger = LoggerFactory.getLogger(PrilaTorSection::class.java)
  lateinit var presenter: PrilaTorPresenter
  val component: PrilaTorSectionView? by lazy {
    ViewComponentResolver.resolve(context, PrilaTorSectionView::class.java)
  }

  init {
    component?.bindSection(this)
    View.inflate(context, R.layout.layout_auto_connect_vpn, this)
    ButterKnife.bind(this, this)
    // Taps on the switch itself are ignored, so user clicks are handled by the container listener
    // below.
    autoConnectSwitch.isClickable = false
    // Android calls this listener for programmatic changes too, so render setting isChecked to a
    // new value reaches the presenter.
    autoConnectSwitch.setOnCheckedChangeListener { _, isChecked ->
      presenter.onAutoConnectToggled(context, isChecked)
    }
    autoConnectSwitchContainer.setOnClickListener { presenter.onSwitchContainerClicked() }
  }

  /**
   * Applies presenter state to the switch; changing isChecked here triggers the checked-change
   * listener.
   */
  override fun render(state: PrilaTorSwitchState) {
    with(autoConnectSwitch) {
      isChecked = state.isChecked
      isEnabled = state.isEnabled
    }
  }

  /**
   * presenter must be set before the view is attached, since it is called here and on detach.
   */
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
   * Turn Off calls onSwitchToggleConfirmed and Cancel calls onSwitchToggleCancelled; dismissing
   * the dialog another way calls neither.
   */
  override fun showSetupRequired() {
    AlertDialog.Builder(context)
        .setTitle(R.string.vpn_autoconnect_turn_off_dialog_title)
        .setMessage(context.getString(R.string.vpn_autoconnect_turn_off_dialog_message))
        .setPositiveButton(R.string.vpn_autoconnect_turn_off_dialog_turn_off) { _, _ ->
          presenter.onSwitchToggleConfirmed()
        }
        .setNegativeButton(R.string.vpn_autoconnect_turn_off_dialog_cancel) { _, _ ->
          presenter.onSwitchToggleCancelled()
        }
        .show()
  }

  companion object {
    @JvmField
    val DEFAULT_VALUE = 0
  }
}
