// Stand-in for the ad SDK's rendering protobuf enums.
package io.bidmachine.protobuf.rendering

class Rendering {
    class Phase {
        class Event { class Task { enum class TaskName { LOAD, SHOW } } }
        class ViewComponent { enum class ViewComponentType { BANNER, VIDEO } }
    }
}
