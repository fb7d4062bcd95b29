/*
 * Wraps one deferred call as a Runnable: an integer code in type picks a branch in run(), which
 * casts the untyped target and arg to the types that branch needs and passes them on. Most codes
 * forward straight to one method. Codes 23, 24, 25, 26 and 28 carry their own steps: a waterfall
 * ad-unit load, an initialization sequence, copying device fields into an InitRequest builder,
 * passing a shutdown timeout, and a locked call on an AnrIntegration. All three fields are
 * read-only, and a caller must pair each code with values of the matching types, or run() throws a
 * ClassCastException.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.preference.PreferenceManager
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import async.Launcher
import bootstrap.SdkScope
import bootstrap.SdkTask
import com.unity3d.services.store.core.api.Store
import com.vungle.ads.BidTokenCallback
import com.vungle.ads.internal.z2_2
import concurrency.ExecutorProvider
import errors.AdErrors

import io.appmetrica.analytics.billinginterface.internal.ProductInfo
import io.appmetrica.analytics.idsync.internal.model.RequestConfig
import io.appmetrica.analytics.impl.J0
import io.appmetrica.analytics.impl.Kb
import io.appmetrica.analytics.impl.V
import io.appmetrica.analytics.impl.jd_2
import io.appmetrica.analytics.impl.mg_2
import io.appmetrica.analytics.impl.ng_2
import io.appmetrica.analytics.impl.xg_2
import io.appmetrica.analytics.plugins.PluginErrorDetails
import io.bidmachine.AdRequest
import io.bidmachine.Debugger
import io.bidmachine.DeviceInfo
import io.bidmachine.NetworkRegistry
import io.bidmachine.SessionManager
import io.bidmachine.TrackEventType
import io.bidmachine.ads.networks.gam_dynamic.c0_2
import io.bidmachine.ads.networks.gam_dynamic.c_2
import io.bidmachine.i2_2
import io.bidmachine.p2
import io.bidmachine.protobuf.InitRequest
import io.bidmachine.protobuf.RequestExtension
import io.bidmachine.protobuf.Waterfall
import io.bidmachine.y0_2
import io.sentry.ILogger
import io.sentry.a4_2
import io.sentry.h1_2
import io.sentry.android.core.ActivityLifecycleIntegration
import io.sentry.android.core.AnrIntegration
import io.sentry.android.core.SentryAndroidOptions

import prefs.PrefsUtils
import storage.AppPreferences
import token.BidTokenData
import util.Scheduler
import util.Utils

import yads.i5_2
import yads.ko2
import yads.l7_2
import yads.nu2
import yads.ri2
import yads.th3
import yads.ub1
import yads.uk
import yads.up
import yads.vm0
import yads.ym0
import yads.yo2
import yads.zh2

/**
 * Runnable that performs one of several SDK callbacks, chosen by [type],
 * on [target] with [arg].
 */
class DispatchTask(val type: Int, val target: Any?, val arg: Any?) : Runnable {

    /**
     * Fixes type to 27, so run() forwards target and arg to ActivityLifecycleIntegration.d; the
     * integration argument only picks this overload and is not stored.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(integration: ActivityLifecycleIntegration?, target: h1_2?, arg: h1_2?) : this(27, target, arg)

    /**
     * Fixes type to 2. The parameters come in the order arg, target, which matches the order code
     * 2 passes them to ri2.a.
     */
    constructor(arg: l7_2?, target: ri2?) : this(2, target, arg)

    /**
     * The generic cast below (List<Nothing>) cannot be checked at runtime, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Branches that cast to a nullable type let null through to the callee. Casts to non-null
        // types, such as target as uk, or the locals in codes 23 to 28, throw if the value is
        // null.
        when (type) {
            0 -> ri2.a(target as ri2?, arg as ko2?)
            1 -> ri2.a(target as ri2?, arg as i5_2?)
            2 -> ri2.a(arg as l7_2?, target as ri2?)
            3 -> th3.a(target as ViewGroup?, arg as View?)
            4 -> ub1.a(target as ub1?, arg as Activity?)
            5 -> (target as uk).b(arg as String?)
            6 -> up.a(target as up?, arg as Bitmap?)
            7 -> (target as vm0).a(arg as ym0?)
            8 -> yo2.a(target as yo2?, arg as Activity?)
            9 -> (target as zh2).b(arg as nu2?)
            10 -> Store.a(target as Int?, arg as String?)
            11 -> z2_2.a(target as BidTokenCallback?, arg as BidTokenData?)
            12 -> io.appmetrica.analytics.billing.impl.j_2.a(
                target as io.appmetrica.analytics.billing.impl.j_2?,
                arg as ProductInfo?,
            )
            13 -> com.mbridge.msdk.config.component.pipeline.a_2.c(
                target as com.mbridge.msdk.config.component.pipeline.a_2?,
                arg as com.mbridge.msdk.config.component.base.b_2?,
            )
            14 -> io.appmetrica.analytics.idsync.impl.p_2.a(
                target as io.appmetrica.analytics.idsync.impl.p_2?,
                arg as RequestConfig?,
            )
            15 -> io.appmetrica.analytics.idsync.impl.p_2.a(
                target as io.appmetrica.analytics.idsync.impl.y_2?,
                arg as io.appmetrica.analytics.idsync.impl.p_2?,
            )
            16 -> J0.a(target as J0?, arg as PluginErrorDetails?)
            17 -> Kb.a(target as Kb?, arg as V?)
            18 -> jd_2.a(target as jd_2?, arg as List<Nothing>?)
            19 -> mg_2.a(target as ng_2?, arg as xg_2?)
            20 -> ng_2.b(target as xg_2?, arg as Throwable?)
            21 -> AdRequest.b(target as io.bidmachine.y1_2?, arg as RequestExtension.Builder?)
            22 -> SessionManager.a(target as SessionManager?, arg as Context?)
            // Handles one ad unit of a waterfall: it either skips it together with all queued
            // units or builds and starts loading an InternalAd.
            23 -> {
                val task = target as io.bidmachine.ads.networks.gam_dynamic.f0_2
                val adUnit = arg as Waterfall.Configuration.AdUnit
                val waterfallId = task.k
                val handler = task.b
                val loadedAds = task.g
                val format = task.e
                // Example: a loaded ad priced 1.50, this unit priced 1.20, and loadedAds.b(format)
                // = 2 with task.n = 1 takes the skip path. A unit priced 1.80 goes on to load.
                val loadedAd = loadedAds.a(format)
                // Skip the rest of the waterfall when an ad loaded earlier already pays at least as much
                if (loadedAd != null && adUnit.price <= loadedAd.d.price && loadedAds.b(format) >= task.n) {
                    // On the skip path, c0_2(task, 2) is posted to the handler, then the current
                    // unit and every unit still in task.l are reported as STATUS_SKIPPED before
                    // task.d() runs.
                    Utils.post(handler, c0_2(task, 2))
                    task.a(adUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null)
                    // Iterates without polling, so the queue contents stay in place.
                    for (queuedAdUnit in task.l) {
                        task.a(queuedAdUnit, Waterfall.Result.AdUnit.Status.STATUS_SKIPPED, null, null)
                    }
                    task.d()
                } else {
                    try {
                        // A null result and a thrown exception end the same way: the unit is
                        // reported as STATUS_SKIPPED with an error, then task.c(null) is called.
                        val internalAd = task.f.a(
                            task.d,
                            task.j,
                            task.e,
                            adUnit,
                            io.bidmachine.ads.networks.gam_dynamic.d0(task, 0),
                        )
                        if (internalAd == null) {
                            Utils.post(handler, c0_2(task, 3))
                            task.a(
                                adUnit,
                                Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                                null,
                                AdErrors.create("Can't create InternalAd"),
                            )
                            task.c(null)
                        } else {
                            val params = internalAd.g
                            // TextUtils.isEmpty is true for null and "", so both gam_ keys are
                            // added only when a waterfall id exists.
                            if (!TextUtils.isEmpty(waterfallId)) {
                                params.put("gam_waterfall_id", waterfallId)
                                params.put("gam_ad_unit_id", adUnit.adUnitId)
                            }
                            val context = task.c
                            val loadListener = io.bidmachine.ads.networks.gam_dynamic.e0_2(task)
                            // Posts c_2(internalAd, 1) to the ad's own handler, then schedules the
                            // load on Scheduler with the application context, not the possibly
                            // shorter-lived context held in task.c.
                            Utils.post(internalAd.a, c_2(internalAd, 1))
                            val applicationContext = context.applicationContext
                            Scheduler.execute(com.unity3d.ads.d_2(internalAd, applicationContext, loadListener, 22))
                            // Records AdUnitLoadStart once the load has been scheduled, not after
                            // it finishes.
                            task.e(TrackEventType.AdUnitLoadStart, internalAd.d, internalAd, null)
                        }
                    } catch (th: Throwable) {
                        Utils.logThrowable(th)
                        task.a(
                            adUnit,
                            Waterfall.Result.AdUnit.Status.STATUS_SKIPPED,
                            null,
                            AdErrors.fromThrowable("Exception loading InternalAd object", th),
                        )
                        task.c(null)
                    }
                }
            }
            // Runs an initialization sequence in a fixed order. Any throwable from a step is
            // logged by the outer catch, and the steps after it are skipped.
            24 -> {
                val sdk = target as io.bidmachine.y1_2
                val context = arg as Context
                try {
                    Debugger.setup(context)
                    val preferencesHolder = sdk.f
                    val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    val preferencesStore = io.bidmachine.a1_2(defaultSharedPreferences)
                    // Installs a store backed by the default shared preferences before the tracker
                    // below reads from the same preferences.
                    preferencesHolder.preferences = preferencesStore
                    val preferenceTracker = sdk.k
                    val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
                    sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceTracker.c as io.bidmachine.e2_2)
                    val keys = p2.f
                    // Primes the tracker with the current values of keys[0] through keys[6]. p2.f
                    // must hold at least seven keys, or the index error lands in the outer catch
                    // and the rest of init is skipped.
                    for (i in 0 until 7) {
                        preferenceTracker.b(sharedPreferences, keys[i])
                    }
                    val initializer = sdk.n
                    // compareAndSet lets only the first run for this initializer submit the init
                    // task. If execute throws, the flag stays true and the task is not submitted
                    // again.
                    if (initializer.b.compareAndSet(false, true)) {
                        val executorProvider = io.bidmachine.c2_2.g()
                        val initTask = y0_2(initializer, context, 1)
                        val provider = executorProvider as ExecutorProvider
                        try {
                            provider.executor.execute(initTask)
                        } catch (ignored: Throwable) {
                        }
                    }
                    val listeners = sdk.B
                    val callback = listeners.c
                    listeners.a(i2_2(0, callback))
                    // A value of 0 means the first-launch time has not been loaded yet. The
                    // persisted "first_app_launch_ms" is read, written with the current time only
                    // if it is absent (0), and cached in sdk.z. So a time T stored on the first
                    // run is reused by every later run.
                    if (sdk.z == 0L) {
                        val preferences = AppPreferences.get(context)
                        var firstLaunchMs = PrefsUtils.getLong(preferences, "first_app_launch_ms", 0L)
                        if (firstLaunchMs == 0L) {
                            firstLaunchMs = System.currentTimeMillis()
                            PrefsUtils.putLong(preferences, "first_app_launch_ms", firstLaunchMs)
                        }
                        sdk.z = firstLaunchMs
                    }
                    sdk.r.initialize(context)
                    // Core networks are registered before the asynchronous network initialization
                    // starts.
                    NetworkRegistry.registerCoreNetworks()
                    NetworkRegistry.initializeNetworksAsync(context, null)
                    sdk.h()
                    sdk.B.c()
                    Utils.log("BidMachine", "Init Kt")
                    // Launches SdkTask(2, null, 0) in SdkScope.scope as the last step, so it runs
                    // only if every earlier step succeeded.
                    Launcher.launch(SdkScope.scope, null, null, SdkTask(2, null, 0), 3)
                } catch (th: Throwable) {
                    Utils.logThrowable(th)
                }
            }
            // Copies model and hwv only when they are non-null, because protobuf builder setters
            // throw on null.
            25 -> {
                val deviceInfo = target as DeviceInfo
                val builder = arg as InitRequest.Builder
                val model = deviceInfo.model
                if (model != null) {
                    builder.setModel(model)
                }
                val hwv = deviceInfo.hwv
                if (hwv != null) {
                    builder.setHwv(hwv)
                }
            }
            // Reads shutdownTimeoutMillis from the options returned by scopes.d() and passes it to
            // arg's method a.
            26 -> {
                val scopes = target as a4_2
                (arg as io.sentry.d1_2).a(scopes.d().shutdownTimeoutMillis)
            }
            // Same target as the secondary constructor.
            27 -> ActivityLifecycleIntegration.d(target as h1_2?, arg as h1_2?)
            28 -> {
                val integration = target as AnrIntegration
                val options = arg as SentryAndroidOptions
                // The token from integration.d.d() is taken before the check, so the check on
                // integration.c and the call to b(options) run while it is held.
                val lockToken = integration.d.d()
                try {
                    if (!integration.c) {
                        integration.b(options)
                    }
                } catch (th: Throwable) {
                    // Works like try-with-resources: on failure the token is closed, any error
                    // from close is attached as suppressed, and the original throwable is
                    // rethrown.
                    try {
                        lockToken.close()
                    } catch (closeError: Throwable) {
                        th.addSuppressed(closeError)
                    }
                    throw th
                }
                // On success the token is closed exactly once.
                lockToken.close()
            }
            else -> (target as io.sentry.android.core.b0_2).d(arg as ILogger?)
        }
    }
}
