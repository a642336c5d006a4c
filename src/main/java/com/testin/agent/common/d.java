package com.testin.agent.common;

import android.content.Context;

// Starts the crash handler.
final class d {

    // Makes b.k() the default uncaught-exception handler, once, with the agent's device and network info.
    final void f(Context ctx) {
        if (Thread.getDefaultUncaughtExceptionHandler() == b.k()) {
            return;
        }
        com.testin.agent.base.b.d().init(ctx);
        b.k().d(ctx);
        Thread.setDefaultUncaughtExceptionHandler(b.k());
    }
}
