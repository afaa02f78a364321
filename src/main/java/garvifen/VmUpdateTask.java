/*
 * Serializes a JSON array held by the module, sends it as UTF-8 bytes to a call on the module,
 * decodes the UTF-8 reply as a JSON array, and queues each object in it as an event, unless the
 * controller is disabled.
 */
package garvifen;

import com.adcolony.sdk.ADCVMModule;

import org.json.JSONArray;
import org.json.JSONObject;

public class VmUpdateTask implements Runnable
{
   final ADCVMModule module;

   public VmUpdateTask(ADCVMModule module)
   {
      this.module = module;
   }

   @Override
   public void run()
   {
      String events = "";
      // The text is captured and the module is handed a new empty array inside one lock; with no
      // entries, events stays the empty string.
      synchronized(ADCVMModule.ꀁ(module))
      {
         if(ADCVMModule.ꀁ(module).length() > 0)
         {
            events = ADCVMModule.ꀁ(module).toString();
            ADCVMModule.ꀀ(module,JsonUtils.newArray());
         }
      }

      String result = null;
      if (!AppState.getMainController().isDisabled())
      {
         try
         {
            byte[] event = events.getBytes("UTF-8");
            byte[] cb = ADCVMModule.ꀀ(module).ꀀ(event);
            result = new String(cb, "UTF-8");
         }
         catch(Exception e)
         {
            new LogBuilder()
               .append("VM update failed: ")
               .append(CommonUtils.exceptionToString(e))
               .log(LogLevel.ERROR);

            AppState.getMainController().getEventQueue().queueEvent(module.ꀁ);
         }
      }


      // A reply of two characters or fewer, such as [], holds no callbacks, so nothing is queued.
      if(result == null || result.length() <= 2)
         return;

      JSONArray callbacks = JsonUtils.parseArray(result);
      if(callbacks == null)
         return;

      for(int i = 0; i < callbacks.length(); i++)
      {
         JSONObject cb = JsonUtils.getObjectAt(callbacks,i);
         if(cb != null)
            AppState.getMainController().getEventQueue().queueEvent(cb);
      }

   }
}
