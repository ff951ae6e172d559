/*
 * Closeable sink that publishes results or failures as a HashMap, each paired with a
 * NewsroomService.ProfileSink.
 */
package investigation;

import newsroom.NewsroomService;

import java.io.Closeable;
import java.util.HashMap;

public interface InvestigationWriter<T> extends Closeable {
    void publishFailure(HashMap hashMap, NewsroomService.ProfileSink profileSink);

    void publishResult(HashMap hashMap, NewsroomService.ProfileSink profileSink);
}
