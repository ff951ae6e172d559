/*
 * Unchecked exception thrown without a message or a cause, so it carries no detail beyond its
 * type.
 */
package com.quavidex.api.exception;

import com.quavidex.api.data.LibApiConstants;

import errors.ApiError;

public class HiyaGenericException extends RuntimeException {

	public HiyaGenericException() {
		LibApiConstants.GENERIC_ACTIONS genericAction = LibApiConstants.GENERIC_ACTIONS.UNDEFINED;
		ApiError apiError = ApiError.TIMEOUT;
	}

}
