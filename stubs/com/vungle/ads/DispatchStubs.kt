// Stand-in for Vungle's bid token callback type.
package com.vungle.ads

interface BidTokenCallback
