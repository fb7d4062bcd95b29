// Stand-in for AppMetrica's billing product info type.
package io.appmetrica.analytics.billinginterface.internal

class ProductInfo
