/*
 * Binds Announcement items to list rows: each row shows title, text and a timestamp, with the
 * title put in the selected state while unread. The selection is a single index that callers set
 * through setSelectedPosition; getView only reads it, and paints row backgrounds only when the
 * highlight flag was true at construction.
 */
package garvifen;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dravelin.garvifen.R;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * An array adapter for announcement messages. Colors the selected message when the boolean
 * resource {@code announcements_highlight_selection_enabled} is set.
 */
class MessageAdapter extends ArrayAdapter<Announcement> {

  private final Announcement[] items;
  private final Context context;
  private final int normalColor;
  private final int selectedColor;
  private final boolean highlightSelection;

  /**
   * -1 means no row is selected, so no row gets selectedColor.
   */
  private int selectedPosition = -1;

  public MessageAdapter(Context context, Announcement[] items) {
    super(context, R.layout.message_item, items);
    this.context = context;
    this.items = items;
    Resources resources = context.getResources();
    normalColor = resources.getColor(R.color.message_background);
    selectedColor = resources.getColor(R.color.message_selected_background);
    highlightSelection = resources.getBoolean(R.bool.announcements_highlight_selection_enabled);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = LayoutInflater.from(context);
    // Reuses a recycled row when one is given, inflating only when convertView is null.
    View view = convertView == null
        ? inflater.inflate(R.layout.message_item, parent, false) : convertView;

    Announcement item = items[position];
    TextView titleView = view.findViewById(R.id.messages_title);
    titleView.setText(item.title);
    // The selected state marks items that are not yet read.
    titleView.setSelected(!item.read);
    TextView messageText = view.findViewById(R.id.messages_text);
    messageText.setText(item.message);

    TextView timeText = view.findViewById(R.id.messages_timestamp);
    Date itemDate = item.creationDate;
    // Age in milliseconds from now; a creationDate in the future gives a negative value and is
    // treated as under a day, and a null creationDate throws here.
    long diffInMillis = Calendar.getInstance().getTime().getTime() - itemDate.getTime();
    // 86,400,000 ms is one day; for example an item 3 hours old shows only its time, and one 2
    // days old shows only its date.
    boolean diffBelowOneDay = diffInMillis < 1000 * 60 * 60 * 24;
    String timeString = diffBelowOneDay
        ? DateFormat.getTimeInstance().format(itemDate) : DateFormat.getDateInstance().format(itemDate);
    timeText.setText(timeString);

    // With highlighting off the background is left as it is, even on a reused row.
    if (highlightSelection) {
      view.setBackgroundColor(position == selectedPosition ? selectedColor : normalColor);
    }
    return view;
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }

  /**
   * Only stores the index; the list must be redrawn, for example through notifyDataSetChanged,
   * before rows repaint.
   */
  public void setSelectedPosition(int selectedPosition) {
    this.selectedPosition = selectedPosition;
  }

}
