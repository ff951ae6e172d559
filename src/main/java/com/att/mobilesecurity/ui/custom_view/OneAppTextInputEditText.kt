/*
 * Material text input field that only adds a public atomic boolean flag, starting false, on top of
 * TextInputEditText.
 */
package com.att.mobilesecurity.ui.custom_view

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.textfield.TextInputEditText

import java.util.concurrent.atomic.AtomicBoolean

class OneAppTextInputEditText : TextInputEditText
{
    val pendingFlag = AtomicBoolean(false)
    public constructor
    (
        context: Context,
        attrs: AttributeSet
    ) : super(context, attrs)
}
