/*
 * Captures the state of the installed app and the device. build gathers package details, locale,
 * time zone, hardware and OS strings, ad-tracking state, analytics consent and the targeted-ads
 * setting, together with the GPU vendor and renderer passed in, then hands them to the private
 * constructor. BaseEvent adds the common ids and timings, but no session ids are attached because
 * the class extends BaseEvent directly. isSimilar compares two snapshots while ignoring
 * per-instance values and small drift in the install and update times.
 */
package com.dravelin.garvifen.logging.events;

import com.google.common.collect.ImmutableSet;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.dravelin.garvifen.GarvifenApplication;
import com.dravelin.garvifen.license.LicenseCheckResult;

import garvifen.AdvertisingIdProvider;
import garvifen.AnalyticsUsageConsent;
import garvifen.GlInfo;
import garvifen.Logger;
import kotlin.jvm.internal.Intrinsics;
import garvifen.Similarity;
import garvifen.TargetedAdsPreferences;

import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

public class DeviceInfoEvent extends BaseEvent implements Similarity {
    private static final String TAG = "DeviceInfoEvent";

    /**
     * Tolerance isSimilar uses for firstInstallTime and lastUpdateTime: times 9999 ms apart match,
     * and times 10000 ms apart do not.
     */
    private static final long TIMESTAMP_THRESHOLD_MILLIS = 10000;

    private final String appVersion;
    private final String timezone;
    private final String languageUsed;
    private final String country;
    private final String deviceModel;
    private final String deviceManufacturer;
    private final String appVersionFull;
    private final String installerPackageName;
    private final Date firstInstallTime;
    private final Date lastUpdateTime;
    /**
     * Boxed Boolean, so it can hold null; isSimilar compares it null-safely.
     */
    private final Boolean isLimitAdTracking;

    private final LicenseCheckResult licenseCheckResult;
    private final String gpuVendor;
    private final String gpuRenderer;
    private final String androidId;
    private final String osVersion;
    private final boolean usageEventsDisabled;
    private final boolean targetedAdsEnabled;

    private DeviceInfoEvent(Context context,
                            String appVersion, String timezone, String languageUsed,
                            String country, String deviceModel, String deviceManufacturer,
                            String appVersionFull, String installerPackageName,
                            Date firstInstallTime, Date lastUpdateTime, Boolean isLimitAdTracking,
                            LicenseCheckResult licenseCheckResult,
                            String gpuVendor, String gpuRenderer, String androidId,
                            String osVersion, boolean usageEventsDisabled,
                            boolean targetedAdsEnabled) {
        super(context);
        this.appVersion = appVersion;
        this.timezone = timezone;
        this.languageUsed = languageUsed;
        this.country = country;
        this.deviceModel = deviceModel;
        this.deviceManufacturer = deviceManufacturer;
        this.appVersionFull = appVersionFull;
        this.installerPackageName = installerPackageName;
        this.firstInstallTime = firstInstallTime;
        this.lastUpdateTime = lastUpdateTime;
        this.isLimitAdTracking = isLimitAdTracking;
        this.licenseCheckResult = licenseCheckResult;
        this.gpuVendor = gpuVendor;
        this.gpuRenderer = gpuRenderer;
        this.androidId = androidId;
        this.osVersion = osVersion;
        this.usageEventsDisabled = usageEventsDisabled;
        this.targetedAdsEnabled = targetedAdsEnabled;
    }

    /**
     * Tagged as both paid and non-personal.
     */
    @Override
    public Set<EventTag> getEventTags() {
        return ImmutableSet.of(EventTag.PAID, EventTag.NON_PERSONAL);
    }

    /**
     * Only way to build an instance, since the constructor is private. glInfo must be non-null
     * because its vendor and renderer are read at the end, and licenseCheckResult is stored
     * exactly as given.
     */
    public static DeviceInfoEvent build(Context context, LicenseCheckResult licenseCheckResult, GlInfo glInfo) {
        String appVersion = null;
        String installerPackageName = null;
        Date firstInstallTime = null;
        Date lastUpdateTime = null;
        String packageName = context.getPackageName();
        PackageManager packageManager = context.getPackageManager();
        // On NameNotFoundException the error is logged, and appVersion, firstInstallTime and
        // lastUpdateTime stay null instead of aborting the whole event.
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            appVersion = packageInfo.versionName;
            firstInstallTime = new Date(packageInfo.firstInstallTime);
            lastUpdateTime = new Date(packageInfo.lastUpdateTime);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logErrorWithStack(TAG, "Error getting package info", e);
        }
        // Guarded by its own broad catch, so a failure leaves only installerPackageName null and
        // keeps the package info already read.
        try {
            installerPackageName = packageManager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            Logger.logErrorWithStack(TAG, "Error getting package installer", e);
        }

        // Taken from the JVM defaults at the moment build runs. Language and country are the
        // default locale's codes and can be empty strings when the locale sets none.
        Locale defaultLocale = Locale.getDefault();
        String timezone = TimeZone.getDefault().getID();
        String languageUsed = defaultLocale.getLanguage();
        String country = defaultLocale.getCountry();
        String deviceModel = Build.MODEL;
        String deviceManufacturer = Build.MANUFACTURER;
        String appVersionFull = GarvifenApplication.getAppVersionFull();

        // A fresh provider is used here for the limit-ad-tracking flag and for the id check below,
        // separate from the one BaseEvent creates.
        AdvertisingIdProvider advertisingIdProvider = new AdvertisingIdProvider(context);
        Boolean isLimitAdTracking = advertisingIdProvider.getLimitAdTrackingEnabled();
        String androidId = null;
        // ANDROID_ID is read only when getId returns null; whenever an advertising id exists,
        // androidId stays null.
        if (advertisingIdProvider.getId() == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        }
        String osVersion = Build.VERSION.RELEASE;
        // Stored inverted: true means analytics usage consent has not been given.
        boolean usageEventsDisabled = !AnalyticsUsageConsent.getInstance().isConsentGiven();

        // Read at build time, so a later settings change needs a new event to show up.
        boolean targetedAdsEnabled = TargetedAdsPreferences.isTargetedAdsEnabled();

        // GPU strings are read from glInfo only here, at the final step.
        return new DeviceInfoEvent(context, appVersion, timezone, languageUsed, country,
                deviceModel, deviceManufacturer, appVersionFull, installerPackageName,
                firstInstallTime, lastUpdateTime, isLimitAdTracking, licenseCheckResult,
                glInfo.getVendor(), glInfo.getRenderer(), androidId, osVersion,
                usageEventsDisabled, targetedAdsEnabled);
    }

    @Override
    protected String getEvent() {
        return "device_info_log";
    }

    /**
     * Ignores eventId, deviceTimestamp and the BaseEvent run and foreground times, so snapshots
     * taken at different moments can still match.
     */
    @Override
    public boolean isSimilar(Object other) {
        if (this == other) return true;
        if (other == null || getClass() != other.getClass()) return false;

        DeviceInfoEvent that = (DeviceInfoEvent) other;
        // Strings and the boxed flag must match under null-safe equality. The install and update
        // times need only fall within TIMESTAMP_THRESHOLD_MILLIS, licenseCheckResult is compared
        // by reference, and the two booleans are compared directly. For example, lastUpdateTime
        // values of 1000 and 6000 ms differ by 5000, which is under 10000, so they still match.
        return !(!Intrinsics.areEqual(appVersion, that.appVersion) ||
                !Intrinsics.areEqual(timezone, that.timezone) ||
                !Intrinsics.areEqual(languageUsed, that.languageUsed) ||
                !Intrinsics.areEqual(country, that.country) ||
                !Intrinsics.areEqual(deviceModel, that.deviceModel) ||
                !Intrinsics.areEqual(deviceManufacturer, that.deviceManufacturer) ||
                !Intrinsics.areEqual(appVersionFull, that.appVersionFull) ||
                !Intrinsics.areEqual(installerPackageName, that.installerPackageName) ||
                Math.abs(firstInstallTime.getTime() - that.firstInstallTime.getTime()) >=
                        TIMESTAMP_THRESHOLD_MILLIS ||
                Math.abs(lastUpdateTime.getTime() - that.lastUpdateTime.getTime()) >=
                        TIMESTAMP_THRESHOLD_MILLIS ||
                !Intrinsics.areEqual(advertisingId, that.advertisingId) ||
                !Intrinsics.areEqual(isLimitAdTracking, that.isLimitAdTracking) ||
                !Intrinsics.areEqual(installationId, that.installationId) ||
                licenseCheckResult != that.licenseCheckResult ||
                !Intrinsics.areEqual(gpuVendor, that.gpuVendor) ||
                !Intrinsics.areEqual(gpuRenderer, that.gpuRenderer) ||
                !Intrinsics.areEqual(androidId, that.androidId) ||
                !Intrinsics.areEqual(osVersion, that.osVersion) ||
                usageEventsDisabled != that.usageEventsDisabled ||
                targetedAdsEnabled != that.targetedAdsEnabled);
    }
}
