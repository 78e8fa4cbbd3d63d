package com.zeus.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zeus.standin.ZeusServerStandIn;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The start command's host (Robolectric stands in for the device): starts the server stand-in with the operators' data
 * ({@link #SERVER_DATA}), lets Robolectric create the Application and launch the manifest's launcher activity, then
 * reads the game's JS bridge calls from standard input, one a line: {@code Class.method arg1 "arg 2" ...}, plus
 * {@code wait MS}, {@code screen}, {@code click ID}, {@code type ID text}, and {@code allow} or {@code deny} for the
 * latest permission request. It prints {@code => value} for each return
 * value, {@code TOAST text} for each toast; the Cocos stand-in prints {@code JS <- script}. Every job runs in the
 * project's own classes; this class only types and shows.
 */
@RunWith(RobolectricTestRunner.class)
public class GameConsole {
    /**
     * Tried in order for a class name in a call. The first package holding that class wins, and
     * the name as written is the last resort.
     */
    private static final String[] GAME_PACKAGES = {"com.dordevo.sdk", "com.midenor", "com.meta.mpg.battlelib"};
    /** What the operators configured on the server stand-in, as calls in this console's form. */
    private static final String SERVER_DATA = "stubs/com/zeus/standin/server-data.txt";

    /**
     * Every activity launched, in launch order. The last one not finishing is the front one.
     */
    private final List<Activity> activities = new ArrayList<>();
    /**
     * Requests already answered, so allow or deny never answers the same request twice.
     */
    private final List<ShadowActivity.PermissionsRequest> answeredRequests = new ArrayList<>();
    /**
     * Toast count already reported. Only the newest toast is printed, so several toasts from one
     * command show as one line.
     */
    private int toastsShown;

    /**
     * Runs this class through JUnit so Robolectric's runner builds the Android environment. It
     * exits 1 after printing each failure's trace.
     */
    public static void main(String[] args) {
        Result result = new JUnitCore().run(GameConsole.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // The server is seeded before the launch, so requests made while launching already see the
        // operators' data.
        ZeusServerStandIn.start();
        seedServer();
        Application app = RuntimeEnvironment.getApplication();
        // A fixed ANDROID_ID, set before launch, so every run reports the same device id.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5f2b8c1d9e3a4b70");
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
        // Tells the caller that commands may be sent now.
        System.out.println("READY");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            try {
                execute(tokens(line));
            } catch (Throwable t) {
                // A failure inside the called method arrives wrapped by reflection, so its cause
                // is printed. One bad line never ends the loop.
                Throwable cause = t.getCause() != null ? t.getCause() : t;
                System.out.println("!! " + cause);
            }
            // Runs after every line, failed ones too, so anything the line posted or started is
            // shown before the next command.
            settle();
        }
        ZeusServerStandIn.stop();
    }

    /** Runs the calls of the server stand-in's data file (blank lines and # comments skipped). */
    public static void seedServer() throws Exception {
        for (String line : Files.readAllLines(Paths.get(SERVER_DATA), StandardCharsets.UTF_8)) {
            List<String> words = tokens(line.trim());
            // A blank line gives no words. A first word starting with # (quoted or not) skips the
            // line. A failing call here propagates and ends the run.
            if (!words.isEmpty() && !words.get(0).startsWith("#")) {
                call(words.get(0), words.subList(1, words.size()));
            }
        }
    }

    private void execute(List<String> words) throws Exception {
        String command = words.get(0);
        if ("wait".equals(command)) {
            // A missing argument throws, and the command loop prints it. Real time and looper time
            // advance together in steps of at most 50 ms, so work from other threads can reach the
            // main looper between steps: wait 120 runs 50, 50, 20.
            long remaining = Long.parseLong(words.get(1));
            while (remaining > 0) {
                long step = Math.min(50, remaining);
                Thread.sleep(step);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
                remaining -= step;
            }
        } else if ("screen".equals(command)) {
            // The front activity first, then every showing dialog, oldest first.
            Activity front = front();
            if (front != null) {
                System.out.println("ACTIVITY " + front.getClass().getName());
                print(front.getWindow().getDecorView());
            }
            for (Dialog dialog : dialogs()) {
                System.out.println("DIALOG " + dialog.getClass().getName());
                print(dialog.getWindow().getDecorView());
            }
        } else if ("click".equals(command)) {
            View view = find(words.get(1));
            if (view == null) {
                System.out.println("!! no view " + words.get(1));
            } else {
                view.performClick();
            }
        } else if ("type".equals(command)) {
            View view = find(words.get(1));
            // Only an EditText takes text. Any other view, or none, is reported.
            if (view instanceof EditText) {
                ((EditText) view).setText(words.get(2));
            } else {
                System.out.println("!! no input view " + words.get(1));
            }
        } else if ("allow".equals(command) || "deny".equals(command)) {
            answerPermissions("allow".equals(command));
        } else {
            call(command, words.subList(1, words.size()));
        }
    }

    /** Answers the latest permission request as the system's dialog would: all granted or all denied. */
    private void answerPermissions(boolean granted) {
        // Newest activity first. The first one whose last request is unanswered gets the answer.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i);
            ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && !answeredRequests.contains(request)) {
                answeredRequests.add(request);
                String[] permissions = request.requestedPermissions;
                int[] results = new int[permissions.length];
                Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                // Granting also records the permissions on the application, so later permission
                // checks see them. Denying leaves them as they were.
                if (granted) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
                }
                activity.onRequestPermissionsResult(request.requestCode, permissions, results);
                return;
            }
        }
        System.out.println("!! no permission request");
    }

    private static void call(String target, List<String> args) throws Exception {
        // The last dot splits class from method, so a.b.C.m names class a.b.C. A target with no
        // dot makes substring throw, and the loop prints it.
        int dot = target.lastIndexOf('.');
        String className = target.substring(0, dot);
        String methodName = target.substring(dot + 1);
        if ("setTestPaid".equals(methodName)) {
            // the billing stand-in answers unpaid: only a test's own call may make it pay
            System.out.println("!! " + target + " is a test hook");
            return;
        }
        Class<?> clazz = null;
        for (String pkg : GAME_PACKAGES) {
            try {
                clazz = Class.forName(pkg + "." + className);
                break;
            } catch (ClassNotFoundException ignored) {
                // next package
            }
        }
        if (clazz == null) {
            clazz = Class.forName(className);
        }
        // Only public static methods, matched by name and argument count. The first match in
        // getMethods order wins, and that order is unspecified among overloads with the same
        // count.
        for (Method method : clazz.getMethods()) {
            if (method.getName().equals(methodName) && Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == args.size()) {
                Class<?>[] types = method.getParameterTypes();
                Object[] values = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    values[i] = convert(types[i], args.get(i));
                }
                Object result = method.invoke(null, values);
                // A void method prints nothing. A null return prints "=> null".
                if (method.getReturnType() != void.class) {
                    System.out.println("=> " + result);
                }
                return;
            }
        }
        System.out.println("!! no static method " + target + " with " + args.size() + " argument(s)");
    }

    /**
     * Bad numbers throw NumberFormatException. A boolean is true only for "true" in any case. Any
     * other parameter type gets the string as typed.
     */
    private static Object convert(Class<?> type, String value) {
        if (type == int.class || type == Integer.class) {
            return Integer.parseInt(value);
        } else if (type == long.class || type == Long.class) {
            return Long.parseLong(value);
        } else if (type == float.class || type == Float.class) {
            return Float.parseFloat(value);
        } else if (type == double.class || type == Double.class) {
            return Double.parseDouble(value);
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.parseBoolean(value);
        }
        return value;
    }

    /** Runs what is due on the main looper, starts the activities the program asked for, prints new toasts. */
    private void settle() {
        // Idles first, so posted work runs before the started activities are read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        // Launching can start more activities, so this drains until none is left. An intent
        // without a component, such as a store link, is only printed.
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) {
                System.out.println("INTENT " + next.getAction() + " " + next.getData());
            } else {
                launch(next);
            }
        }
        if (ShadowToast.shownToastCount() > toastsShown) {
            toastsShown = ShadowToast.shownToastCount();
            System.out.println("TOAST " + ShadowToast.getTextOfLatestToast());
        }
    }

    private void launch(Intent intent) {
        try {
            Class<? extends Activity> clazz = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            activities.add(Robolectric.buildActivity(clazz, intent).setup().get());
            // Runs what the new activity posted while it was created.
            shadowOf(Looper.getMainLooper()).idle();
        } catch (ClassNotFoundException e) {
            System.out.println("!! no activity " + intent.getComponent());
        }
    }

    /**
     * Null when every activity is finishing.
     */
    private Activity front() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    private View find(String idName) {
        Application app = RuntimeEnvironment.getApplication();
        // Looks in the app's own ids first, then in android's. Dialogs are searched newest first,
        // then the front activity.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        if (id == 0) {
            id = app.getResources().getIdentifier(idName, "id", "android");
        }
        List<Dialog> dialogs = dialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            View view = dialogs.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        Activity front = front();
        return front != null ? front.findViewById(id) : null;
    }

    /** The dialogs still showing, oldest first (a dialog shown again counts from its latest show). */
    private static List<Dialog> dialogs() {
        List<Dialog> showing = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Removing before adding keeps each dialog listed once, at its latest show.
            showing.remove(dialog);
            if (dialog.isShowing()) {
                showing.add(dialog);
            }
        }
        return showing;
    }

    /**
     * A hidden view and all its children are skipped. A view without a name or text prints
     * nothing, but its children still print.
     */
    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        String name = "-";
        if (view.getId() != View.NO_ID) {
            try {
                // An id with no resource entry throws, and then the number is printed instead.
                name = view.getResources().getResourceEntryName(view.getId());
            } catch (RuntimeException e) {
                name = String.valueOf(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + name + ": " + ((TextView) view).getText());
        } else if (!"-".equals(name)) {
            System.out.println("  [" + name + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    /** Splits a line on spaces; a "quoted" word may hold spaces, and "" is an empty word. */
    private static List<String> tokens(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        boolean inWord = false;
        for (char c : line.toCharArray()) {
            // A quote toggles quoting and marks a word even if it is empty, so "" gives an empty
            // word. Quotes are dropped mid-word: a"b c"d is one word, ab cd. Only spaces split,
            // and an unclosed quote runs to the line's end.
            if (c == '"') {
                quoted = !quoted;
                inWord = true;
            } else if (c == ' ' && !quoted) {
                if (inWord) {
                    words.add(word.toString());
                    word.setLength(0);
                    inWord = false;
                }
            } else {
                word.append(c);
                inWord = true;
            }
        }
        if (inWord) {
            words.add(word.toString());
        }
        return words;
    }
}
