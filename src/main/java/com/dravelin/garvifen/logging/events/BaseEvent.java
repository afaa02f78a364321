/*
 * Base for every analytics event. The constructor stamps each instance with its name, a random
 * UUID, the device time, the two ElapsedTimer readings, the advertising id and the installation
 * id.
 */
package com.dravelin.garvifen.logging.events;

import android.content.Context;

import garvifen.AdvertisingIdProvider;
import garvifen.ElapsedTimer;
import garvifen.InstallationId;

import java.util.Date;
import java.util.Set;
import java.util.UUID;

/**
 * Base class of analytics events, holding the fields common to all events.
 */
abstract public class BaseEvent {
    protected final String event;
    protected final String eventId;
    protected final Date deviceTimestamp;
    protected final String advertisingId;
    protected final String installationId;
    protected final long appTotalRuntime;
    protected final long appForegroundTime;

    protected abstract String getEvent();
    abstract public Set<EventTag> getEventTags();

    protected BaseEvent(Context context) {
        // getEvent runs inside this base constructor before any subclass field is assigned, so an
        // override must not depend on subclass state. The overrides here return string literals.
        this.event = getEvent();
        this.eventId = UUID.randomUUID().toString();
        this.deviceTimestamp = new Date();
        this.appTotalRuntime = ElapsedTimer.getTimeSinceLaunch();
        this.appForegroundTime = ElapsedTimer.getActiveTime();

        advertisingId = new AdvertisingIdProvider(context).getId();
        installationId = InstallationId.getInstallationId(context);
    }

    /**
     * Tags a subclass may return from getEventTags; the set may be empty.
     */
    public enum EventTag {
        NON_PERSONAL,
        PAID
    }
}
