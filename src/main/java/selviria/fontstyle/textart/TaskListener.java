package selviria.fontstyle.textart;

/**
 * Told when the observed task's activity starts, stops and is destroyed.
 */
abstract class TaskListener {
    public abstract void onTaskStart(ObservableTask observableTask);

    public abstract void onTaskSuspend(ObservableTask observableTask);

    public abstract void onTaskEnd(ObservableTask observableTask);
}
