package com.att.mobilesecurity.ui.my_identity.priteno.alert

import cyvenia.CyveNiaError

/**
 * Wraps a CyveNiaError so it can be thrown; the exception message is taken from the error's
 * errorMessage.
 */
data class PriteNoProviderException(val error: CyveNiaError) :
    Exception(error.errorMessage)
