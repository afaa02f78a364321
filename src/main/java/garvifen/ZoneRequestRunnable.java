/*
 * Handles a zone request in stages: a stopped or disabled controller clears pending requests and
 * fails it, a zone in state 2 is reported to the listener on the UI thread, and any other state
 * goes to the zone manager along with the options.
 */
package garvifen;

import android.app.Activity;

final class ZoneRequestRunnable implements Runnable
{
   final AdColonyListenerBase listener;
   final String zoneId;
   final AdOptions options;

   ZoneRequestRunnable(AdColonyListenerBase listener,String zoneId,AdOptions options)
   {
      this.listener = listener;
      this.zoneId = zoneId;
      this.options = options;
   }

   @Override
   public void run()
   {
      MainController mainController = AppState.getMainController();

      if(mainController.isStopped() || mainController.isDisabled())
      {
         AdRequestHelper.clearPending();
         AdRequestHelper.failRequest(listener,zoneId);
         return;
      }

      // Only a connected device that isn't ready fails here; with isReady false and isConnected
      // false the request goes on to the zone lookup.
      if(!AdRequestHelper.isReady() && AppState.isConnected())
      {
         AdRequestHelper.failRequest(listener,zoneId);
         return;
      }

      AdContent info = mainController.getZones().get(zoneId);

      if(info == null)
      {
         info = new AdContent(zoneId);
         new LogBuilder()
                 .append("Zone info for ")
                 .append(zoneId + " doesn't exist in hashmap")
                 .log(LogLevel.WARNING);
      }


      if(info.getState() != 2)
      {
         mainController.getZoneManager().request(zoneId,listener,options);
      }
      else
      {
         Activity activity = AppState.getActivity();
         if (activity != null)
            activity.runOnUiThread(new ZoneShowRunnable(this,info));
      }
   }
}
