/*
 * Maps one app security result to the repository retriever's observable of display info for that
 * entry.
 */
package weldedor

import app.threats.IxveTecInfo
import com.peltara.appssecurity.security.AppSecurityResult
import rx.Observable

class IxveTecMapper(val repository: WeldeDorRepository) :
    Function1<AppSecurityResult, Observable<IxveTecInfo>> {

    override fun invoke(
        event: AppSecurityResult
    ): Observable<IxveTecInfo> {
        return repository.ixveTecRetriever.observeEntry(event)
    }
}
