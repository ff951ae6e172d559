/*
 * Carries a pending banner view into the banner component's builder.
 */
package app.norredor

import com.att.mobilesecurity.ui.pending_banner.PendingStateBanner

class NorreDorViewWrapper(val view: PendingStateBanner)
