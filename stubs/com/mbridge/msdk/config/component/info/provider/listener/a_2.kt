// Stand-in for the mediation SDK's info listener a_2.
package com.mbridge.msdk.config.component.info.provider.listener

interface a_2 { fun a(map: Map<*, *>?) }
