/*
 * Holds a label string that starts as empty rather than null.
 */
package garvifen;

public class AudioConfig {

    String label;

    AudioConfig(){
        label = "";
    }

}
