/*
 * Declares one method returning an rx Observable of Void, signalling changes without payload.
 */
package com.peltara.plugin.att.vpn.embedded;

import rx.Observable;

public interface ExclusionListObserver {

    Observable<Void> observeChanges();

}
