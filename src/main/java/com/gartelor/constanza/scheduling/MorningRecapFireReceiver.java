package com.gartelor.constanza.scheduling;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.hq2;
import unnamed.lm2;
import unnamed.lw;
import unnamed.oc1;
import unnamed.pc1;
import unnamed.qf1;
import unnamed.u90;

// A BroadcastReceiver only gets a short run on the main thread, so the real
// work is kicked off by enqueuing a unique one-time worker.
public final class MorningRecapFireReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        // The extra is read as "scheduledDate" but passed on as "scheduled_date"; these are
        // separate keys, so renaming one does not rename the other.
        String scheduledDate = intent.getStringExtra("scheduledDate");
        // Nothing to do without a scheduled date.
        if (scheduledDate == null) {
            return;
        }

        // Use the same, stable work name so this fire is treated as unique
        // and a pending run is kept instead of being enqueued a second time.
        String uniqueWorkName = "morning-recap-fire";
        hq2 workManager = hq2.b(context);
        oc1 requestBuilder = new oc1(MorningRecapFireWorker.class, 0).b();
        qf1[] entries = {new qf1("scheduled_date", scheduledDate)};
        lm2 dataBuilder = new lm2(1, (byte) 0);
        qf1 entry = entries[0];
        // The cast holds because this entry was built from the String scheduledDate just above.
        String value = (String) entry.d;
        dataBuilder.c(entry.e, value);
        lw data = dataBuilder.b();
        // Set before the build call below, so the built request carries the date.
        requestBuilder.b.e = data;
        pc1 request = (pc1) requestBuilder.a();

        workManager.a(uniqueWorkName, u90.KEEP, request);
    }
}
