// Stand-in for the analytics SDK's ActivationBarrierCallback.
package io.appmetrica.analytics.coreapi.internal.servicecomponents

interface ActivationBarrierCallback { fun onWaitFinished() }
