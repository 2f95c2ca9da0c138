package demo;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zallevia.winner.free.R;

import java.util.Random;

/**
 * The launch screen over the game: a tip and the loading percent on a coloured background, which
 * the game sets through JSBridge until it hides the splash.
 */
public class SplashDialog extends Dialog {

    private final View root;
    private final TextView tipsText;
    private final TextView percentText;

    public SplashDialog(Context context) {
        // A full-screen theme with no title bar, so the game layer is hidden entirely.
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        setContentView(R.layout.splash);
        // Back does not close it; the game hides it through dismissSplash.
        setCancelable(false);
        root = findViewById(R.id.splash_root);
        tipsText = findViewById(R.id.splash_tips);
        percentText = findViewById(R.id.splash_percent);
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        tipsText.setTextColor(color);
        percentText.setTextColor(color);
    }

    /** Shows one of the tips, picked at random. */
    public void setTips(String[] tips) {
        // An empty array leaves the current tip in place.
        if (tips.length > 0) {
            tipsText.setText(tips[new Random().nextInt(tips.length)]);
        }
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        // The value is shown as given; the caller truncates, so the game's 99.9 shows as 99%.
        percentText.setText(percent + "%");
    }

    public void showTextInfo(boolean show) {
        // INVISIBLE rather than GONE keeps the space the texts take up.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        tipsText.setVisibility(visibility);
        percentText.setVisibility(visibility);
    }
}
