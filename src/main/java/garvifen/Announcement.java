/*
 * Holds one announcement whose @Expose fields Gson maps from JSON, with creation_date read into
 * creationDate; seen and read carry no @Expose.
 */
package garvifen;

import android.net.Uri;

import java.util.Date;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Announcement {
  @Expose
  String id;
  @Expose
  String title;
  @Expose
  String message;

  @Expose
  @SerializedName("creation_date")
  Date creationDate;

  @Expose
  public Uri url;

  boolean seen;
  boolean read;

  Announcement() {
  }

  /**
   * Keys are the id plus a suffix, so id "7" gives "7_isSeen" and "7_isRead".
   */
  String seenKey() {
    return id + "_isSeen";
  }

  String readKey() {
    return id + "_isRead";
  }
}
