/*
 * Finishing step of a ProgressDialogTask: it reports the end to the owner's task, then dismisses
 * the dialog only if the dialog still has a window.
 */
package selviria.fontstyle.textart;

class DismissProgressRunnable implements Runnable {
    final ProgressDialogTask owner;

    DismissProgressRunnable(ProgressDialogTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.task.onTaskEnd(this.owner);
        if (this.owner.progressDialog.getWindow() != null)
            this.owner.progressDialog.dismiss();
    }
}
