package selviria.fontstyle.textart;

import com.google.android.gms.ads.AdListener;

class CropAdLoadedListener extends AdListener {
    final CropImage cropper;

    CropAdLoadedListener(CropImage cropper) {
        this.cropper = cropper;
    }

    @Override
    public void onAdLoaded() {
        // Failures from these calls are swallowed so that super.onAdLoaded() always runs.
        try {
            if (this.cropper.interstitialAd.isLoaded())
                this.cropper.interstitialAd.show();
        } catch (Exception ignored) {
        }
        super.onAdLoaded();
    }
}
