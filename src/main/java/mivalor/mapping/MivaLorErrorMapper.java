/*
 * Maps an account operation type to the error system recorded for it.
 */
package mivalor.mapping;

import mivalor.MivaLorErrorLog.AuthenticationError.ErrorSystem;
import eligibility.OperationType;

public final class MivaLorErrorMapper {
    public static final ErrorSystem toErrorSystem(OperationType operation) {
        // Null and any operation without a case below both map to the unknown system, so the
        // result is never null.
        if (operation == null) {
            return ErrorSystem.UNKNOWN_SYSTEM;
        }
        switch (operation) {
            case CREATE:
                return ErrorSystem.BLACK_FLAG_CREATE_ACCOUNT;
            case UPDATE:
                return ErrorSystem.BLACK_FLAG_UPDATE_ACCOUNT;
            case DELETE:
                return ErrorSystem.BLACK_FLAG_DELETE_ACCOUNT;
            case ELIGIBILITY:
                return ErrorSystem.BLACK_FLAG_GET_ELIGIBILITY;
            default:
                return ErrorSystem.UNKNOWN_SYSTEM;
        }
    }
}
