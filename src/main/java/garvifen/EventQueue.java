/*
 * Buffers JSON events in a shared static list, capped at 200, and logs them to the native event
 * tracker in one batch once the app id is non-empty.
 */
package garvifen;

import com.adcolony.sdk.ADCNative;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class EventQueue
{
   private static final List<JSONObject> pendingEvents = Collections.synchronizedList(new ArrayList<JSONObject>());

   public static void queueEvent(JSONObject event)
   {
      synchronized(pendingEvents)
      {
         // at most 200 events are kept until they are flushed
         if(200 > pendingEvents.size())
            pendingEvents.add(event);
      }
   }

   static void flushEvents()
   {
      if(!MainController.getAppId().equals(""))
      {
         synchronized(pendingEvents)
         {
            // Iterating a synchronized list needs the explicit lock, and holding it also blocks
            // queueEvent until the batch is logged and cleared.
            for (JSONObject event : pendingEvents)
            {
               ADCNative.EventTracker__logEvent(event);
            }

            pendingEvents.clear();
         }
      }
   }

   static boolean hasPendingEvents()
   {
      synchronized(pendingEvents)
      {
         return (pendingEvents.size() != 0);
      }
   }
}
