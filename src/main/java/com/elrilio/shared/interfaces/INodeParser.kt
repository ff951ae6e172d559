package com.elrilio.shared.interfaces

import android.app.assist.AssistStructure
import android.service.autofill.FillRequest
import android.service.autofill.SaveRequest

/**
 * Interface for the node parser, definitions:
 * parseRequest AutofillResult assistStructure - Gets a list of the parsed fields by assist structure nodes.
 */
interface INodeParser {

    /**
     * Only this overload accepts a null structure; every overload returns a non-null
     * AutofillResult.
     */
    fun parseRequest(assistStructure: AssistStructure?): AutofillResult

    fun parseRequest(fillRequest: FillRequest): AutofillResult

    fun parseRequest(saveRequest: SaveRequest): AutofillResult

}
