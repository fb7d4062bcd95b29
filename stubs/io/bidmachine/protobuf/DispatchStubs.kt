// Stand-ins for the BidMachine protobuf messages DispatchTask uses; builder setters throw on null
// as protobuf's do.
package io.bidmachine.protobuf

class InitRequest {
    class Builder {
        var model: String? = null
        var hwv: String? = null
        fun setModel(v: String?) = apply { model = v ?: throw NullPointerException() }
        fun setHwv(v: String?) = apply { hwv = v ?: throw NullPointerException() }
    }
}

class RequestExtension {
    class Builder
}

class Waterfall {
    class Configuration {
        class AdUnit(val price: Double, val adUnitId: String)
    }

    class Result {
        class AdUnit {
            enum class Status { STATUS_SKIPPED }
        }
    }
}
