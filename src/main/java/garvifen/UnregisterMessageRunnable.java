/*
 * Sends a CustomMessage.unregister message whose JSON body holds the stored type string, after
 * calling AdRequestHelper.isReady and ignoring its result.
 */
package garvifen;

import org.json.JSONObject;

final class UnregisterMessageRunnable implements Runnable
{
   final String type;

   UnregisterMessageRunnable(String type)
   {
      this.type = type;
   }

   @Override
   public void run()
   {
      AdRequestHelper.isReady();

      JSONObject message = JsonUtils.newObject();

      JsonUtils.putValue(message,"type",type);

      AdMessage m = new AdMessage("CustomMessage.unregister",1,message);
      m.send();
   }
}
