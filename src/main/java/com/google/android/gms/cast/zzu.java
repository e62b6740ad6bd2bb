/*
 * Wraps a CastRemoteDisplayLocalService and its NotificationSettings so that running it later
 * passes both to a static method of that service class.
 */
package com.google.android.gms.cast;

final class zzu implements Runnable {
    private CastRemoteDisplayLocalService zzapJ;
    private CastRemoteDisplayLocalService.NotificationSettings zzapM;

    zzu(CastRemoteDisplayLocalService service, CastRemoteDisplayLocalService.NotificationSettings settings) {
        this.zzapJ = service;
        this.zzapM = settings;
    }

    @Override
    public final void run() {
        CastRemoteDisplayLocalService.access$27200(this.zzapJ, this.zzapM);
    }
}
