// Stand-in for AppMetrica's id-sync request config type.
package io.appmetrica.analytics.idsync.internal.model

class RequestConfig
