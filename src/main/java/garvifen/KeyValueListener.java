/*
 * Callback that receives a KeyValue pair; implementations decide what to do with it.
 */
package garvifen;

public interface KeyValueListener
{
   public void onKeyValue(KeyValue keyValue);
}
