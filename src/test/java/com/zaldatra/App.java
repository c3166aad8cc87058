/*
 * Drives the real activities under Robolectric. Each helper opens an activity with buildActivity
 * and setup, takes the next intent it started from its shadow, and opens that in turn. A test
 * therefore walks launcher, splash, start, login and main in the app's order. Background tasks run
 * for real, so each wait idles the main looper in a loop until a condition holds, letting
 * onPostExecute reach the screens.
 */
package com.zaldatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zaldatra.login.LoginActivity;
import com.zaldatra.main.MainActivity;
import com.zaldatra.splashScreen.SplashScreenActivity;
import com.zaldatra.startActivity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test driver: starts the app from its launcher activity, follows the activities it starts, and
 * waits for the AsyncTasks that call the stand-in service.
 */
public class App {

    /** Opens the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws Exception {
        // The class comes from the intent's component, so an intent without one would throw here;
        // follow passes over those.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start, postCreate, resume and visible, so work begun in onResume,
        // such as the main screen's loads, has already started.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Idles the main looper until the condition holds, or fails after ten seconds. */
    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        // A wall-clock deadline: a condition that first holds after three seconds returns after
        // about sixty polls of 50 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling first runs any posted work, such as onPostExecute, before the condition is
            // checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            // The sleep gives background threads time, since idling the main looper does not run
            // them.
            Thread.sleep(50);
        }
    }

    /**
     * Waits until the AsyncTasks the test started have finished and their replies have reached the
     * screens. A reply that came after the test would be handled during the next test's set-up.
     */
    public static void settle() throws InterruptedException {
        await("the background tasks", () -> {
            synchronized (AsyncTask.SERIAL_EXECUTOR) { // every task runs on it, one after another
                // mActive is the task the serial executor is running. Holding the executor's lock,
                // as its own methods do, keeps it from changing mid-read, and a non-null value
                // means work is still running.
                if (ReflectionHelpers.getField(AsyncTask.SERIAL_EXECUTOR, "mActive") != null) {
                    return false;
                }
            }
            // An empty executor is not enough, because a finished task posts its result to the
            // main looper, which must also be idle.
            return shadowOf(Looper.getMainLooper()).isIdle();
        });
    }

    /** The next activity the given one started, waiting for it if need be. */
    public static Intent started(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each started intent is handed
        // out once.
        await("an activity to start", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Opens the next activity the given one starts, checking its class. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) throws Exception {
        Intent intent = started(from);
        while (intent.getComponent() == null) {
            intent = started(from); // passes over the permission request the login screen makes
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Drops only component-less intents queued right behind the target, leaving later real
        // starts for the next follow.
        while (shadowOf(from).peekNextStartedActivity() != null
                && shadowOf(from).peekNextStartedActivity().getComponent() == null) {
            shadowOf(from).getNextStartedActivity(); // the permission request still waiting behind it
        }
        return open(intent);
    }

    /** Clicks the button and opens the activity it starts, checking its class. */
    public static <T extends Activity> T open(Activity from, int button, Class<T> screen) throws Exception {
        click(from, button);
        return follow(from, screen);
    }

    /** The launcher activity from the manifest, opened with the system's launch intent. */
    public static Activity launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zaldatra");
        // Null when the manifest declares no launcher activity for the package.
        assertNotNull(intent);
        return open(intent);
    }

    /** The stand-in's seeded retailer. */
    public static final String USER = "retailer", PASSWORD = "pass123";

    /** The start screen, reached from the launcher through the splash screen. */
    public static StartActivity startScreen() throws Exception {
        Activity splash = launch();
        assertTrue(splash instanceof SplashScreenActivity);
        // follow waits up to ten seconds for the splash screen to start it.
        return follow(splash, StartActivity.class);
    }

    /** The login screen, opened by the start screen's GPRS button. */
    public static LoginActivity loginScreen() throws Exception {
        return open(startScreen(), R.id.btn_gprs, LoginActivity.class);
    }

    /** Logs in on the login screen and opens the main screen it starts. */
    public static MainActivity login(LoginActivity login, String user, String password) throws Exception {
        // The text is set directly, so no key events are sent.
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        return follow(login, MainActivity.class);
    }

    /** The main screen, from the app's start through login as the seeded retailer. */
    public static MainActivity mainScreen() throws Exception {
        return login(loginScreen(), USER, PASSWORD);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        view.performClick();
        // Idling runs the work the click posted, but not the background tasks it started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String error(Activity activity, int id) {
        // The text set by setError on the field, or null when there is none.
        CharSequence error = ((TextView) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The content text of the latest SweetAlertDialog, or null when none is showing. */
    public static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog can still be the latest one, so showing is checked too.
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        // Looked up by the SweetAlert library's id, so any other kind of dialog yields null.
        TextView content = dialog.findViewById(cn.pedant.SweetAlert.R.id.content_text);
        return content == null ? null : content.getText().toString();
    }

    /** Waits for a SweetAlertDialog and returns its content text. */
    public static String awaitDialog() throws InterruptedException {
        await("a dialog", () -> dialogText() != null);
        return dialogText();
    }

    /**
     * Hands the body to a task of the screen as its reply ("" stands for a failed request), with the
     * screen's presenter in the task's listener field of the given name.
     */
    public static void reply(Object task, String listenerField, Activity screen, String body) {
        // Reads the screen's private presenter field and stores it in the task's listener field by
        // reflection, so the task needs no execute.
        ReflectionHelpers.setField(task, listenerField, ReflectionHelpers.getField(screen, "presenter"));
        // Calls onPostExecute directly on the test thread with no request made, so the presenter
        // sees exactly this body.
        ReflectionHelpers.callInstanceMethod(task, "onPostExecute", ClassParameter.from(String.class, body));
    }

    /** Picks a date in the date picker that the screen's date field opens. */
    public static void pickDate(Activity screen, int year, int month, int day) {
        click(screen, R.id.edtdate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based, as in Calendar, so 0 is January and 11 is December.
        picker.updateDate(year, month, day);
        // Pressing the positive button fires the date-set listener the screen gave the dialog.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks today's date in the date picker that the screen's date field opens. */
    public static void pickToday(Activity screen) {
        Calendar today = Calendar.getInstance();
        pickDate(screen, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
    }

    /** Waits for the list to be filled and returns the given text of each row. */
    public static List<String> rows(ListView list, int id) throws InterruptedException {
        // A list whose adapter never arrives fails after the ten-second wait.
        await("the list", () -> list.getAdapter() != null);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // getView with no recycled view builds each row afresh, so rows off screen are read
            // too.
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
