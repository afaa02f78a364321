/*
 * Adds three session identifiers to events that belong to the in-app workflow. They are read from
 * SessionIdManager, SessionIdGenerator and SessionIdHolder after BaseEvent has filled the common
 * fields.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import garvifen.SessionIdHolder;
import garvifen.SessionIdGenerator;
import garvifen.SessionIdManager;

/**
 * Base class of analytics events that are part of the application workflow
 */
@SuppressWarnings("WeakerAccess")
abstract class BaseUsageEvent extends BaseEvent {
    protected final String appSessionId;
    protected final String sessionId;
    protected final String imageSessionId;

    protected BaseUsageEvent(Context context) {
        super(context);
        appSessionId = SessionIdManager.getSessionId();
        sessionId = SessionIdGenerator.getSessionId();
        imageSessionId = SessionIdHolder.getSessionId();
    }
}
