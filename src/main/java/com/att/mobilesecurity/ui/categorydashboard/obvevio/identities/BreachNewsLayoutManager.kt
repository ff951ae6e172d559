/*
 * LinearLayoutManager taking an orientation, whose f override returns false.
 */
package com.att.mobilesecurity.ui.categorydashboard.obvevio.identities

import androidx.recyclerview.widget.LinearLayoutManager

class BreachNewsLayoutManager(orientation : Int) : LinearLayoutManager(orientation) {

    override fun f(): Boolean = false

}
