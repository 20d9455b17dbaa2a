package app.popup;

public interface OnPositionListener {

    /**
     * Receives the new position, X first and Y second.
     */
    void onPositionChanged(int newPositionX, int newPositionY);
}
