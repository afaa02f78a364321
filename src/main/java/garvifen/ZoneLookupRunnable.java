/*
 * Looks up the zone's AdContent in the main controller's zone map, substitutes a new AdContent for
 * the id when it is absent, and passes the result to the listener.
 */
package garvifen;

final class ZoneLookupRunnable implements Runnable
{
   final String zoneId;
   final AdColonyListenerBase listener;

   ZoneLookupRunnable(String zoneId,AdColonyListenerBase listener)
   {
      this.zoneId = zoneId;
      this.listener = listener;
   }

   @Override
   public void run()
   {
      AdContent info = AppState.getMainController().getZones().get(zoneId);

      if(info == null)
         info = new AdContent(zoneId);

      listener.onZoneInfo(info);
   }
}
