// Stand-in for AppMetrica's plugin error details type.
package io.appmetrica.analytics.plugins

class PluginErrorDetails
