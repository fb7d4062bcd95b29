// Stand-in for an ad network adapter's load callback: holds the ad [d] and its listener [e].
package com.appodeal.ads.adapters.admobmediation.rewarded_video

class a_2(var d: Any? = null, var e: Any? = null)
