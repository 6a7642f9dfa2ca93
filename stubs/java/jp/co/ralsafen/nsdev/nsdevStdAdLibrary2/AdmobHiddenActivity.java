// Stand-in for the maker's rewarded-video screen that hides ads: no video ad can be had here, so
// it says so and closes; ads stay shown (nsdev_AdView.isHiddenAdv answers false).
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

public class AdmobHiddenActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] rewardedIds = getIntent().getStringArrayExtra("sAdHidden_admob_id_rw_list");
        int iRewardedCount = rewardedIds == null ? 0 : rewardedIds.length;
        Toast.makeText(this, getString(R.string.nsdev_adhidden_no_ad, iRewardedCount), Toast.LENGTH_LONG).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
