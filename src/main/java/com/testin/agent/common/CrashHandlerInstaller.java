package com.testin.agent.common;

import android.content.Context;

// Starts the crash handler.
final class CrashHandlerInstaller {

    // Makes CrashHandler.getInstance() the default uncaught-exception handler, once, with the agent's device and network info.
    final void install(Context ctx) {
        if (Thread.getDefaultUncaughtExceptionHandler() == CrashHandler.getInstance()) {
            return;
        }
        com.testin.agent.base.AgentInfo.getInstance().init(ctx);
        CrashHandler.getInstance().init(ctx);
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());
    }
}
