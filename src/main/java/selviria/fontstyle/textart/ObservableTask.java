package selviria.fontstyle.textart;

import android.app.Activity;

import java.util.ArrayList;

/**
 * An activity that tells its task listeners when it starts, stops and is destroyed. Listeners
 * are held weakly, and one whose task has ended is dropped through onTaskEnd.
 */
public class ObservableTask extends Activity {
    private final WeakKeySet<TaskListener> listeners = new WeakKeySet<>();

    public void addListener(TaskListener listener) {
        listeners.add(listener);
    }

    public void onTaskEnd(TaskListener listener) {
        listeners.remove(listener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (TaskListener listener : currentListeners())
            listener.onTaskStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (TaskListener listener : currentListeners())
            listener.onTaskSuspend(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (TaskListener listener : currentListeners())
            listener.onTaskEnd(this);
    }

    // A copy, since a listener told of the end drops itself from the set.
    private ArrayList<TaskListener> currentListeners() {
        ArrayList<TaskListener> copy = new ArrayList<>();
        for (TaskListener listener : listeners)
            copy.add(listener);
        return copy;
    }
}
