/*
 * Gives Robolectric tests a base that starts the app under test, points its back-end addresses at
 * a local server process and reads back what that process received. Before each test,
 * pointAtStandIn starts or reuses one back-end process per JVM (standIn). A daemon thread copies
 * the process's printed request lines into a shared list kept in the system properties, which
 * tests read through requests() and request(). Every wait goes through await, which polls a
 * condition while driving the paused main looper and uses noCallRunning to tell whether OkHttp is
 * still busy. The other helpers sign a user in, open screens through Hinge, and find, read and tap
 * views, dialogs, toasts and list rows.
 */
package com.unicom.xdxf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.unicom.xdxf.database.AppUser.Cuser;
import com.unicom.xdxf.database.SysData;
import com.unicom.xdxf.unicomsdk.context.Context;
import com.unicom.xdxf.unicomsdk.hinge.Hinge;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as it starts (Application from the manifest) against the back-end stand-in
 * (stubs/server, one process for the whole test run), and opens screens by their keys.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * System property key for the back-end port, so every test class in the JVM finds the process
     * that is already running.
     */
    private static final String PORT = "xdxf.standin.port";
    /**
     * System property key for the request log; Properties holds any object, so the list itself is
     * stored there, not a string.
     */
    private static final String LOG = "xdxf.standin.log";
    /**
     * Set only by serve(); JUnit makes a new instance for each test, so it stays null for tests
     * that use only the shared back-end.
     */
    private MockWebServer server;

    /**
     * Runs before each test: resets the app's static Context state, which lives on between tests
     * in one JVM, gives the app a guest token and empties the request log.
     */
    @Before
    public void pointAtStandIn() throws Exception {
        // standIn() returns the same port for the whole run, so both back-end URL keys point at
        // one process.
        String base = "http://127.0.0.1:" + standIn();
        Context.HTTP_URL.put("APP_URL_2", base);
        Context.HTTP_URL.put("APP_URL", base);
        // These Context collections are static, so screens registered by the previous test would
        // otherwise still be there.
        Context.navigation.clear();
        Context.viewui.clear();
        Context.viewuiIDList.clear();
        Context.SYSUSER.clear();
        Context.TOKEN_ = "GUEXT";
        // the log is read on another thread: once a marker shows in it, the last test's requests have too
        String mark = "/test-start/" + System.nanoTime();
        HttpURLConnection marker = (HttpURLConnection) new URL(base + mark).openConnection();
        // getResponseCode blocks until the reply comes, so the server has handled the marker
        // before the log is searched for it.
        marker.getResponseCode();
        marker.disconnect();
        // Waits until the reader thread has copied the marker line; every line printed before it
        // is in the log by then, and clear() drops them all together with the marker.
        request("GET " + mark);
        requests().clear();
    }

    /** Lets the app's requests end here, so that no callback of this test posts into the next one. */
    @After
    public void stopServer() throws Exception {
        // Polls until no OkHttp call is in flight and the main looper has nothing left to run;
        // await fails the test after its 300 rounds.
        await("requests of the test ended", () -> noCallRunning() && shadowOf(Looper.getMainLooper()).isIdle());
        if (server != null) {
            // Only tests that called serve() have their own MockWebServer to stop.
            server.shutdown();
        }
    }

    /** Answers from the stand-in's files, except the given paths, on a MockWebServer. */
    protected void serve(final Map<String, String> answers) throws Exception {
        serve(answers, null, new CountDownLatch(0));
    }

    /** As serve(answers), and the answer to the held path waits until the latch opens. */
    protected void serve(final Map<String, String> answers, final String held, final CountDownLatch latch) throws Exception {
        // Each call makes a fresh server, and the field keeps the last one for stopServer.
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                String path = request.getRequestUrl().encodedPath();
                // The one-argument overload passes a null held, and equals(null) is false, so no
                // path waits; its latch has a count of zero anyway.
                if (path.equals(held)) {
                    // Blocks this MockWebServer thread for at most 10 seconds and then replies
                    // anyway, so a test can look at the app while a request is outstanding.
                    latch.await(10, TimeUnit.SECONDS);
                }
                // An entry in answers wins over a file; for path /api/x the file read is
                // stubs/server/data/api/x.json, relative to the working directory.
                String body = answers.get(path);
                try {
                    File file = new File("stubs/server/data" + path + ".json");
                    // Read errors are swallowed, which leaves body null and so gives the 404 reply
                    // below.
                    if (body == null && file.isFile()) {
                        body = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
                    }
                } catch (Exception ignored) {
                }
                // as the stand-in answers a path it has no file for
                return new MockResponse().setResponseCode(body == null ? 404 : 200)
                        .setHeader("Content-Type", "application/json; charset=utf-8")
                        .setBody(body == null ? "{\"status\":false,\"message\":\"接口不存在\"}" : body);
            }
        });
        // Port 0 lets the OS choose a free port, which pointAt then reads back from the server.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        pointAt(server);
    }

    /** Points the app's back-end address at a started MockWebServer. */
    protected static void pointAt(MockWebServer server) {
        // Only APP_URL_2 is replaced; APP_URL keeps the address set in pointAtStandIn.
        Context.HTTP_URL.put("APP_URL_2", "http://127.0.0.1:" + server.getPort());
    }

    /** Starts the stand-in once per JVM; the port and request log live in the system properties. */
    private static synchronized String standIn() throws Exception {
        // Synchronized and keyed on a system property, so only the first caller in the JVM starts
        // a process, however many test classes call it.
        String port = System.getProperty(PORT);
        if (port != null) {
            return port;
        }
        // Binds port 0 to learn a free port and closes the socket again before the child process
        // binds that port.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = String.valueOf(socket.getLocalPort());
        }
        // Runs the server's single source file with this JVM's own java launcher. The working
        // directory is the project root, so the relative stubs paths resolve, and stderr is merged
        // so one reader sees all the output.
        final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/XueDuXianFengServer.java", port)
                .directory(new File(System.getProperty("user.dir"))).redirectErrorStream(true).start();
        // Kills the child when the test JVM exits; nothing else stops it.
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        // Blocks until the child prints its first line, which must announce that it is ready; a
        // null means the process ended before printing.
        String first = out.readLine();
        if (first == null || !first.startsWith("back-end stand-in")) {
            throw new IllegalStateException("stand-in did not start: " + first);
        }
        // A CopyOnWriteArrayList, because the reader thread appends while test code iterates the
        // list.
        final List<String> log = new CopyOnWriteArrayList<>();
        System.getProperties().put(LOG, log);
        // Every later output line is taken as one received request and goes into the log until the
        // child's output closes.
        Thread reader = new Thread(() -> {
            try {
                for (String line; (line = out.readLine()) != null; ) {
                    log.add(line);
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread, so it never keeps the JVM alive after the tests.
        reader.setDaemon(true);
        reader.start();
        // The port is set last, after the log is in place, so a non-null port always means
        // requests() finds a list.
        System.setProperty(PORT, port);
        return port;
    }

    /** Every request the stand-in printed since this test began ("METHOD /path ?query body"). */
    @SuppressWarnings("unchecked")
    protected static List<String> requests() {
        // Returns the live list, not a copy: it grows as requests arrive, and a clear() by any
        // test empties it for every reader.
        return (List<String>) System.getProperties().get(LOG);
    }

    /** Waits (running the main looper) until the stand-in has seen a request starting with prefix. */
    protected static String request(String prefix) {
        // An empty part is contained in every line, so only the prefix decides.
        return request(prefix, "");
    }

    /** Waits for a request starting with prefix whose line holds part, and returns the line. */
    protected static String request(final String prefix, final String part) {
        // Returns the first matching line in arrival order, so when several lines match, the
        // oldest one is returned.
        return await("request " + prefix + " with " + part, () -> {
            for (String line : requests()) {
                if (line.startsWith(prefix) && line.contains(part)) {
                    return line;
                }
            }
            return null;
        });
    }

    /** Whether the stand-in saw such a request, once it comes (fails if it never does). */
    protected static boolean sent(String prefix, String part) {
        // Never returns false: when nothing matches, request fails the test through await.
        return request(prefix, part) != null;
    }

    /** After a few looper passes, no request starting with prefix was sent. */
    protected static void assertNoRequest(String prefix) {
        // Five passes of 100 ms of app time each give queued posts a chance to send; a request
        // still on its way after that is not seen.
        for (int i = 0; i < 5; i++) {
            idle();
        }
        for (String line : requests()) {
            // The line itself is the failure message, so the offending request shows in the
            // report.
            assertFalse(line, line.startsWith(prefix));
        }
    }

    /** Runs the main looper while background replies arrive, until the answer is not null. */
    protected static <T> T await(String what, Callable<T> answer) {
        // Up to 300 rounds with a real 20 ms sleep each, so the wait lasts about 6 s of wall time
        // plus looper work before it fails.
        try {
            for (int i = 0; i < 300; i++) {
                T value = answer.call();
                // Both null and Boolean.FALSE count as not ready, so a condition that returns a
                // Boolean works as well as one that returns an object.
                if (value != null && !Boolean.FALSE.equals(value)) {
                    return value;
                }
                Thread.sleep(20);
                // With no call in flight, each round advances 100 ms of app time, so posted delays
                // and timeouts can fire.
                if (noCallRunning()) {
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                } else {
                    // the app's clock stands while a request is on its way, however slow this machine
                    shadowOf(Looper.getMainLooper()).idle();
                }
            }
        } catch (Exception e) {
            // Wraps only exceptions thrown by the condition; an AssertionError from a nested wait
            // is an Error and passes through unchanged.
            throw new AssertionError(what, e);
        }
        // fail always throws, so the return below is never reached.
        fail("timed out waiting for " + what);
        return null;
    }

    /** Waits until no request of the app is still between its sending and the end of its callback, then runs the main looper. */
    protected static void answered() {
        // noCallRunning returns a Boolean, so await stops at the first true.
        await("the app's requests answered", AppTestBase::noCallRunning);
        idle();
    }

    /**
     * Whether no OkHttp thread runs a call: OkHttp names a thread after the call's URL while it runs it, and a
     * dispatcher thread that is about to take a call runs rather than waits.
     */
    private static boolean noCallRunning() {
        // Climbs to the root thread group, so OkHttp threads started from any group are seen.
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        // Doubling activeCount leaves room for threads that start between the count and the
        // enumeration, since enumerate drops threads that do not fit.
        Thread[] threads = new Thread[root.activeCount() * 2];
        for (int i = root.enumerate(threads, true) - 1; i >= 0; i--) {
            String name = threads[i].getName();
            // Threads with other names are ignored, and an idle dispatcher thread that is waiting
            // does not count as busy.
            if (name.startsWith("OkHttp http")
                    || name.equals("OkHttp Dispatcher") && threads[i].getState() == Thread.State.RUNNABLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs the main looper's tasks that fall due within 100 ms of app time, delayed posts in that
     * window included.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Stores the user of the stand-in's login answer (api/login.json: 1001 of branch 101), as a login does. */
    protected static Cuser signIn() {
        // AppealTest's requests that carry community_id=101 depend on this default branch.
        return signIn("1001", "101", "雪都社区第一党支部");
    }

    /** Stores a user of no branch (id GUEST for a guest), for tests that need one on purpose. */
    protected static Cuser signIn(String id) {
        // Users made this way are stored with an empty branch id and name, not null ones.
        return signIn(id, "", "");
    }

    /**
     * Builds a full user record and stores it through SysData, then sets Context.TOKEN_ to
     * "token-" plus the id, e.g. token-1001 for the default user.
     */
    private static Cuser signIn(String id, String orginId, String orginName) {
        Cuser user = new Cuser();
        user.setId(id);
        user.setPhone("13912345678");
        user.setToken("token-" + id);
        user.setNickName("张三");
        user.setSex("1");
        user.setOrginID(orginId);
        user.setOrginName(orginName);
        user.setTags("ROLE_USER");
        user.setPushtoken("0");
        new SysData().createUser(RuntimeEnvironment.getApplication(), user);
        Context.TOKEN_ = user.getToken();
        return user;
    }

    protected static <T extends Activity> T start(Class<T> type) {
        // setup() drives create, start, resume and visible, so the returned screen is fully shown.
        return Robolectric.buildActivity(type).setup().get();
    }

    /** Opens the screen registered under key through the app's Hinge, from the given screen. */
    protected static Activity open(Activity from, String key, String... extras) {
        // Extras come as key/value pairs; an odd trailing key has no value and is dropped, e.g.
        // ("a","1","b") gives {a=1}.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < extras.length; i += 2) {
            map.put(extras[i], extras[i + 1]);
        }
        // Robolectric records the intent that Hinge starts instead of launching it, so next()
        // builds the screen from it.
        new Hinge(from).openActivity(key, map, false, false, 0);
        return next();
    }

    /** A plain screen to open others from, as a module tile would. */
    protected static Activity launcher() {
        // A bare Activity with no layout of its own.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The intent of the next screen the app started, once there is one. */
    protected static Intent nextIntent() {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // screen is handed out only once.
        return await("a started screen", () -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Builds the activity that the app started last. */
    protected static Activity next() {
        Intent intent = nextIntent();
        try {
            // Loads the screen class named in the intent's component and builds it with that same
            // intent, so its extras reach onCreate.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // Rethrown as an assertion, so callers need not declare the checked exception.
            throw new AssertionError(e);
        }
    }

    /** Visible texts of a view tree, joined by '|'. */
    protected static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    protected static String texts(Activity activity) {
        // The decor view covers the whole window, not only the content view.
        return texts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first in child order, so texts come in layout order, each followed by '|', e.g.
     * "标题|确定|". A view that is not VISIBLE hides its whole subtree, and empty texts add nothing.
     */
    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Texts of the dialog on screen, once one shows. */
    protected static String dialogText() {
        return await("a dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // A dismissed dialog can still be the latest one, so isShowing is checked and await
            // keeps waiting until one is up.
            return dialog != null && dialog.isShowing() ? texts(dialog.getWindow().getDecorView()) : null;
        });
    }

    /** The text of the latest toast, once one shows. */
    protected static String toast() {
        return await("a toast", () -> {
            Toast toast = ShadowToast.getLatestToast();
            // getLatestToast only tells whether any toast has shown; its text is read through a
            // separate call.
            return toast == null ? null : ShadowToast.getTextOfLatestToast();
        });
    }

    /**
     * The view under id must be a TextView or a subclass such as EditText.
     */
    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The first shown text view whose text is exactly text, or null. */
    protected static TextView find(View view, String text) {
        return find(view, text, true);
    }

    /** As find, but also in hidden views (a tab that is not shown). */
    protected static TextView findAny(View view, String text) {
        return find(view, text, false);
    }

    /**
     * contentEquals compares characters only, so a styled text matches the plain string. The
     * search is depth-first, first match wins, and when shown is true a hidden parent skips its
     * children.
     */
    private static TextView find(View view, String text, boolean shown) {
        if (shown && view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text, shown);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the nearest view around view (itself included) that takes clicks. */
    protected static void click(View view) {
        // Climbs the parents until one has a click listener, e.g. a label inside a clickable row
        // clicks the row.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Lets whatever the click posted run before the caller checks the result.
        idle();
    }

    /** Taps the text, once it shows, as a user does: the nearest view around it that takes clicks. */
    protected static void tap(View root, String text) {
        // await retries find until the text shows, and the label found is then clicked through its
        // clickable ancestor.
        click(await(text, () -> find(root, text)));
    }

    /** Scrolls the list until the given text shows and taps the clickable view that holds it. */
    protected static void click(View root, ListView list, String text) {
        // The adapter must exist and hold rows before getCount can bound the scroll.
        awaitRows(list);
        // Selects rows one by one from the top and stops once the text is in the view tree; if it
        // never shows, tap waits and then fails.
        for (int i = 0; i < list.getAdapter().getCount() && find(root, text) == null; i++) {
            list.setSelection(i);
            idle();
        }
        tap(root, text);
    }

    protected static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Presses the button of the latest dialog. */
    protected static void press(String button) {
        // Searches only the latest dialog's window, not the screen beneath it.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
    }

    /** Waits until the dialog on screen shows the text (a loading dialog may come first). */
    protected static boolean shows(String text) {
        // While a loading dialog is the one showing, its text lacks the wanted one, so await keeps
        // polling until a later dialog replaces it.
        return await("a dialog with " + text, () -> dialogText().contains(text));
    }

    /** The alert on screen shows the text; it is closed. */
    protected static void assertAlert(String text) {
        shows(text);
        // Dismissed so that a later dialogText waits for a new dialog instead of returning this
        // one.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Waits until the list's adapter is set and holds rows. */
    protected static void awaitRows(ListView list) {
        await("rows", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** Texts of every row of a list, built by its adapter once it has rows, joined by '|'. */
    protected static String rowTexts(ListView list) {
        // getView is called with no view to recycle, so rows that are not on screen are built and
        // included too.
        awaitRows(list);
        StringBuilder out = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.append(texts(adapter.getView(i, null, list)));
        }
        return out.toString();
    }

    /** The row view holding the text (listeners bound), built by the list's adapter; its position is its tag. */
    protected static View row(ListView list, String text) {
        // Called only to wait for rows; the text it returns is discarded.
        rowTexts(list);
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (texts(row).contains(text)) {
                // The position goes into the tag so clickRow can pass it on; any tag the adapter
                // set on the row is replaced.
                row.setTag(i);
                return row;
            }
        }
        throw new AssertionError("no row " + text + " in " + rowTexts(list));
    }

    /** Clicks the list row holding the text (built by the adapter, need not be on screen). */
    protected static void clickRow(ListView list, String text) {
        View row = row(list, text);
        int position = (Integer) row.getTag();
        // The position is also passed as the id argument, whereas tapRow asks the adapter for the
        // id.
        list.performItemClick(row, position, position);
    }

    /** Taps the on-screen list row whose texts contain text, once it shows. */
    protected static void tapRow(Activity screen, final String text) {
        // Only rows laid out on screen are searched, so the row must be visible; clickRow is for
        // rows that are not.
        View row = await("row " + text, () -> shownRow(screen.getWindow().getDecorView(), text));
        ListView list = (ListView) row.getParent();
        // getPositionForView maps the child to its adapter position, which differs from the child
        // index once the list has scrolled.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    private static View shownRow(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A direct child of a ListView is a row; the first visible row whose joined texts contain
        // text wins.
        if (view.getParent() instanceof ListView && texts(view).contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shownRow(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
