/*
 * Replays text lines against LaunchActivity under Robolectric. step splits a line into words and
 * either acts itself or calls a public LaunchActivity method by reflection. After every line it
 * idles the main looper, runs one activity started for a result and prints a newly shown dialog.
 * Replies are read back from ShadowLog. shown is static state that launch must reset.
 */
package com.aldatia.sdk.android;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The start: launches the app as Android does and makes the calls of a calls file on
 * LaunchActivity as the Unity game does, one line a call: a method name, then its arguments
 * ("quoted" when they hold spaces; String[] as a comma list, Map as key=value pairs). Beside the
 * calls it does what Android, the device and the player do: `click LABEL`, `wait SECONDS` and
 * `account NAME`. Run: mvn test -Dtest=StartApp -Dcalls=FILE -Drobolectric.logging=stdout
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	/**
	 * Group 1 is a quoted word without its quotes; it may hold spaces or be empty. Group 2 is an
	 * unquoted run of non-spaces. For example, click "Bind to Google" gives the words click and
	 * Bind to Google.
	 */
	private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|(\\S+)");
	/**
	 * The dialog printDialog printed last, kept so each dialog is printed only once.
	 */
	private static Dialog shown;

	@Test
	public void run() throws Exception {
		LaunchActivity activity = launch();
		// The file path comes from -Dcalls. Blank lines and lines starting with # are skipped, and
		// step needs the skip because a blank line has no word to take as the name.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (!line.isBlank() && !line.startsWith("#")) {
				System.out.println("> " + line);
				step(activity, line);
			}
		}
	}

	public static LaunchActivity launch() {
		// shown is static, so it is cleared here to stop a dialog from an earlier launch matching
		// a new one.
		shown = null;
		// Alarms go off as the app's clock passes them, as Android's do.
		ShadowAlarmManager.setAutoSchedule(true);
		// setup creates, starts and resumes the activity before it is returned.
		return Robolectric.buildActivity(LaunchActivity.class).setup().get();
	}

	/** One line of a calls file, then what Android does after it. */
	public static void step(LaunchActivity activity, String line) throws Exception {
		List<String> words = new ArrayList<>();
		Matcher m = ARGUMENT.matcher(line);
		while (m.find())
			words.add(m.group(1) != null ? m.group(1) : m.group(2));
		// The first word picks the action and the remaining words are its arguments.
		String name = words.remove(0);
		// rest rejoins the words with single spaces, so an unquoted click Switch account still
		// finds the label "Switch account".
		String rest = String.join(" ", words);
		// wait N moves the clock N seconds and runs the tasks that fall due. account NAME adds a
		// com.google account to the device.
		if (name.equals("click"))
			click(rest);
		else if (name.equals("wait"))
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(rest)));
		else if (name.equals("account"))
			shadowOf(AccountManager.get(activity)).addAccount(new Account(rest, "com.google"));
		else
			call(activity, name, words);
		// Runs whatever the line posted before looking for a started activity.
		shadowOf(Looper.getMainLooper()).idle();
		runStartedForResult(activity);
		printDialog();
	}

	private static void call(LaunchActivity activity, String name, List<String> words) throws Exception {
		// Chooses a method by name and argument count only. getMethods also lists inherited public
		// methods, and it puts same-count overloads in no specified order.
		for (Method method : LaunchActivity.class.getMethods()) {
			Class<?>[] types = method.getParameterTypes();
			if (!method.getName().equals(name) || types.length != words.size())
				continue;
			Object[] args = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				String word = words.get(i);
				// Converts words into int, String[] or Map arguments. Any other parameter type
				// gets the word as a String, so it must be a String parameter.
				if (types[i] == int.class)
					args[i] = Integer.parseInt(word);
				else if (types[i] == String[].class)
					args[i] = word.split(",");
				else if (types[i] == Map.class) {
					Map<String, String> map = new HashMap<>();
					// Each pair splits at its first '=', so "color=#FF0000" gives the key color
					// and the value #FF0000. A pair without '=' makes substring throw.
					for (String pair : word.split(","))
						map.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
					args[i] = map;
				}
				else
					args[i] = word;
			}
			// An exception from the called method arrives wrapped in InvocationTargetException.
			method.invoke(activity, args);
			return;
		}
		throw new IllegalArgumentException("No call " + name + " with " + words.size() + " arguments");
	}

	/** Runs an activity started for a result and hands its result back, as Android does. */
	private static void runStartedForResult(Activity activity) throws Exception {
		// Only the next started activity is run, so each step handles at most one.
		ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
		if (next == null)
			return;
		Intent started = next.intent;
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(
				Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
		int resultCode = shadowOf(controller.get()).getResultCode();
		Intent result = shadowOf(controller.get()).getResultIntent();
		controller.destroy();
		// receiveResult matches the intent to its request code and calls onActivityResult on the
		// starting activity.
		shadowOf(activity).receiveResult(started, resultCode, result);
		// Runs anything the result handler posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void printDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Prints nothing when no dialog exists, when the dialog was already printed, or when it
		// has been dismissed.
		if (dialog == null || dialog == shown || !dialog.isShowing())
			return;
		shown = dialog;
		List<String> texts = new ArrayList<>();
		for (TextView view : textViews(dialog.getWindow().getDecorView(), new ArrayList<>()))
			texts.add(view.getText().toString());
		System.out.println("dialog: " + texts);
	}

	/** The TextViews showing text under a view, buttons and list items among them, in order. */
	private static List<TextView> textViews(View view, List<TextView> found) {
		// Walks in pre-order, parent before children and children by index, so texts come in
		// layout order.
		if (view instanceof TextView && view.isShown() && ((TextView) view).length() > 0)
			found.add((TextView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				textViews(((ViewGroup) view).getChildAt(i), found);
		return found;
	}

	static TextView find(View root, String label) {
		for (TextView view : textViews(root, new ArrayList<>()))
			if (label.contentEquals(view.getText()))
				return view;
		return null;
	}

	/** Presses the button or list item with that text on the dialog showing. */
	public static void click(String label) {
		// Throws NullPointerException when no dialog has been shown.
		View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), label);
		if (view == null)
			throw new IllegalArgumentException("No " + label + " on the dialog");
		// Items of an AlertDialog list answer item clicks, not view clicks, so they go through
		// performItemClick with their position and id.
		if (view.getParent() instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view.getParent();
			int position = list.getPositionForView(view);
			list.performItemClick(view, position, list.getItemIdAtPosition(position));
		}
		else
			view.performClick();
	}

	/** The messages logged under a tag; the game's replies are those under UnityPlayer.TAG. */
	public static List<String> logs(String tag) {
		List<String> logs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			logs.add(item.msg);
		return logs;
	}

	public static String lastLog(String tag) {
		List<String> logs = logs(tag);
		// Throws IndexOutOfBoundsException when nothing is logged under the tag.
		return logs.get(logs.size() - 1);
	}

	/** The last reply's JSON. */
	public static JSONObject reply() throws Exception {
		String last = lastLog(UnityPlayer.TAG);
		// The JSON is everything after the first space, which follows the target.callback prefix.
		return new JSONObject(last.substring(last.indexOf(' ') + 1));
	}
}
