/*
 * Checked exception that carries a message text together with the virtual machine it refers to.
 */
package garvifen;

import com.adcolony.sdk.ADCVMModule;

public class VirtualMachineException extends Exception
{
   final ADCVMModule.ADCJSVirtualMachine machine;

   public VirtualMachineException(ADCVMModule.ADCJSVirtualMachine machine,String s)
   {
      super(s);
      this.machine = machine;
   }
}
