/*
 * Drives the app by hand inside one test method. run() keeps a stack of ActivityControllers whose
 * top is the screen on display. A 30-round loop gives the main looper one simulated second per
 * round. Each round then tries the next queued tap, runs any services that were asked for, and
 * moves the stack for activities started or finished. tap, touch and type return false while their
 * target is absent, so an entry waits in the queue. The service controllers sit in a static map
 * that lasts across rounds, and after the loop run() reports the top screen and draws it to a PNG.
 */
package run;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

import com.baidu.searchbox.novelcore.browser.NovelBaseLightBrowserActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.common.model.BookDetail;
import app.reader.chapter.ReadProgress;
import app.novel.home.NovelHomeBridge;
import novel.shelf.NovelBookShelfManager;
import stubserver.VideoServer;

/**
 * README's run command: starts the program under Robolectric from the manifest's launcher activity
 * (or -Dactivity=class), lets its start-up run, follows the activities it starts (handing a finished
 * one's result back) and the services it starts, taps the views named by -Dtap=id,id,... (an id name, else a shown text, or "back"; "type:text" types into the screen's text field) in turn as they show, prints the one on screen and
 * saves a screenshot to target/screen.png. Not part of the test suite. The video server
 * stand-in (stubs/) runs beside it on 127.0.0.1, at -Dstub.port (default: a free port), and the
 * app's base URL setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramRun {

    @Test
    public void run() throws Exception {
        // Port 0, the default when -Dstub.port is absent, makes the server pick a free port; its
        // base URL then goes into both API properties.
        VideoServer server = VideoServer.start(Integer.getInteger("stub.port", 0));
        System.setProperty("video.api.url", server.getBaseUrl());
        System.setProperty("novel.api.url", server.getBaseUrl());
        System.out.println("Video stub server: " + server.getBaseUrl());
        Application app = RuntimeEnvironment.getApplication();
        // External storage is reported as mounted, so code that checks its state before using
        // files finds it available.
        ShadowEnvironment.setExternalStorageState("mounted");
        String name = System.getProperty("activity", "");
        if (name.isEmpty()) {
            // Without -Dactivity, the first activity in this package that answers MAIN with the
            // LAUNCHER category is taken, in the order the resolver returns.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) throw new IllegalStateException("the manifest names no launcher activity: pass -Dactivity=");
            name = found.get(0).activityInfo.name;
        }
        // -Dshelf=4001,4003 (the content server's books) or a .txt file's path: on the shelf first.
        for (String entry : System.getProperty("shelf", "").split(",")) {
            // Splitting the empty default gives one empty string, which this check skips; each
            // real entry is turned into a BookDetail by shelfBook and shelved before any activity
            // starts.
            if (!entry.isEmpty()) NovelBookShelfManager.getInstance(app).addToShelf(shelfBook(entry), true);
        }
        // -Dpagemode=1: the host's page mode; books open in the paged reader (ChapterManager).
        NovelHomeBridge.setPageMode(Integer.getInteger("pagemode", 0));
        // This is an explicit intent for the chosen class in the app's own package.
        Intent intent = new Intent().setClassName(app, name);
        // Robolectric's MediaPlayer plays any source as a ten-second clip.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(10000, 100));
        // This is a stack of controllers, with the screen on display on top; each one was built
        // and set up by start().
        Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
        stack.push(start(intent));
        // Taps are used front to back, and one is popped only when tap() reports it done, so a tap
        // waits for its view to appear.
        Deque<String> taps = new ArrayDeque<>(Arrays.asList(System.getProperty("tap", "").split(",")));
        // An empty -Dtap splits to a single empty string; removing it leaves the queue empty.
        taps.remove("");
        // Thirty rounds give the app about 30 s of simulated time and, from the sleeps, about 3 s
        // of real time.
        for (int second = 0; second < 30; second++) {
            Thread.sleep(100); // real time for the server's answers, which arrive on other threads
            // idleFor moves the simulated clock one second forward and runs every main-thread task
            // due by then, delayed posts included.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // At most one tap is tried per round, so taps that follow one another are at least a
            // simulated second apart.
            if (!taps.isEmpty() && tap(stack.peek().get(), taps.peek())) taps.pop();
            // Services are started after the tap, so a service that a tap starts runs in the same
            // round.
            startServices(app);
            Intent next = shadowOf(app).getNextStartedActivity();
            // An intent with no component names no class to build; it has already been taken from
            // the queue, so it is dropped.
            if (next != null && next.getComponent() != null) {
                // The covered screen is paused and stopped, as when a new activity hides it,
                // before the new one is built on top.
                stack.peek().pause().stop();
                stack.push(start(next));
            }
            // A finished activity hands its result to the one below it, which comes back on screen.
            if (stack.peek().get().isFinishing() && stack.size() > 1) {
                // The bottom screen is never popped, because of the size check; the finished one
                // goes through its full teardown before its result is read.
                Activity done = stack.pop().pause().stop().destroy().get();
                Activity below = stack.peek().get();
                // A result is delivered only when the screen below asked for one with
                // startActivityForResult; a plain start hands back nothing.
                ShadowActivity.IntentForResult asked = shadowOf(below).getNextStartedActivityForResult();
                if (asked != null) shadowOf(below).receiveResult(asked.intent, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                // The uncovered screen goes through restart, start and resume, as Android brings
                // back a stopped activity.
                stack.peek().restart().start().resume();
            }
        }
        Activity activity = stack.peek().get();
        // A missing extra, or one that is not a ReadProgress, prints no book line.
        if (activity.getIntent().getSerializableExtra("book_info") instanceof ReadProgress) {
            ReadProgress book = (ReadProgress) activity.getIntent().getSerializableExtra("book_info");
            System.out.println("Book: " + book.bookId + " " + book.displayName);
        }
        System.out.println("On screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        // The page URL is printed only for a light browser screen whose bridge factory holds a
        // container.
        if (activity instanceof NovelBaseLightBrowserActivity && ((NovelBaseLightBrowserActivity) activity).getBridgeFactory().container != null) {
            System.out.println("Page: " + ((NovelBaseLightBrowserActivity) activity).getBridgeFactory().container.url);
        }
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        View toastView = toast != null ? toast.getView() : null;
        // The text comes from the app's own toast layout when that view is a TextView; otherwise
        // Robolectric's record of the latest toast text is printed.
        View toastText = toastView != null ? toastView.findViewById(com.example.novelaarmerge.R.id.left_toast_info_view) : null;
        if (toast != null) {
            System.out.println("Last toast: " + (toastText instanceof TextView ? ((TextView) toastText).getText()
                    : org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        }
        android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Only the first 30 characters are printed, and Math.min keeps substring in range: a
        // 12-character text prints whole, followed by "...".
        if (tts != null && shadowOf(tts).getLastSpokenText() != null) {
            String spoken = shadowOf(tts).getLastSpokenText();
            System.out.println("Spoken: " + shadowOf(tts).getSpokenTextList().size() + " texts, the last: " + spoken.substring(0, Math.min(30, spoken.length())) + "...");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog still showing is drawn in place of the activity; a dismissed latest dialog
        // falls back to the activity's window.
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        if (dialog != null && dialog.isShowing()) System.out.println("Dialog on top: " + dialog.getClass().getName());
        if (popupOnTop() != null) {
            // A popup over the screen (such as the pay panel): the screen drawn, the popup at its foot.
            View popup = popupOnTop();
            System.out.println("Popup on top");
            // Each side is at least 1, because createBitmap rejects a size of 0, which a window
            // not yet laid out would have.
            Bitmap screen = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(screen);
            view.draw(canvas);
            // The origin moves down so that the popup's foot meets the screen's: on a 1920-high
            // screen a 600-high popup is drawn from y 1320.
            canvas.translate(0, view.getHeight() - popup.getHeight());
            popup.draw(canvas);
            save(screen);
            // The return skips the plain screenshot below, so only one image is written.
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        save(bitmap);
    }

    private static void save(Bitmap bitmap) throws IOException {
        // The path is relative to the working directory, and the target folder must already exist,
        // or FileOutputStream throws.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    /** The root of a popup window shown last over the screen, or null when the top window is none. */
    @SuppressWarnings("unchecked")
    private static View popupOnTop() {
        try {
            // WindowManagerGlobal is a hidden API, so it is reached by reflection; a missing class
            // or method, or an invocation that throws, ends in null.
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            List<View> views = (List<View>) global.getClass().getMethod("getWindowViews").invoke(global);
            // The list holds the windows in the order they were added, so the last one is the
            // newest.
            View top = views.isEmpty() ? null : views.get(views.size() - 1);
            // Only a shown PopupWindow root counts, and it is matched by class name because
            // PopupDecorView is private to PopupWindow; a dialog or activity window on top gives
            // null.
            return top != null && top.isShown() && top.getClass().getName().contains("PopupDecorView") ? top : null;
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** A book for the shelf: the content server's book of that gid (type 1), or a local .txt file (type 4). */
    private static BookDetail shelfBook(String entry) throws Exception {
        BookDetail book = new BookDetail();
        if (entry.endsWith(".txt")) {
            File file = new File(entry).getAbsoluteFile();
            // The path's hash is widened to long before Math.abs, so even Integer.MIN_VALUE gives
            // 2147483648, not a negative id; the same path always gives the same gid.
            book.gId = Math.abs((long) file.getPath().hashCode());
            // The name drops the four-character ".txt": "story.txt" becomes "story".
            book.novelName = file.getName().substring(0, file.getName().length() - 4);
            book.filePath = file.getPath();
            book.type = 4;
            return book;
        }
        // The list is read from a path relative to the working directory, and the entry is matched
        // as a string against each book's "gid".
        JSONArray books = new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/data/novel/books.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < books.length(); i++) {
            JSONObject json = books.getJSONObject(i);
            if (entry.equals(json.getString("gid"))) {
                book.gId = Long.parseLong(entry);
                book.novelName = json.getString("title");
                book.author = json.optString("author");
                // free is kept as the string of the JSON int, and a missing field gives "0".
                book.free = String.valueOf(json.optInt("free"));
                book.type = 1;
                return book;
            }
        }
        // An unknown gid ends the run before any activity starts.
        throw new IllegalArgumentException("no book " + entry + " in stubs/data/novel/books.json");
    }

    /** Taps the view with the given id name (else the text) in the dialog on top, else in the activity; false when there is none. */
    private static boolean tap(Activity activity, String idName) {
        if (idName.equals("back")) {
            System.out.println("Tapped: back");
            activity.onBackPressed();
            return true;
        }
        // The forms are checked in order, so an entry holding "@" anywhere is taken as a touch
        // spec.
        if (idName.contains("@")) return touch(activity, idName);
        // The text follows the five-character "type:" prefix: "type:dune" types "dune".
        if (idName.startsWith("type:")) return type(activity.getWindow().getDecorView(), idName.substring(5));
        if (idName.equals("center") || idName.equals("swipe")) {
            // A tap in the middle of the screen, or a finger drawn up over most of it (the list scrolls
            // down), once a list shows what it holds.
            View root = activity.getWindow().getDecorView();
            // This returns false until some RecyclerView has children, so the gesture stays queued
            // until a list is filled.
            if (!hasFilledList(root)) return false;
            float x = root.getWidth() / 2f;
            // A center tap goes down and up at mid-height; a swipe runs from 80% to 20% of the
            // height, which on a 1920-high screen is y 1536 to 384.
            float from = idName.equals("center") ? root.getHeight() / 2f : root.getHeight() * 0.8f;
            float to = idName.equals("center") ? from : root.getHeight() * 0.2f;
            long down = SystemClock.uptimeMillis();
            root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, from, 0));
            // A swipe sends ten moves, 10 ms apart, each a further tenth of the way; step 5 is
            // halfway, and a center tap sends none.
            for (int step = 1; idName.equals("swipe") && step <= 10; step++) {
                root.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * step / 10, 0));
            }
            // The up event comes 120 ms after the down, later than the last move at 100 ms.
            root.dispatchTouchEvent(MotionEvent.obtain(down, down + 120, MotionEvent.ACTION_UP, x, to, 0));
            System.out.println("Tapped: " + idName);
            return true;
        }
        // getIdentifier gives 0 for a name that is not an id in the app's package, and the name is
        // then matched as shown text.
        int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : activity.getWindow().getDecorView();
        // A shown popup outranks both the dialog and the activity as the place to search.
        root = popupOnTop() != null ? popupOnTop() : root;
        View view = id != 0 ? root.findViewById(id) : withText(root, idName);
        // The loop climbs from a view that is not clickable, such as a label inside a row, to the
        // first clickable ancestor, and stops at a root whose parent is not a View.
        while (view != null && !view.isClickable() && view.getParent() instanceof View) {
            // A row of a list (a menu, a catalog): the list takes the tap on it.
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                System.out.println("Tapped: " + idName);
                // performItemClick is false when no item listener is set, so an unhandled row
                // keeps its tap queued.
                return list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
            view = (View) view.getParent();
        }
        // Nothing matched yet, so false keeps the tap for the next round.
        if (view == null) return false;
        System.out.println("Tapped: " + idName);
        // performClick is false when no click listener is set, so such a tap is retried.
        return view.performClick();
    }

    /**
     * A touch on the view with that id name at fractions of its size, "id@x:y" (a tap), or from one
     * point to another, "id@x:y>x2:y2" (a swipe); false while the view is not shown.
     */
    private static boolean touch(Activity activity, String spec) {
        String[] parts = spec.split("@");
        // Only the activity's own window is searched, not a dialog or a popup.
        View view = activity.findViewById(activity.getResources().getIdentifier(parts[0], "id", activity.getPackageName()));
        if (view == null || !view.isShown()) return false;
        String[] points = parts[1].split(">");
        String[] from = points[0].split(":");
        String[] to = points[points.length - 1].split(":");
        // The events go straight to the view, so fractions become its own coordinates: 0.5 on a
        // 400-wide view is x 200.
        float x = Float.parseFloat(from[0]) * view.getWidth(), y = Float.parseFloat(from[1]) * view.getHeight();
        float x2 = Float.parseFloat(to[0]) * view.getWidth(), y2 = Float.parseFloat(to[1]) * view.getHeight();
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // The single move jumps straight to the end point; for a tap it repeats the start point.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, x2, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, x2, y2, 0));
        System.out.println("Touched: " + spec);
        return true;
    }

    /** Types the text into the screen's first shown text field; false while there is none. */
    private static boolean type(View view, String text) {
        // The search is depth-first in child order, so the first shown EditText met wins and
        // hidden fields are passed over.
        if (view instanceof android.widget.EditText && view.isShown()) {
            ((android.widget.EditText) view).setText(text);
            System.out.println("Typed: " + text);
            return true;
        }
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (type(((ViewGroup) view).getChildAt(i), text)) return true;
        }
        return false;
    }

    /**
     * This is true when a RecyclerView found depth-first has at least one child view; the search
     * does not look inside a RecyclerView.
     */
    private static boolean hasFilledList(View view) {
        if (view instanceof RecyclerView) return ((RecyclerView) view).getChildCount() > 0;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasFilledList(((ViewGroup) view).getChildAt(i))) return true;
        }
        return false;
    }

    /** The shown text view with this text, for a view that has no id (a tab, a menu item). */
    private static View withText(View view, String text) {
        // contentEquals compares the characters whatever CharSequence the TextView holds, such as
        // a styled Spannable.
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (!(view instanceof ViewGroup)) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /**
     * The map holds running services by class name across calls; servicesApp records which
     * Application they belong to.
     */
    private static final HashMap<String, ServiceController<? extends Service>> SERVICES = new HashMap<>();
    private static Application servicesApp;

    /**
     * Runs the services the program started, as the system would: a service not running (or stopped
     * by itself) is created, and each start is handed to it.
     */
    public static void startServices(Application app) throws ClassNotFoundException {
        // A different Application, as in a later test in the same JVM, clears the map, so
        // controllers from the earlier app are never reused.
        if (app != servicesApp) {
            SERVICES.clear();
            servicesApp = app;
        }
        // A service that stopped itself is destroyed before it starts again, as Android does.
        destroyStoppedServices();
        // The loop drains every start queued since the last call, in order, so a second start of a
        // running service reaches the same instance.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            String name = intent.getComponent().getClassName();
            ServiceController<? extends Service> running = SERVICES.get(name);
            if (running == null) {
                // A service is built once, on its first start, and create() runs onCreate before
                // its first onStartCommand.
                running = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                SERVICES.put(name, running);
            }
            // Every start is delivered with flags 0 and start id 1.
            running.withIntent(intent).startCommand(0, 1);
        }
    }

    /** Destroys the services that stopped themselves, as Android does once it handled their stop. */
    public static void destroyStoppedServices() {
        // destroy() is called inside the predicate, and its controller is not null, so a service
        // that stopped itself is destroyed and removed in one step.
        SERVICES.values().removeIf(running -> shadowOf(running.get()).isStoppedBySelf() && running.destroy() != null);
    }

    private static ActivityController<? extends Activity> start(Intent intent) throws ClassNotFoundException {
        // The intent's component names the class to build.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // when it is pushed.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
