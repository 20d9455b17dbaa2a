package com.brivelio.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.popup.OnPositionListener;

/**
 * A ListView whose rows are moved by dragging: a long press picks a row up, and lifting the finger
 * over another row drops it there. The drop listener gets both list positions.
 */
public class DragNDropListView extends ListView implements AdapterView.OnItemLongClickListener {

    public OnPositionListener dropListener;

    // Position of the row picked up, or INVALID_POSITION while no drag is under way.
    public int dragPosition = INVALID_POSITION;

    public DragNDropListView(Context context) {
        super(context);
        setOnItemLongClickListener(this);
    }

    public DragNDropListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
    }

    public DragNDropListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnItemLongClickListener(this);
    }

    public void setDropListener(OnPositionListener listener) {
        dropListener = listener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        dragPosition = position;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition == INVALID_POSITION) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP: {
                final int from = dragPosition;
                final int to = pointToPosition((int) event.getX(), (int) event.getY());
                dragPosition = INVALID_POSITION;
                // A drop outside the rows or on the row itself changes nothing.
                if (to != INVALID_POSITION && to != from && dropListener != null) {
                    dropListener.onPositionChanged(from, to);
                }
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                dragPosition = INVALID_POSITION;
                return true;
            default:
                // While a row is held the list does not scroll.
                return true;
        }
    }
}
