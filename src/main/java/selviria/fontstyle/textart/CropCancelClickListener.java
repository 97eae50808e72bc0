package selviria.fontstyle.textart;

import android.view.View;

class CropCancelClickListener implements View.OnClickListener {
    final CropImage cropper;

    CropCancelClickListener(CropImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onClick(View view) {
        // 0 equals RESULT_CANCELED, so the caller gets no crop result.
        this.cropper.setResult(0);
        this.cropper.finish();
    }
}
