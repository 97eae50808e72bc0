/*
 * Runs work while a progress dialog mirrors an ObservableTask: start shows the dialog, suspend
 * hides it, and end dismisses it. However run ends, the dismiss step is posted to the handler.
 */
package selviria.fontstyle.textart;

import android.app.ProgressDialog;
import android.os.Handler;

class ProgressDialogTask extends TaskListener implements Runnable {
    final ProgressDialog progressDialog;
    final ObservableTask task;
    private final Runnable work;
    private final Handler handler;

    public ProgressDialogTask(ObservableTask task, Runnable work, ProgressDialog progressDialog, Handler handler) {
        this.task = task;
        this.progressDialog = progressDialog;
        this.work = work;
        this.task.addListener(this);
        this.handler = handler;
    }

    @Override
    public void onTaskEnd(ObservableTask observableTask) {
        this.dismissRunnable.run();
        // After the dismiss step has run directly, any posted copy is removed so it does not run a
        // second time.
        this.handler.removeCallbacks(this.dismissRunnable);
    }

    @Override
    public void onTaskStart(ObservableTask observableTask) {
        this.progressDialog.show();
    }

    @Override
    public void onTaskSuspend(ObservableTask observableTask) {
        this.progressDialog.hide();
    }

    @Override
    public void run() {
        try {
            this.work.run();
        } finally {
            this.handler.post(this.dismissRunnable);
        }
    }

    /**
     * Field initializers run before the constructor body, so this field is set before addListener
     * registers the task.
     */
    private final Runnable dismissRunnable = new DismissProgressRunnable(this);
}
