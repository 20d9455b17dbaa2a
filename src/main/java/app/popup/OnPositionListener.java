package app.popup;

public interface OnPositionListener {

    /**
     * Receives the list position a row was dragged from and the one it was dropped at.
     */
    void onPositionChanged(int from, int to);
}
