/*
 * Pairs a key with a value; both fields stay null unless either string passes CommonUtils.hasText.
 */
package garvifen;

public class KeyValue
{
   String key;
   String value;

   public KeyValue(String key,String value)
   {
      if (CommonUtils.hasText(key) || CommonUtils.hasText(value))
      {
         this.key = key;
         this.value = value;
      }
   }

   public String getValue()
   {
      return value;
   }
}
