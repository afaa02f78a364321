/*
 * Passes the stored AdContent to the parent ZoneRequestRunnable's listener; ZoneRequestRunnable
 * posts it with runOnUiThread.
 */
package garvifen;

class ZoneShowRunnable implements Runnable
{
   final ZoneRequestRunnable parent;
   final AdContent zone;

   ZoneShowRunnable(ZoneRequestRunnable parent, AdContent zone)
   {
      this.parent = parent;
      this.zone = zone;
   }

   @Override
   public void run() 
   {
      parent.listener.onZoneInfo(zone);
   }
}
