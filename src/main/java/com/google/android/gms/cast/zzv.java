/*
 * Session callback that reacts to the remote display ending. It formats the status code into a
 * message for zzapq.zzb, then calls a static service method with false.
 */
package com.google.android.gms.cast;

import com.google.android.gms.common.api.Status;

final class zzv implements CastRemoteDisplay.CastRemoteDisplaySessionCallbacks {
    zzv(CastRemoteDisplayLocalService service) {
    }

    @Override
    public final void onRemoteDisplayEnded(Status status) {
        CastRemoteDisplayLocalService.zzapq.zzb(String.format("Cast screen has ended: %d", Integer.valueOf(status.getStatusCode())));
        CastRemoteDisplayLocalService.access$26700(false);
    }
}
