/*
 * Sends an Options.set_options message carrying the stored OptionsSource's JSON under the key
 * options, after calling AdRequestHelper.isReady and ignoring its result.
 */
package garvifen;

import org.json.JSONObject;

final class SetOptionsRunnable implements Runnable
{
   final OptionsSource options;

   SetOptionsRunnable(OptionsSource options)
   {
      this.options = options;
   }

   @Override
   public void run()
   {
      AdRequestHelper.isReady();

      JSONObject message = JsonUtils.newObject();

      JsonUtils.putValue(message,"options",options.toJson());

      AdMessage m = new AdMessage("Options.set_options",1,message);
      m.send();
   }
}
