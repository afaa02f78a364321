/*
 * Sends a CustomMessage.register message whose JSON body holds the stored type string, after
 * calling AdRequestHelper.isReady and ignoring its result.
 */
package garvifen;

import org.json.JSONObject;

final class RegisterMessageRunnable implements Runnable
{
   final String type;

   RegisterMessageRunnable(String type)
   {
      this.type = type;
   }

   @Override
   public void run()
   {
      AdRequestHelper.isReady();

      JSONObject message = JsonUtils.newObject();

      JsonUtils.putValue(message,"type",type);

      AdMessage m = new AdMessage("CustomMessage.register",1,message);
      m.send();
   }
}
