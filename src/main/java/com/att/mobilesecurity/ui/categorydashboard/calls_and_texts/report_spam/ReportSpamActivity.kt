/*
 * Shows the report-spam screen by setting dark system bars before super.onCreate, then filling the
 * window edge to edge with ReportSpamSingletons.screenLambda.
 */
package com.att.mobilesecurity.ui.categorydashboard.calls_and_texts.report_spam

import android.os.Bundle
import app.main.ContextWrappingActivity
import app.reportspam.ReportSpamSingletons
import app.ui2.setDarkSystemBars
import app.ui2.setEdgeToEdgeContent

class ReportSpamActivity : ContextWrappingActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setDarkSystemBars()
        super.onCreate(savedInstanceState)
        setEdgeToEdgeContent(ReportSpamSingletons.screenLambda)
    }
}
