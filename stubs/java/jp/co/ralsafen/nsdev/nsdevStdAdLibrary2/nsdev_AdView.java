// Stand-in for the maker's ad-hiding state: no rewarded video can be watched here, so ads are never hidden.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;

public class nsdev_AdView {

    public static class AD_HIDDEN_INFO {
        public boolean bAdHidden = false;
    }

    public static AD_HIDDEN_INFO isHiddenAdv(Activity activity) {
        return new AD_HIDDEN_INFO();
    }
}
