// Stand-in for the AdColony SDK, which is not available here: its app options (AdColonyAppOptions)
// carrying the consent answer, under the name the code uses. Only the members the app calls.
package garvifen;

public class ConsentRequest {
    public ConsentRequest setValue(String value) {
        return this;
    }

    public ConsentRequest setRequired(boolean required) {
        return this;
    }
}
