package com.obrafen.laga

/** Intent actions for Bluetooth; MainActivity answers SEND by offering this app's APK to Bluetooth. */
object BluetoothMode {
    /**
     * One constant, so the sender and MainActivity compare the same string.
     */
    const val SEND = "com.obrafen.laga.action.SEND_BY_BLUETOOTH"
}
