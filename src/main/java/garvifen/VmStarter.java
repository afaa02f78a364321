/*
 * Runnable that invokes a call chain on the stored module, but only while the main controller
 * isn't disabled.
 */
package garvifen;

import com.adcolony.sdk.ADCVMModule;

public class VmStarter implements Runnable
{
   final ADCVMModule module;

   public VmStarter(ADCVMModule module)
   {
      this.module = module;
   }

   @Override
   public void run()
   {
      if (!AppState.getMainController().isDisabled())
         ADCVMModule.ꀀ(module).ꀀ();
   }
}
