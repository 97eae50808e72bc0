/*
 * Cancel button handler for the crop screen: it records a cancelled result and closes the screen.
 */
package selviria.fontstyle.textart;

import android.app.Activity;
import android.view.View;

class CropCancelClickListener implements View.OnClickListener {
    final CropImage cropper;

    CropCancelClickListener(CropImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onClick(View view) {
        // The caller gets no crop result.
        this.cropper.setResult(Activity.RESULT_CANCELED);
        // finish comes after setResult so that the cancelled result is the one delivered.
        this.cropper.finish();
    }
}
