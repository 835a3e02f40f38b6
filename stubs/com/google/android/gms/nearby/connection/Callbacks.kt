// Stand-in for Nearby Connections' callback and value types (play-services-nearby is not served):
// only the members the app calls.
package com.google.android.gms.nearby.connection

import com.google.android.gms.common.api.Status

abstract class ConnectionLifecycleCallback {
    abstract fun onConnectionInitiated(endpointId: String, info: ConnectionInfo)
    abstract fun onConnectionResult(endpointId: String, resolution: ConnectionResolution)
    abstract fun onDisconnected(endpointId: String)
    open fun onBandwidthChanged(endpointId: String, bandwidthInfo: BandwidthInfo) {}
}

abstract class EndpointDiscoveryCallback {
    abstract fun onEndpointFound(endpointId: String, info: DiscoveredEndpointInfo)
    abstract fun onEndpointLost(endpointId: String)
}

abstract class PayloadCallback {
    abstract fun onPayloadReceived(endpointId: String, payload: Payload)
    abstract fun onPayloadTransferUpdate(endpointId: String, update: PayloadTransferUpdate)
}

class ConnectionInfo(val endpointName: String, val rawAuthenticationToken: ByteArray)

class ConnectionResolution(val status: Status)

/** quality: 1 low, 2 medium, 3 high. */
class BandwidthInfo(val quality: Int)

class DiscoveredEndpointInfo(val serviceId: String, val endpointName: String)

/** status: 1 success, 2 failure, 3 in progress, 4 canceled. */
class PayloadTransferUpdate(val payloadId: Long, val status: Int, val totalBytes: Long, val bytesTransferred: Long)

/**
 * Only P2P_POINT_TO_POINT exists here, unlike Nearby's Strategy, which also offers P2P_CLUSTER and
 * P2P_STAR.
 */
class Strategy private constructor(val name: String) {
    companion object {
        @JvmField val P2P_POINT_TO_POINT = Strategy("P2P_POINT_TO_POINT")
    }
}

class AdvertisingOptions private constructor(val strategy: Strategy) {
    class Builder {
        private var strategy = Strategy.P2P_POINT_TO_POINT
        fun setStrategy(strategy: Strategy) = apply { this.strategy = strategy }
        fun build() = AdvertisingOptions(strategy)
    }
}

class DiscoveryOptions private constructor(val strategy: Strategy) {
    class Builder {
        private var strategy = Strategy.P2P_POINT_TO_POINT
        fun setStrategy(strategy: Strategy) = apply { this.strategy = strategy }
        fun build() = DiscoveryOptions(strategy)
    }
}
