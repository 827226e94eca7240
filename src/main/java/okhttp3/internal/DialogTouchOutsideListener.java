/*
 * Forwards touches that land outside a dialog's content to the dialog as outside touches. The
 * content bounds are shifted by the background padding. Touches inside those bounds are left
 * alone, and others are copied, relabelled and passed to Dialog.onTouchEvent.
 */
package okhttp3.internal;

import android.app.Dialog;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class DialogTouchOutsideListener implements View.OnTouchListener {
  private final int leftOffset;
  private final int topOffset;
  private final int touchSlop;

  private final Dialog dialog;

  public DialogTouchOutsideListener(Dialog dialog, Rect backgroundPadding) {
    this.dialog = dialog;
    leftOffset = backgroundPadding.left;
    topOffset = backgroundPadding.top;
    // The window touch slop sets how far outside the window the synthetic point at 305 is placed.
    touchSlop = ViewConfiguration.get(dialog.getContext()).getScaledWindowTouchSlop();
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    View content = view.findViewById(android.R.id.content);
    // The bounds are shifted, not shrunk, since right and bottom add the full size. For example,
    // content left 0, width 300 and padding left 16 give 16 to 316.
    float left = content.getLeft() + leftOffset;
    float right = left + content.getWidth();
    float top = content.getTop() + topOffset;
    float bottom = top + content.getHeight();
    RectF touchArea = new RectF(left, top, right, bottom);
    // Returning false lets the view handle touches inside the content normally.
    if (touchArea.contains(motionEvent.getX(), motionEvent.getY())) {
      // Ignore inside events
      return false;
    }

    // The copy is edited, so the original event is left unchanged.
    MotionEvent wrappedMotionEvent = MotionEvent.obtain(motionEvent);
    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
      wrappedMotionEvent.setAction(MotionEvent.ACTION_OUTSIDE);
    }

    // On older platforms prior to Pie, do the location hack and trigger a touch down with
    // offset magic to send the MotionEvent.ACTION_OUTSIDE event.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
      // On these versions every event becomes a down event, which overrides the relabelling at
      // 298.
      wrappedMotionEvent.setAction(MotionEvent.ACTION_DOWN);
      // For example, slop 8 gives (-9, -9), more than one slop beyond the window's top-left
      // corner, so it counts as out of bounds.
      wrappedMotionEvent.setLocation(-touchSlop - 1, -touchSlop - 1);
    }

    // Reports a click for accessibility before the event goes to the dialog.
    view.performClick();
    return dialog.onTouchEvent(wrappedMotionEvent);
  }
}
