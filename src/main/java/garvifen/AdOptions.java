package garvifen;

import org.json.JSONObject;

public class AdOptions
{
   JSONObject options = JsonUtils.newObject();
   boolean confirmationEnabled;
   boolean resultsEnabled;

   public AdOptions setConfirmationEnabled(boolean value)
   {
      confirmationEnabled = value;
      // the JSON flag is always written as true, whatever the value
      JsonUtils.putValue(options,"confirmation_enabled",true);

      return this;
   }

   /**
    * The field keeps the given value, but the JSON flag is always true, as with confirmation.
    */
   public AdOptions setResultsEnabled(boolean value)
   {
      resultsEnabled = value;
      JsonUtils.putValue(options,"results_enabled",true);

      return this;
   }
}
