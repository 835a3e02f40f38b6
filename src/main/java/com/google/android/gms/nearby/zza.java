/*
 * Holds Feature constants for Nearby Connections, each pairing a feature name with a version
 * number. They are shared statics, built once when the class loads.
 */
package com.google.android.gms.nearby;

import com.google.android.gms.common.Feature;

public abstract class zza {

    /**
     * The three base connection features have versions 3, 2 and 1. The rest name single
     * operations, all at version 1 except device-provider registration at 2.
     */
    public static final Feature zzf = new Feature("nearby_connections", 3L);

    public static final Feature zzg = new Feature("nearby_connections_v2", 2L);

    public static final Feature zzh = new Feature("nearby_connections_v3", 1L);

    public static final Feature zzx =
            new Feature("nearby_connections_get_local_endpoint_id", 1L);

    public static final Feature zzy =
            new Feature("nearby_connections_register_device_provider", 2L);

    public static final Feature zzz =
            new Feature("nearby_connections_update_advertising_options", 1L);

    public static final Feature zzA =
            new Feature("nearby_connections_update_connection_options", 1L);

    public static final Feature zzB =
            new Feature("nearby_connections_update_discovery_options", 1L);

    public static final Feature zzC =
            new Feature("nearby_connections_setting", 1L);

    public static final Feature zzD =
            new Feature("nearby_connections_set_downloads_directory", 1L);
}
