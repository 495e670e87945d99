/*
 * Keeps a list of activities that callers add and remove. exit finishes them from the last added
 * to the first, then empties the list.
 */
package core.util.app.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of open pages, newest last.
 */
public class AppManager {
    public static final AppManager instance = new AppManager();

    private final List<Activity> activities = new ArrayList<>();

    public static AppManager getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        // Duplicates are kept; remove drops only the first match.
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /** Closes every open page, newest first. */
    public void exit() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }
        activities.clear();
    }
}
