package adnetwork

/** An ad network failure of [type] with the network's own [code] and [message]. */
data class NetworkError(val type: Int, val code: Int, val message: String) {
    companion object {
        const val LOAD_FAILED = 1
    }
}
