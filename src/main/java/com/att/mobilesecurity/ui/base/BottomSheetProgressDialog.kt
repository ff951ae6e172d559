/*
 * Declares an internal subclass built only through a protected constructor that passes null and 0
 * upward.
 */
package com.att.mobilesecurity.ui.base

import com.google.android.material.bottomsheet.a_2

internal class BottomSheetProgressDialog protected constructor() : a_2(null, 0)
