// Stand-in for Mintegral's config component type.
package com.mbridge.msdk.config.component.base

class b_2
