/*
 * Builds an AdSession.finish_fullscreen_ad message with status 1 and dispatches it through the
 * stored activity, which must be an AdActivityBase or the cast throws ClassCastException at run
 * time.
 */
package garvifen;

import android.app.Activity;

import com.adcolony.sdk.ADCVMModule;

public class FinishFullscreenRunnable implements Runnable
{
   final ADCVMModule.ADCJSVirtualMachine machine;
   final Activity activity;

   public FinishFullscreenRunnable(ADCVMModule.ADCJSVirtualMachine machine,Activity activity)
   {
      this.machine = machine;
      this.activity = activity;
   }

   @Override
   public void run()
   {
      AdMessage message = new AdMessage("AdSession.finish_fullscreen_ad", 0);

      JsonUtils.putInt(message.getData(),"status", 1);

      ((AdActivityBase)activity).dispatchMessage(message);
   }
}
