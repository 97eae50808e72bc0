package selviria.fontstyle.textart;

import com.google.android.gms.ads.a_2;

class CropAdCloseListener extends a_2 {
    final CropImage cropper;

    CropAdCloseListener(CropImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void a() {
        // Failures from these calls are swallowed so that super.a() always runs.
        try {
            if (this.cropper.interstitialAd.a())
                this.cropper.interstitialAd.b();
        } catch (Exception ignored) {
        }
        super.a();
    }
}
