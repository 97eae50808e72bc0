/*
 * Click handler that opens Startactivity from the crop screen without finishing it, so the crop
 * screen stays beneath it on the back stack.
 */
package selviria.fontstyle.textart;

import android.content.Intent;
import android.view.View;

class OpenStartActivityClickListener implements View.OnClickListener {
    final CropImage cropper;

    OpenStartActivityClickListener(CropImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.cropper.getApplicationContext(), Startactivity.class);
        this.cropper.startActivity(intent);
    }
}
