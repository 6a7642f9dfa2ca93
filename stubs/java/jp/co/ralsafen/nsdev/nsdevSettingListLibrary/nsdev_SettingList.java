// Stand-in for the maker's options-list library: the models of a settings screen and its rows,
// the choice list read from a string-array, and the single-choice sub-menu.
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class nsdev_SettingList {

    // 設定画面へ渡すNSDEV_SETTING_INFO (インテントの"index"が位置)
    public static ArrayList<Object> argumentList = new ArrayList<Object>();

    public static ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> getMenuRangeList(Context context, int arrayId) {
        ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> list = new ArrayList<NSDEV_MENU_RANGE_SELECT_INFO>();
        for (String item : context.getResources().getStringArray(arrayId)) {
            NSDEV_MENU_RANGE_SELECT_INFO info = new NSDEV_MENU_RANGE_SELECT_INFO();
            info.sDispName = item;
            list.add(info);
        }
        return list;
    }

    public static void setCardViweClick(nsdev_SettingListRecyclerViewAdapter.ItemViewHolder holder, View.OnClickListener listener) {
        holder.itemView.setOnClickListener(listener);
    }

    // 選択肢を単一選択のサブメニューで表示し、選んだ位置(Integer)を onMenuDialogClick へ渡す
    public static void dispSubMenu(NSDEV_ADAPTER_INFO adapterInfo, final NSDEV_SETTING_INFO settingInfo, final NSDEV_SETTINGLIST_VIEW_INFO viewInfo, int iSubIndex, int checkedIndex) {
        String[] items = new String[viewInfo.menuRangeSelectInfo.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = viewInfo.menuRangeSelectInfo.get(i).sDispName;
        }
        new AlertDialog.Builder(adapterInfo.context)
                .setTitle(viewInfo.iTitleID)
                .setSingleChoiceItems(items, checkedIndex, (dialog, which) -> {
                    dialog.dismiss();
                    viewInfo.listInfo.onMenuDialogClick(viewInfo, Integer.valueOf(which));
                    settingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
                })
                .show();
    }

    public static int getDrawableId(int iNo) {
        switch (iNo) {
            case 4:
                return R.drawable.nsdev_check_off;
            case 5:
                return R.drawable.nsdev_check_on;
        }
        return 0;
    }

    public static class NSDObject {
        public static boolean isNull(Object obj) {
            return obj == null;
        }
    }

    public static class NSDEV_MENU_RANGE_SELECT_INFO {
        public String sDispName;
    }

    public static class NSDEV_MENU_SUB_ITEM_INFO {
    }

    public static class NSDEV_ADAPTER_INFO {
        public nsdev_SettingListRecyclerViewAdapter.ItemViewHolder itemViewHolder;
        public Context context;
    }

    public static class NSDEV_SETTINGLIST_VIEW_INFO {
        public int ViewType;                                // 0:標準の行 1:layoutIdの行
        public int layoutId;
        public int index;
        public int iRangeSelectRadioButtonMinimumHeight;
        public NSDEV_MENU_SUB_ITEM_INFO[] menuSubItemInfo;
        public int iTitleID;
        public int iViewClickStyle;                         // 1:右のチェック画像を表示
        public ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> menuRangeSelectInfo;
        public int index_sub;
        public int iSubTitleID;
        public boolean bCheckOnOff;
        public SettingListInfo listInfo;

        public interface SettingListInfo {
            RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View v);

            void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, NSDEV_SETTINGLIST_VIEW_INFO viewInfo);

            void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO adapterInfo);

            void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object selectValue);
        }
    }

    public static class NSDEV_SETTING_INFO {
        public ArrayList<NSDEV_SETTINGLIST_VIEW_INFO> viewInfoArrayList = new ArrayList<NSDEV_SETTINGLIST_VIEW_INFO>();
        public boolean bAds;
        public Object obj_AdsView;
        public Object obj_InterstitialAd;
        public StateInfo stateInfo;
        public int int_OrientationStyle;
        public boolean _bTitle_Icon;
        public String _sTitle;
        public int _Title_IconId;
        public boolean _bTitle_backButton;
        // 設定画面が設定する
        public Context context;
        public Activity activity;
        public int index;
        public nsdev_SettingListRecyclerViewAdapter settingListRecyclerViewAdapter;
        public int iSubMenuListCommandColor_On_enabledOn = Color.WHITE;
        public int iSubMenuListCommandColor_Off_enabledOn = Color.GRAY;
        NSDEV_SETTINGLIST_VIEW_INFO selectViewInfo;
        private View selectView;

        public void setChangeItemSelectViewBackColor(View view) {
            if (selectView != null) {
                selectView.setBackgroundColor(Color.TRANSPARENT);
            }
            selectView = view;
            view.setBackgroundColor(Color.DKGRAY);
        }

        public void setSelectViewInfo(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            selectViewInfo = viewInfo;
        }

        public interface StateInfo {
            void onCreate(Activity activity, Context context);

            void onResume();

            void onPause();

            void onDestroy();

            void setInterstitialAd(Activity activity, Context context);

            void finishActivity(Activity activity);

            void onActivityResult(int requestCode, int resultCode, Intent data);
        }
    }
}
