// Stand-in for the ad SDK's VideoPlayerActivity: b the playback position.
package io.bidmachine.nativead.view

class VideoPlayerActivity(var b: Int = 0)
