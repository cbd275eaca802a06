package com.bravalor.xtbx.ycxny;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.bravalor.xtbx.ycxny.adapters.PhotoAdapter;
import com.bravalor.xtbx.ycxny.livedatas.LiveDataBus;
import com.bravalor.xtbx.ycxny.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lcw.library.imagepicker.ImagePickerActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import okhttp3.Dispatcher;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Drives the app as a user does, from its start, in Robolectric, against the back-end stand-in. */
@RunWith(AppRunner.class)
public abstract class AppTest {

    protected Application app;
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        Backend.start();
        Backend.reset();
        app = RuntimeEnvironment.getApplication();
        // a fresh app process: no messages left on the bus by the last test's screens
        Field bus = LiveDataBus.class.getDeclaredField("bus");
        bus.setAccessible(true);
        ((Map<?, ?>) bus.get(LiveDataBus.get())).clear();
        // the same toast text within 2 s of the last test's would be swallowed
        Field last = ToastUtils.class.getDeclaredField("lastToastString");
        last.setAccessible(true);
        last.set(null, "");
    }

    /** Closes the test's screens and drops its requests, so that nothing of them runs into the next test. */
    @After
    public void closeScreens() {
        OkHttpUtils.getInstance().getOkHttpClient().dispatcher().cancelAll();
        Glide.tearDown();
        Collections.reverse(opened);
        for (ActivityController<?> screen : opened) {
            if (!(screen.get() instanceof LifecycleOwner)) {
                if (!screen.get().isDestroyed()) {
                    screen.destroy();
                }
                continue;
            }
            Lifecycle.State state = ((LifecycleOwner) screen.get()).getLifecycle().getCurrentState();
            if (state.isAtLeast(Lifecycle.State.RESUMED)) {
                screen.pause();
            }
            if (state.isAtLeast(Lifecycle.State.STARTED)) {
                screen.stop();
            }
            if (state != Lifecycle.State.DESTROYED) {
                screen.destroy();
            }
        }
        idleFor(1000);
    }

    /** Runs the main looper, where the replies arrive, until the condition holds; fails after 30 s. */
    protected static void waitUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idleFor(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets time pass on the main looper (delayed messages, like the splash's). */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the app to start an activity, then creates and shows it as the system would. */
    protected Activity next() {
        return nextScreen().get();
    }

    /** As next, giving the controller. */
    protected ActivityController<? extends Activity> nextScreen() {
        return build(started());
    }

    /** Waits for the app to start an activity and gives its intent, without opening the screen. */
    protected Intent started() {
        Intent[] started = new Intent[1];
        waitUntil("an activity to start", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    /** Creates and shows the activity an intent names, as the system would (also for screens nothing in the app starts), and lets it load. */
    protected Activity open(Intent intent) {
        return build(intent).get();
    }

    /** As open, giving the controller, to take the screen through its lifecycle (e.g. resume it again). */
    protected ActivityController<? extends Activity> build(Intent intent) {
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent);
            opened.add(screen);
            screen.setup();
            settle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Hands the result an activity finished with back to the one that started it for result. */
    protected static void returnResult(Activity child, Activity parent) {
        waitUntil("the screen to close", child::isFinishing);
        ShadowActivity.IntentForResult request;
        do {
            request = shadowOf(parent).getNextStartedActivityForResult();
            assertNotNull("not started for a result", request);
        } while (!request.intent.filterEquals(child.getIntent()));
        assertTrue("not started for a result", request.requestCode >= 0);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    /** Starts the app as the launcher does: BaseApplication is up; AppStartActivity, then the splash hands over. */
    protected Activity launchApp() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("no launcher activity", launch);
        open(launch);
        idleFor(1500);
        return next();
    }

    /** The user allows what the screens ask for. */
    protected void grantPermissions() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.ACCESS_NETWORK_STATE);
    }

    /** Starts the app, logs in on the login screen and returns the screen that opens. */
    protected Activity login(String phone, String password) {
        grantPermissions();
        Activity login = launchApp();
        type(login, R.id.login_user_edt, phone);
        type(login, R.id.login_passwrod_edt, password);
        click(login, R.id.login_btn);
        return next();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the view and waits, as the user does, for what the tap asked of the back end. */
    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        settle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The texts a user sees on the screen, in order. */
    protected static String screenText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The texts of the whole screen. */
    protected static String screen(Activity activity) {
        return screenText(activity.getWindow().getDecorView());
    }

    /** Waits until the screen shows every text; gives all it shows. */
    protected static String waitText(Activity activity, String... texts) {
        waitUntil("the screen to show " + Arrays.toString(texts), () -> {
            String shown = screen(activity);
            return Arrays.stream(texts).allMatch(shown::contains);
        });
        return screen(activity);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Puts a photo in the device's picture folder, where the picker stand-ins take it from. */
    protected static File putPicture(String name) throws Exception {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 136, 229));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    // ---- waiting for the app ----

    /** No request of the app on its way, the replies that came in handled, and no loading dialog up. */
    protected static boolean settled() {
        boolean answered = calls() == 0;
        idleFor(20);
        return answered && calls() == 0 && !loading();
    }

    private static int calls() {
        Dispatcher requests = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        return requests.runningCallsCount() + requests.queuedCallsCount();
    }

    /** Waits until the app has settled, as the user waits for the screen to load. */
    protected static void settle() {
        waitUntil("the app to settle", AppTest::settled);
    }

    /** Whether a loading dialog of the app is up. */
    protected static boolean loading() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_load_dialog) != null) {
                return true;
            }
        }
        return false;
    }

    /** The screen comes back to the front, as when the one above it closes. */
    protected static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        settle();
    }

    // ---- views ----

    /** The first view of the type under view. */
    protected static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first text view under view that shows exactly the text. */
    protected static TextView withText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static RecyclerView list(Activity activity, int id) {
        return activity.findViewById(id);
    }

    /** How many rows the list under root holds. */
    protected static int count(View root, int listId) {
        return ((RecyclerView) root.findViewById(listId)).getAdapter().getItemCount();
    }

    protected static int count(Activity activity, int listId) {
        return list(activity, listId).getAdapter().getItemCount();
    }

    /** The row of a list shown under root (root itself may be the list) that shows the text, or null. */
    protected static View row(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root.getParent() instanceof RecyclerView && screenText(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = row(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits until the app has settled and a list under root shows a row with the text; gives the row. */
    protected static View waitRow(View root, String text) {
        View[] row = new View[1];
        waitUntil("a row with " + text, () -> settled() && (row[0] = row(root, text)) != null);
        return row[0];
    }

    /** Waits for the row with the text under root, then taps it. */
    protected static void tapRow(View root, String text) {
        waitRow(root, text).performClick();
        settle();
    }

    /** Scrolls the list in the refresh layout to its end and pulls it up, which asks for the next page. */
    protected static void pullUp(View refresh) {
        find(refresh, RecyclerView.class).scrollBy(0, 100000);
        idleFor(100);
        drag(refresh, 700, 100);
        idleFor(0);
    }

    /** Pulls the list in the refresh layout down from its top, which reloads it (a spinner reloads once its animation is drawn to the end). */
    protected static void pullDown(View refresh) {
        drag(refresh, 10, 900);
    }

    private static void drag(View view, int fromY, int toY) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        int step = fromY < toY ? 30 : -30;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        for (int y = fromY + step; step > 0 ? y < toY : y > toY; y += step) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(y - fromY), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + Math.abs(toY - fromY) + 30, MotionEvent.ACTION_UP, x, toY, 0));
    }

    // ---- dialogs and keys ----

    /** Waits for a picker stand-in's dialog offering the option (some open only once a reply is in), turns its wheel to it and confirms. */
    protected static void pick(String option) {
        Dialog[] picker = new Dialog[1];
        waitUntil("a picker offering " + option, () -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0; i--) {
                NumberPicker wheel = shown.get(i).isShowing() ? find(shown.get(i).getWindow().getDecorView(), NumberPicker.class) : null;
                if (wheel != null && Arrays.asList(wheel.getDisplayedValues()).contains(option)) {
                    picker[0] = shown.get(i);
                    return true;
                }
            }
            return false;
        });
        View root = picker[0].getWindow().getDecorView();
        NumberPicker wheel = find(root, NumberPicker.class);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(option));
        assertEquals(option, wheel.getDisplayedValues()[wheel.getValue()]);
        withText(root, "确定").performClick();
        settle();
    }

    /** Taps the confirm button of the app's question dialog. */
    protected static void confirm() {
        waitUntil("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.sybook_send_tv) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.sybook_send_tv).performClick();
        settle();
    }

    /** The first back only warns, the second leaves. */
    protected static void backTwice(Activity main) {
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", toast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    // ---- photos ----

    /** Taps a photo slot: the picker stand-in hands over the newest picture (through ImagePickerActivity where the screen starts it); waits for the upload. */
    protected void photo(Activity screen, View slot) {
        slot.performClick();
        idleFor(0);
        Intent started = shadowOf(app).peekNextStartedActivity();
        if (started != null && started.getComponent() != null
                && started.getComponent().getClassName().equals(ImagePickerActivity.class.getName())) {
            returnResult(next(), screen);
        }
        settle();
    }

    protected void photo(Activity screen, int id) {
        photo(screen, screen.findViewById(id));
    }

    /** Adds a photo to a grid through its add slot (the last cell) and waits for it in the grid. */
    protected void gridPhoto(Activity screen, int gridId) {
        RecyclerView grid = list(screen, gridId);
        PhotoAdapter photos = (PhotoAdapter) grid.getAdapter();
        int before = photos.getImageUrls().size();
        int last = photos.getItemCount() - 1;
        waitUntil("the add slot", () -> grid.findViewHolderForAdapterPosition(last) != null);
        photo(screen, grid.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.img));
        waitUntil("the photo in the grid", () -> photos.getImageUrls().size() == before + 1);
    }

    // ---- the back-end stand-in, asked over HTTP ----

    /** A plain call to the back end as the seeded user with that phone (null: no one), with its token; gives the reply's data. */
    protected static JsonElement call(String phone, String path, String... form) {
        FormBody.Builder body = new FormBody.Builder();
        if (phone != null) {
            body.add("token", token(phone));
        }
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url("http://app.example" + path).post(body.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject reply = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(reply.toString(), 0, reply.get("code").getAsInt());
            return reply.get("data");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs the seeded user in; gives the session's token. */
    protected static String token(String phone) {
        return call(null, "/front/user/login", "loginname", phone, "password", "123456").getAsJsonObject().get("token").getAsString();
    }

    /** The order as the back end holds it. */
    protected static JsonObject order(String id) {
        return call("13800000001", "/front/process/applyOne", "applyId", id).getAsJsonObject();
    }

    /** Fetches a file the back end serves; it must be there. */
    protected static byte[] get(String url) {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(url, 200, response.code());
            return response.body().bytes();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
