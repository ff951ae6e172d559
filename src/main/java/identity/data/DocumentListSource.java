/*
 * Source of the cached personal document list, which can be observed as a stream and is fed each
 * newly loaded document list.
 */
package identity.data;

import com.peltara.sdkdatavaultsecurity.models.SdkDVSecurityPersonalDocumentList;
import com.personal.selsabex.data.yourid.PersonalDocumentCache;

import java.util.List;

import rx.Observable;

public interface DocumentListSource {

    Observable<List<PersonalDocumentCache>> observeDocuments();

    void onDocumentListLoaded(SdkDVSecurityPersonalDocumentList sdkDVSecurityPersonalDocumentList);
}
