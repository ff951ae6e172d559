/*
 * Turns an HTTP status code and the parsed provisioning error body into one StatusCode. Success
 * codes map straight to OK. A fixed set of error codes starts from SERVER_ERROR and is refined by
 * checking, in order, a policy exception, a service exception, a fault and finally the top-level
 * error string. Any other code becomes OTHER. The class holds no state, so the static map gives
 * the same result whether it is called through an instance or not.
 */
package provisioning;

import app.eligibility.ServiceExceptionCode;
import app.service.error.ServiceProvisioningError2;
import app.service.error.RequestError2;
import com.peltara.shaded.slf4j.Logger;
import eligibility.StatusCode;
import com.peltara.shaded.slf4j.LoggerFactory;

import java.net.HttpURLConnection;

public final class HttpStatusMapper {

    public static final Logger LOG = LoggerFactory.getLogger(HttpStatusMapper.class.getName());

    /**
     * map is static, so calling it through an instance reference, as ProvisioningClient does,
     * reaches the same method and the instance is never used.
     */
    public HttpStatusMapper() {
    }

    /**
     * Map the HTTP status code to the internal status code
     * model.
     *
     * @param httpStatusCode HTTP status of the response
     * @param errorResponse parsed error body of the response
     * @return Model enum
     */
    public static StatusCode map(int httpStatusCode, ServiceProvisioningError2 errorResponse) {
        // Codes fall into three groups: the success codes ignore the body entirely, the listed
        // error codes (419 included, though it has no named constant) read the body, and any other
        // code, such as 302 or 501, becomes OTHER without looking at the body.
        switch (httpStatusCode) {
            case HttpURLConnection.HTTP_OK:
            case HttpURLConnection.HTTP_CREATED:
            case HttpURLConnection.HTTP_ACCEPTED:
            case HttpURLConnection.HTTP_NO_CONTENT:
            case HttpURLConnection.HTTP_NOT_MODIFIED: {
                return StatusCode.OK;
            }

            case HttpURLConnection.HTTP_BAD_REQUEST:
            case HttpURLConnection.HTTP_FORBIDDEN:
            case HttpURLConnection.HTTP_NOT_FOUND:
            case HttpURLConnection.HTTP_BAD_METHOD:
            case HttpURLConnection.HTTP_UNAUTHORIZED:
            case HttpURLConnection.HTTP_CLIENT_TIMEOUT:
            case HttpURLConnection.HTTP_CONFLICT:
            case HttpURLConnection.HTTP_LENGTH_REQUIRED:
            case HttpURLConnection.HTTP_ENTITY_TOO_LARGE:
            case HttpURLConnection.HTTP_REQ_TOO_LONG:
            case HttpURLConnection.HTTP_UNSUPPORTED_TYPE:
            case HttpURLConnection.HTTP_INTERNAL_ERROR:
            case 419:
            case HttpURLConnection.HTTP_UNAVAILABLE: {
                //Default setting
                StatusCode status = StatusCode.SERVER_ERROR;
                RequestError2 requestError = (errorResponse != null) ? errorResponse.getRequestError() : null;
                // The body is examined only when it has a request error or a top-level error
                // string; otherwise SERVER_ERROR stands. For example, a 500 with an empty body is
                // parsed into an error object whose fields are all null, so it maps to
                // SERVER_ERROR.
                if (requestError != null || errorResponse.getError() != null) {
                    // A policy exception wins over a service exception, and both win over a fault
                    // and the error string. Message ids not listed in the switch below leave
                    // SERVER_ERROR unchanged.
                    if ((requestError != null) && requestError.getPolicyException() != null) {
                        PolicyExceptionCode exceptionCode = PolicyExceptionCode.getExceptionCodeByMsgId(errorResponse.getRequestError().getPolicyException().getMessageId());
                        switch (exceptionCode) {
                            case POL0001:
                                // POL0001 alone isn't enough: the text must also equal invalid
                                // accesstoken ignoring case, or the result stays SERVER_ERROR.
                                if ("invalid accesstoken".equalsIgnoreCase(errorResponse.getRequestError().getPolicyException().getText()))
                                    status = StatusCode.ACCESS_TOKEN_EXPIRED;
                                break;
                            case POL9200:
                            case POL9201:
                            case POL9202:
                            case POL9203:
                            case POL9204:
                            case POL9205:
                            case POL9206:
                            case POL9207:
                            case POL9208:
                            case POL9209:
                            case POL9210:
                            case POL9211:
                            case POL9213:
                            case POL9214:
                            case POL9215:
                            case POL9221:
                                status = StatusCode.INVALID_SUBSCRIBER;
                                break;
                            case POL9212:
                                status = StatusCode.ACCOUNT_ALREADY_EXISTS;
                                break;
                        }
                    } else if ((requestError != null) && requestError.getServiceException() != null) {

                        ServiceExceptionCode exceptionCode = ServiceExceptionCode.getExceptionCodeByMsgId(errorResponse.getRequestError().getServiceException().getMessageId());
                        switch (exceptionCode) {
                            case SVC0001:
                            case SVC0002:
                            case SVC0003:
                            case SVC9201:
                            case SVC9202:
                            case SVC9204:
                            case SVC9205:
                            case SVC9210:
                            case SVC9216:
                                status = StatusCode.INVALID_INPUT;
                                break;
                            case SVC9203:
                                status = StatusCode.TERMS_NOT_ACCEPTED;
                                break;
                            case SVC9215:
                            case SVC9217:
                                status = StatusCode.INVALID_SUBSCRIBER;
                                break;
                        }
                    } else if (errorResponse.getFault() != null) {
                        if ("Gateway Timeout".equalsIgnoreCase(errorResponse.getFault().getFaultString())) {
                            status = StatusCode.GATEWAY_TIMEOUT;
                        }
                    } else {
                        // The three OAuth error values are matched ignoring case. For example, a
                        // 401 whose parsed error is invalid_grant, with no request error and no
                        // fault, gives INVALID_GRANT; any other string gives SERVER_ERROR.
                        String error1 = errorResponse.getError();
                        if ("invalid_client".equalsIgnoreCase(error1)) {
                            status = StatusCode.INVALID_CLIENT;
                        } else if ("invalid_grant".equalsIgnoreCase(error1)) {
                            status = StatusCode.INVALID_GRANT;
                        } else if ("invalid_scope".equalsIgnoreCase(error1)) {
                            status = StatusCode.INVALID_SCOPE;
                        } else {
                            status = StatusCode.SERVER_ERROR;
                        }
                    }
                }
                return status;
            }
            default: {
                return StatusCode.OTHER;
            }
        }
    }
}
