/*
 * Drives AdColony ads for one activity: it builds the SDK listeners around itself, configures
 * AdRequestHelper, and requests an ad as soon as consent has been sent. Callers go through show
 * and cancel. The listener objects update this manager's flags, such as activeSession,
 * isRequesting, isWaitingToShow and isShowing, through the companion accessors. A show made before
 * a usable session exists only sets isWaitingToShow, and relies on those listeners to act on it
 * later. The ON_CREATE and ON_DESTROY handlers register and remove the consent retry callback as a
 * pair.
 */
package com.dravelin.garvifen.ads

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager

import com.dravelin.garvifen.GarvifenApplication

import garvifen.AdColonyAdListener
import garvifen.AdColonyEventForwarder
import garvifen.AdColonyListenerBase
import garvifen.AdColonyRetryCallback
import garvifen.AdDisplayPolicy
import garvifen.AdEventListener
import garvifen.AdLifecycleListener
import garvifen.AdNetworkConfig
import garvifen.AdRequestHelper
import garvifen.ActiveSession
import garvifen.AnalyticsManager
import garvifen.AdShownUsageEvent
import garvifen.ConsentRequest
import android.arch.lifecycle.Lifecycle.Event as LifecycleEvent
import garvifen.Logger
import garvifen.NoOpAdLifecycleListener
import android.arch.lifecycle.OnLifecycleEvent
import garvifen.TargetedAdsPreferences

import java.util.Date

class AdColonyAdManager(
    activity: Activity,
    adConfig: AdNetworkConfig
) : AdManager {

    /**
     * Supplies both the ad unit id and adType, so configure, every request and the analytics all
     * use the same unit.
     */
    private val displayPolicy: AdDisplayPolicy = AdDisplayPolicy(adConfig)
    private val analyticsManager: AnalyticsManager = GarvifenApplication.getGarvifenApplication().analyticsManager
    private val adType: AdType = displayPolicy.adType
    private val adColonyListener: AdColonyListenerBase
    /**
     * Starts as a no-op so onShown and onLoadStarted can be called before any caller has supplied
     * a listener.
     */
    private var lifecycleListener: AdLifecycleListener
    private var activeSession: ActiveSession? = null
    /**
     * Set true only in requestAd and cleared through setLoading or resetState; it stops show from
     * issuing a second request while one is pending.
     */
    private var isRequesting: Boolean = false
    private var isAdShown = false
    private val adEventListener: AdEventListener
    private val retryCallback: AdColonyRetryCallback

    private var isShowing = false
    private var isWaitingToShow = false

    /**
     * The listener objects must exist before AdRequestHelper.setEventListener, which receives
     * adEventListener.
     */
    init {
        val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        adColonyListener = AdColonyAdListener(this, connectivityManager)
        lifecycleListener = NoOpAdLifecycleListener()
        adEventListener = AdColonyEventForwarder(this)
        retryCallback = AdColonyRetryCallback(this)
        AdRequestHelper.configure(activity, displayPolicy.adUnitId, adConfig.otpPrimaryId, adConfig.otpSecondaryId)
        AdRequestHelper.setEventListener(adEventListener)
    }

    private val currentAdUnitId: String
        get() = displayPolicy.adUnitId

    /**
     * Consent is submitted before the first request because applyTargetedAdsConsent orders those
     * two calls.
     */
    @OnLifecycleEvent(LifecycleEvent.ON_CREATE)
    fun onCreate() {
        applyTargetedAdsConsent()
        TargetedAdsPreferences.addListener(retryCallback)
    }

    @OnLifecycleEvent(LifecycleEvent.ON_DESTROY)
    fun onDestroy() {
        TargetedAdsPreferences.removeListener(retryCallback)
    }

    private fun reportAdShown() {
        Logger.post(AdShownUsageEvent(Date()))
        analyticsManager.logAdShown(currentAdUnitId, adType, adNetwork)
        lifecycleListener.onShown()
        isAdShown = true
    }

    private fun applyTargetedAdsConsent() {
        sendConsentUpdate(TargetedAdsPreferences.isTargetedAdsEnabled())
        requestAd()
    }

    private fun sendConsentUpdate(enabled: Boolean) {
        AdRequestHelper.submitConsent(ConsentRequest().setValue(consentValue(enabled)).setRequired(true))
    }

    // Consent is passed to the SDK as "1" (given) or "0" (not given).
    private fun consentValue(enabled: Boolean) = if (enabled) "1" else "0"

    /**
     * Clearing activeSession first makes show queue the caller rather than reuse the old session
     * while the new one loads.
     */
    private fun requestAd() {
        activeSession = null
        isRequesting = true
        AdRequestHelper.requestAd(currentAdUnitId, adColonyListener)
    }

    /**
     * The listener is replaced even on the early returns, so the latest caller gets later events.
     * For example, a first show with no session sets isWaitingToShow and requests an ad. A second
     * show during that load only sets the flag again and issues no new request.
     */
    override fun show(listener: AdLifecycleListener) {
        setLifecycleListener(listener)
        if (isShowing) {
            return
        }

        val session = activeSession
        if (session == null || session.isExpired) {
            // No usable ad yet: remember to show one once it has loaded.
            isWaitingToShow = true
            if (!isRequesting) {
                requestAd()
            }
            return
        }

        // Reached only when a session is present and not expired.
        lifecycleListener.onLoadStarted()

        session.show()
    }

    override fun setLifecycleListener(listener: AdLifecycleListener) {
        lifecycleListener = listener
    }

    /**
     * Only the waiting flag is cleared; a pending request and any loaded session stay as they are.
     */
    override fun cancel() {
        isWaitingToShow = false
    }

    /**
     * Clearing isRequesting lets the next show issue a fresh request instead of waiting on one
     * that has ended.
     */
    private fun resetState() {
        activeSession = null
        isRequesting = false
        isAdShown = false
        isShowing = false
        isWaitingToShow = false
    }

    companion object {
        private val adNetwork = AdNetwork.AD_COLONY

        // Accessors for the Java listeners (AdColonyAdListener, AdColonyEventForwarder,
        // AdColonyRetryCallback, AdNetworkHolder).
        @JvmStatic fun getAdNetwork() = adNetwork
        @JvmStatic fun getAdType(manager: AdColonyAdManager) = manager.adType
        @JvmStatic fun getCallback(manager: AdColonyAdManager) = manager.lifecycleListener
        @JvmStatic fun getEventReporter(manager: AdColonyAdManager) = manager.analyticsManager
        @JvmStatic fun setActiveAd(manager: AdColonyAdManager, session: ActiveSession) { manager.activeSession = session }
        @JvmStatic fun setLoading(manager: AdColonyAdManager, loading: Boolean) { manager.isRequesting = loading }
        @JvmStatic fun setWaitingToShow(manager: AdColonyAdManager, waiting: Boolean) { manager.isWaitingToShow = waiting }
        @JvmStatic fun isWaitingToShow(manager: AdColonyAdManager) = manager.isWaitingToShow
        @JvmStatic fun setShowing(manager: AdColonyAdManager, showing: Boolean) { manager.isShowing = showing }
        // True once reportAdShown has run: the reward was earned, or an interstitial opened.
        @JvmStatic fun isAdShown(manager: AdColonyAdManager) = manager.isAdShown
        // An ad event (the reward) or an opened interstitial counts as a shown ad.
        @JvmStatic fun reportAdShown(manager: AdColonyAdManager) = manager.reportAdShown()
        /**
         * Despite the name, this resets every flag, not only the session.
         */
        @JvmStatic fun clearActiveAd(manager: AdColonyAdManager) = manager.resetState()
        @JvmStatic fun requestAd(manager: AdColonyAdManager) = manager.requestAd()
        /**
         * Goes to the same requestAd as the accessor above.
         */
        @JvmStatic fun requestNextAd(manager: AdColonyAdManager) = manager.requestAd()
    }
}
