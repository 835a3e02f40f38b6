/*
 * Checks the Home screen's setup card and permissions. The card lists radios that are off and goes
 * away once they are on. Receive asks for missing permissions and starts only when they are
 * granted. missing() returns a different list for each Android version. permissionsBeforeReceiving
 * answers the activity's last permission request by hand; on a yes it grants in the shadow app
 * first, so later checks agree. The version test changes SDK_INT by reflection and sets it back to
 * 35 in finally, so later tests see the usual level.
 */
package com.obrafen.laga

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class SetupTest {
    @get:Rule val compose = createEmptyComposeRule()
    @get:Rule val launched = Launched()

    /** The card shows Bluetooth off and Wi-Fi on, opens Bluetooth's switch, and leaves once both are on. */
    @Test fun setupCard() {
        startApp()
        compose.onNodeWithText("Turn these on first").assertExists()
        compose.onNodeWithText("Turn on").performClick()
        // Turn on asks Android to enable Bluetooth with ACTION_REQUEST_ENABLE.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(app()).nextStartedActivity.action)
        shadowOf((app().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        // Only time passes after the adapter is enabled, so the screen must re-check the radios by
        // itself within these 1,600 ms.
        compose.mainClock.advanceTimeBy(1600)
        compose.onNodeWithText("Turn these on first").assertDoesNotExist()
    }

    /** Receiving asks for its permissions first: refused, it doesn't start; granted, it does. */
    @Test fun permissionsBeforeReceiving() {
        val scenario = startApp()
        // BLUETOOTH_SCAN is added to what missing() returns, so it is denied as well.
        shadowOf(app()).denyPermissions(*missing(app()).plus(Manifest.permission.BLUETOOTH_SCAN).toTypedArray())
        fun answer(result: Int) = scenario.onActivity { activity: Activity ->
            val asked = shadowOf(activity).lastRequestedPermission
            // Granting in the shadow app makes later permission checks agree with the answer.
            if (result == PackageManager.PERMISSION_GRANTED) shadowOf(app()).grantPermissions(*asked.requestedPermissions)
            // The results array matches the permissions' length, each holding the same answer.
            activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { result })
        }
        compose.onNodeWithText("Receive").performClick()
        answer(PackageManager.PERMISSION_DENIED)
        compose.onNodeWithText("Laga Share needs those permissions to find nearby phones.").assertExists()
        // After a refusal the engine must stay Idle.
        assertEquals(Stage.Idle, Engine.instance.stage.value)
        compose.onNodeWithText("Receive").performClick()
        answer(PackageManager.PERMISSION_GRANTED)
        compose.onNodeWithText("Waiting to be found").assertExists()
    }

    @Test fun missingPermissionsByAndroidVersion() {
        fun on(sdk: Int): List<String> {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
            return missing(app())
        }
        try {
            // Level 35 wants the three Bluetooth permissions plus nearby Wi-Fi and notifications;
            // level 31 wants the Bluetooth ones plus fine location; 29 wants only location; 28
            // adds storage writing.
            assertEquals(listOf("BLUETOOTH_SCAN", "BLUETOOTH_ADVERTISE", "BLUETOOTH_CONNECT", "NEARBY_WIFI_DEVICES", "POST_NOTIFICATIONS"), on(35).map { it.substringAfterLast('.') })
            assertEquals(listOf("BLUETOOTH_SCAN", "BLUETOOTH_ADVERTISE", "BLUETOOTH_CONNECT", "ACCESS_FINE_LOCATION"), on(31).map { it.substringAfterLast('.') })
            assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION), on(29))
            assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE), on(28))
            shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            // Permissions already granted are left out, so only storage remains on 28.
            assertEquals(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), on(28))
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }
}
