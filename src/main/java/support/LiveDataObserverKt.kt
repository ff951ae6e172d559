package support

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Returns before the observer is registered, because registration is posted to the main
 * dispatcher.
 */
fun <X : Any?> observeLiveData(data: LiveData<X>, owner: LifecycleOwner, observer: Observer<X>) {
    // LiveData.observe has to be called on the main thread
    GlobalScope.launch(Dispatchers.Main) { data.observe(owner, observer) }
}
