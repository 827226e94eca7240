/*
 * Robolectric tests of the FAQ list and the support form. An entry opens a dialog with its text,
 * and the floating button opens the form. The send menu item either toasts an error and stays
 * open, or posts the form and finishes. type fills one field and then moves focus on, so fields
 * are filled in order before sending.
 */
package com.pellato.filmix.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import ru.dalsanix.khd.apk.R;
import standin.Device;

/**
 * FAQ (nothing in the app starts it) and the support form it opens, posted to the support
 * stand-in, which answers with the form's status.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SupportTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void boot() throws Exception {
        Device.boot();
    }

    @Test
    public void faqShowsAnEntryAndItsButtonOpensTheFormWhichRefusesEmptyFieldsAndSendsFilledOnes() throws Exception {
        Activity faq = Device.open(new Intent(app, FAQ.class));
        ListView entries = faq.findViewById(R.id.faq_lst);
        // Position 1 is the second entry. Its list item is the plain title string, and a click
        // shows the matching body in a MaterialDialog.
        assertEquals(app.getString(R.string.faq_2_title), entries.getItemAtPosition(1));
        entries.performItemClick(entries.getChildAt(1), 1, 1);
        assertEquals(app.getString(R.string.faq_2), ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        faq.findViewById(R.id.fab).performClick();
        Activity support = Device.next();
        assertEquals(Support.class, support.getClass());
        // Sending with every field empty gives the error toast, and the form stays open.
        shadowOf(support).clickMenuItem(R.id.support_menu_send);
        assertEquals(app.getString(R.string.support_toast_error), ShadowToast.getTextOfLatestToast());
        assertFalse(support.isFinishing());

        // Typed field by field: each is checked when the next one takes the focus.
        type(support, R.id.support_user_name, "Тестер", R.id.support_user_text);
        type(support, R.id.support_user_text, "Не идёт видео", R.id.support_user_email);
        // The email field is last, so focus goes back to the name field to take it off the email
        // field.
        type(support, R.id.support_user_email, "tester@example.org", R.id.support_user_name);
        shadowOf(support).clickMenuItem(R.id.support_menu_send);
        // The post does not finish within the click. The success toast and finishing appear only
        // after settling.
        Device.settle();
        assertEquals(app.getString(R.string.message_sended_success), ShadowToast.getTextOfLatestToast());
        assertTrue(support.isFinishing());
    }

    /** Only the name filled: the form is not sent, the screen says all fields are needed. */
    @Test
    public void onlyTheNameFilledIsNotSent() throws Exception {
        Activity support = Device.open(new Intent(app, Support.class));
        // Only the name is typed, then focus moves on. The text and email fields stay empty, so
        // sending is refused just as with no fields filled.
        type(support, R.id.support_user_name, "Тестер", R.id.support_user_text);
        shadowOf(support).clickMenuItem(R.id.support_menu_send);
        Device.settle();
        assertEquals(app.getString(R.string.support_toast_error), ShadowToast.getTextOfLatestToast());
        assertFalse(support.isFinishing());
    }

    private static void type(Activity activity, int field, String text, int next) {
        EditText edit = activity.findViewById(field);
        edit.requestFocus();
        edit.setText(text);
        // Moving focus to next is what takes focus off field. Without it the value just typed
        // would not be checked.
        activity.findViewById(next).requestFocus();
    }
}
