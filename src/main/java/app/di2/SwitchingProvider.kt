/*
 * Hands out objects chosen by the integer id. get() switches on the id and either casts the
 * wrapped provider's value and returns it, turning null into a NullPointerException, or builds a
 * new object from that value, such as a persistent queue, a greenDAO session, a security state or
 * an adapter. Several ids go through helper methods grouped by return type, and each helper
 * switches on the id again to pick the concrete cast. Nothing is cached, so every get() calls
 * provider.get() again.
 */
package app.di2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.feature.ZalneLixFeature
import app.features3.FileSecurityFeature
import app.inject.ObleVoSettingStore
import app.evsaza.EvsazaGuidHolder
import app.notification3.NetworkSecurityIntents
import app.partner.AppLauncherInitializer
import app.permission2.DeviceAdminPreferences
import app.persistentqueue.PersistentRequestQueue
import app.relay.RelayHandler
import app.settings.scope.TargetSource
import app.usage.UsageTrackable
import subjects.AuthDataSubject
import checks.Checks
import com.peltara.plugin.location.internal.LocationRelayHandler
import com.peltara.plugin.network.greendao.DaoMaster
import com.peltara.plugin.network.greendao.DaoSession
import com.peltara.plugin.network.greendao.GreenDaoOpenHelper
import com.personal.selsabex.data.manager.IdentityCacheManagerImpl
import app.safebrowsing7.DeviceSecurityState
import app.safebrowsing7.VellaLioStateProvider
import feature.gate.FlagGateAdapter
import features.FeatureGroup
import opennetwork.OpenNetworkConnectHandler
import app.safebrowsing5.PcpModeController
import pcphandler.PcpHandler
import push.Job2
import root.detection.internal.RootDetectionSettings
import rx.Observable
import scanresult.ScanResultHandler
import scopetarget.ScopeTargetSource
import targetsource.TargetSourceImpl
import util.provider.Provider

/**
 * Hands back the instance selected by [id], either taken from [provider]
 * or built from the value it supplies.
 */
class SwitchingProvider(
	val module: Any,
	val provider: Provider<*>,
	val id: Int
) : inject.Provider<Any?> {
	/**
	 * The id is fixed at construction, so one instance always takes the same branch. The building
	 * branches (4, 6, 9, 10, 11, 20 and else) make a new object on every call; id 6, for example,
	 * opens the database and starts a new session each time.
	 */
	override fun get(): Any? {
		when (id) {
			0 -> {
				// The cast to a nullable type throws ClassCastException if the value has another
				// type. Only null reaches the elvis, which rethrows it as a NullPointerException.
				val permissionPrefs = provider.get() as DeviceAdminPreferences?
				return permissionPrefs ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			1 -> {
				return provideAuthDataSubject()
			}
			// Ids 2, 3 and 7 all go through provideCore: 2 gives a LocationRelayHandler, 3 a Job2,
			// and 7 takes that method's else branch, an AppLauncherInitializer.
			2 -> { return provideCore() }
			3 -> { return provideCore() }
			4 -> {
				val app = provider.get() as Application
				// Each call builds a separate queue object, but every one of them uses the same
				// fixed file name.
				val fileName: String = "push_tokens";
				return PersistentRequestQueue(app, fileName)
			}
			5 -> {
				val guidHolder = provider.get() as EvsazaGuidHolder?
				return guidHolder ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			6 -> {
				val app = provider.get() as Application
				val fileName: String = "network_connections.db";
				// A null cursor factory is passed to the open helper, and the session sits on the
				// writable database it opens.
				val writableDatabase = GreenDaoOpenHelper(app, fileName, null).writableDatabase
				val session: DaoSession = DaoMaster(writableDatabase).newSession()
				Checks.checkProvided(session)
				return session
			}
			7 -> {
				return provideCore()
			}
			8 -> {
				val settingStore = provider.get() as ObleVoSettingStore?
				return settingStore ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			9 -> {
				val context = provider.get() as Context
				val stateProvider = VellaLioStateProvider(context)
				val state = DeviceSecurityState()
				// The state provider is attached after construction, so the state object is only
				// fully set up once this assignment has run.
				state.stateProvider = stateProvider
				return state
			}
			10 -> {
				val featureGroup = provider.get() as FeatureGroup
				return FlagGateAdapter(featureGroup)
			}
			11 -> {
				val pcpModeController = provider.get() as PcpModeController
				return PcpHandler(pcpModeController)
			}
			12 -> {
				// Ids 12 and 15 share provideNetwork: 12 casts to ScopeTargetSource and 15 to
				// TargetSourceImpl.
				return provideNetwork()
			}
			13 -> {
				// Ids 1 and 13 both end in provideAuthDataSubject, whose two branches do the same
				// cast, so both ids return an AuthDataSubject.
				return provideAuthDataSubject()
			}
			14 -> {
				val scanResultHandler = provider.get() as ScanResultHandler?
				return scanResultHandler ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			15 -> {
				return provideNetwork()
			}
			16 -> {
				// Ids 16 and 18 share provideRepository. 16 yields ZalneLixFeature and 18
				// yields FileSecurityFeature.
				return provideRepository()
			}
			17 -> {
				val connectHandler = provider.get() as OpenNetworkConnectHandler?
				return connectHandler ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			18 -> {
				return provideRepository()
			}
			19 -> {
				val rootDetectionSettings = provider.get() as RootDetectionSettings?
				return rootDetectionSettings ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			20 -> {
				return NetworkSecurityIntents(provider.get() as Application)
			}
			else -> {
				// Any id outside 0 to 20, negative ones included, ends here and wraps the supplied
				// SharedPreferences in an IdentityCacheManagerImpl.
				val preferences = provider.get() as SharedPreferences
				return IdentityCacheManagerImpl(preferences)
			}
		}
	}

	/**
	 * Both branches are identical, so the result does not depend on the id.
	 */
	fun provideAuthDataSubject(): Observable<*> {
		when (id) {
			1 -> {
				val subject = provider.get() as AuthDataSubject?
				return subject ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			else -> {
				val subject = provider.get() as AuthDataSubject?
				return subject ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
		}
	}

	fun provideNetwork(): TargetSource {
		when (id) {
			12 -> {
				val targetSource = provider.get() as ScopeTargetSource?
				return targetSource ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			else -> {
				val targetSource = provider.get() as TargetSourceImpl?
				return targetSource ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
		}
	}

	fun provideRepository(): UsageTrackable {
		when (id) {
			16 -> {
				val zalneLixFeature = provider.get() as ZalneLixFeature?
				return zalneLixFeature ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			else -> {
				val fileSecurityFeature = provider.get() as FileSecurityFeature?
				return fileSecurityFeature ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
		}
	}

	fun provideCore(): RelayHandler {
		when (id) {
			2 -> {
				val locationHandler = provider.get() as LocationRelayHandler?
				return locationHandler ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			3 -> {
				val job = provider.get() as Job2?
				return job ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
			else -> {
				// The else branch covers id 7, and also any other id that calls this method
				// directly apart from 2 and 3.
				val initializer = provider.get() as AppLauncherInitializer?
				return initializer ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
			}
		}
	}
}
