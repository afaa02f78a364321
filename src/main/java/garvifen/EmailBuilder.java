package garvifen;

import android.net.Uri;

/**
 * Parts of a feedback mail, read by {@link IntentFactory#createEmailIntent}. The attachment may
 * be null (no log).
 */
public class EmailBuilder {
    /**
     * All fields start null and the setters accept any value; nothing here is required.
     */
    private String subject;
    private String body;
    private Uri attachment;

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setAttachment(Uri attachment) {
        this.attachment = attachment;
    }

    public String getSubject() {
        return subject;
    }

    public String getBody() {
        return body;
    }

    public Uri getAttachment() {
        return attachment;
    }
}
