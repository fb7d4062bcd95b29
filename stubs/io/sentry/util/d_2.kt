// Stand-in for io.sentry.util.d_2, a lazy value's supplier.
package io.sentry.util

interface d_2 { fun g(): Any? }
