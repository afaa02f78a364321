package garvifen;

/** Listener for tutorial selection. */
public interface OnTutorialSelectedListener {
    /** Called when given tutorial is selected. */
    void onTutorialSelected(Announcement tutorial);
}
