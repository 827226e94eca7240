/*
 * Reports taps and long presses on RecyclerView children to a listener of type b. A
 * GestureDetector classifies each gesture. Taps are handled in onInterceptTouchEvent, and long
 * presses in the detector's callback.
 */
package okhttp3.internal;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Item taps and long presses of a RecyclerView, reported with the row's view and position.
 */
public class yf0 implements RecyclerView.OnItemTouchListener {
    /** a = tap, b = long press. */
    public interface b {
        void a(View view, int position);

        void b(View view, int position);
    }

    private final b listener;
    private final GestureDetector detector;

    public yf0(Context context, final RecyclerView recyclerView, final b listener) {
        this.listener = listener;
        this.detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes detector.onTouchEvent report true on the finger lift of a
                // single tap, which is the signal used below.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The child is looked up at the press point, so a long press on empty space sends
                // no callback.
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    listener.b(child, recyclerView.getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView view, MotionEvent e) {
        View child = view.findChildViewUnder(e.getX(), e.getY());
        // Thanks to short-circuiting, the detector sees events only while a child is under the
        // finger and a listener exists.
        if (child != null && listener != null && detector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) when the adapter
            // changes mid-gesture, so the listener must check it.
            listener.a(child, view.getChildAdapterPosition(child));
            // Returning true intercepts the rest of the gesture, which then goes to the empty
            // onTouchEvent.
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView view, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallow) {
    }
}
