// Stand-in for the CMB (China Merchants Bank) secure keyboard. No bank keyboard is here, so it
// handles no URL and the web view loads it as usual.
package cmb.pb.util;

import android.app.Activity;
import android.webkit.WebView;

public class CMBKeyboardFunc {

    public CMBKeyboardFunc(Activity activity) {
    }

    public boolean HandleUrlCall(WebView webView, String url) {
        return false;
    }
}
