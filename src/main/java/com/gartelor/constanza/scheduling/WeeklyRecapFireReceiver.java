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

// Same explanation as MorningRecapFireReceiver
public final class WeeklyRecapFireReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        String scheduledDate = intent.getStringExtra("scheduledDate");
        // Without a date nothing is enqueued and the broadcast is dropped.
        if (scheduledDate == null) {
            return;
        }

        // Distinct from "morning-recap-fire", so the two recaps never share one unique work name.
        String uniqueWorkName = "weekly-recap-fire";
        hq2 workManager = hq2.b(context);
        oc1 requestBuilder = new oc1(WeeklyRecapFireWorker.class, 0).b();
        qf1[] entries = {new qf1("scheduled_date", scheduledDate)};
        lm2 dataBuilder = new lm2(1, (byte) 0);
        qf1 entry = entries[0];
        String value = (String) entry.d;
        dataBuilder.c(entry.e, value);
        lw data = dataBuilder.b();
        // Must be set before the request is built on the next line.
        requestBuilder.b.e = data;
        pc1 request = (pc1) requestBuilder.a();
        workManager.a(uniqueWorkName, u90.KEEP, request);
    }
}
