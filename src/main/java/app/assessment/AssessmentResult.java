/*
 * Mutable carrier that assess fills with the id, response and timestamp.
 */
package app.assessment;

import com.peltara.briletro.enums.Response;

public final class AssessmentResult {
    public long threshold;
    public Response response;
    public long timestamp;
}
