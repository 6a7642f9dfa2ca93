// Stand-in for the maker's choice screen: lists the row's choices as radio buttons with the
// current value checked and returns the picked one as "iSelectValue".
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class nsdev_SettingList_select_Activity extends Activity {
    // iSetValueFiledType: 選択肢の文字列を整数値として返す
    public static final int VALUE_TYPE_INT = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsdev_settinglist_select);
        Intent intent = getIntent();
        nsdev_SettingList.NSDEV_SETTING_INFO settingInfo = (nsdev_SettingList.NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(intent.getIntExtra("index", 0));
        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = settingInfo.selectViewInfo;
        boolean bIntValue = intent.getIntExtra("iSetValueFiledType", 0) == VALUE_TYPE_INT;
        int checkValue = intent.getIntExtra("CheckValue", -1);

        ((TextView) findViewById(R.id.tv_title)).setText(viewInfo.iSubTitleID);
        RadioGroup radioGroup = findViewById(R.id.rg_select);
        for (int i = 0; i < viewInfo.menuRangeSelectInfo.size(); i++) {
            String sDispName = viewInfo.menuRangeSelectInfo.get(i).sDispName;
            final int value = bIntValue ? Integer.parseInt(sDispName.trim()) : i;
            RadioButton radioButton = new RadioButton(this);
            radioButton.setText(sDispName);
            radioButton.setMinHeight(viewInfo.iRangeSelectRadioButtonMinimumHeight);
            radioGroup.addView(radioButton);
            radioButton.setChecked(value == checkValue);
            radioButton.setOnClickListener(v -> {
                setResult(RESULT_OK, new Intent().putExtra("iSelectValue", value));
                finish();
            });
        }
    }
}
