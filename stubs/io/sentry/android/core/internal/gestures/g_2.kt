// Stand-in for io.sentry.android.core.internal.gestures.g_2, a gesture listener.
package io.sentry.android.core.internal.gestures

open class g_2
