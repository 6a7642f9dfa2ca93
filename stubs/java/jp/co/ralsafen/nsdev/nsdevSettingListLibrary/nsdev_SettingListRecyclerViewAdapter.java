// Stand-in for the maker's options-list adapter: one row per NSDEV_SETTINGLIST_VIEW_INFO, made and
// bound through the row's own SettingListInfo.
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class nsdev_SettingListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final nsdev_SettingList.NSDEV_SETTING_INFO settingInfo;

    public nsdev_SettingListRecyclerViewAdapter(nsdev_SettingList.NSDEV_SETTING_INFO settingInfo) {
        this.settingInfo = settingInfo;
    }

    @Override
    public int getItemCount() {
        return settingInfo.viewInfoArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = settingInfo.viewInfoArrayList.get(position);
        int layoutId = viewInfo.ViewType == 1 ? viewInfo.layoutId : R.layout.nsdev_settinglist_item;
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return viewInfo.listInfo.getViewHolder(parent, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = settingInfo.viewInfoArrayList.get(position);
        viewInfo.listInfo.onBindViewHolder_before(holder, position, viewInfo);
        nsdev_SettingList.NSDEV_ADAPTER_INFO adapterInfo = new nsdev_SettingList.NSDEV_ADAPTER_INFO();
        adapterInfo.context = holder.itemView.getContext();
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            adapterInfo.itemViewHolder = itemViewHolder;
            if (viewInfo.iTitleID != 0) {
                itemViewHolder.item_name().setText(viewInfo.iTitleID);
            }
            if (viewInfo.iViewClickStyle == 1) {
                boolean bOn = viewInfo.bCheckOnOff;
                itemViewHolder.item_Image_right().setImageResource(nsdev_SettingList.getDrawableId(bOn ? 5 : 4));
                itemViewHolder.item_Image_right().setColorFilter(bOn ? settingInfo.iSubMenuListCommandColor_On_enabledOn : settingInfo.iSubMenuListCommandColor_Off_enabledOn);
            }
        }
        viewInfo.listInfo.onBindViewHolder(holder, position, adapterInfo);
    }

    public static class ItemSubView {
        public int index;
        public int iLayoutID;
        public View view;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private final ArrayList<ItemSubView> itemSubViewList;

        public ItemViewHolder(View itemView) {
            this(itemView, new ArrayList<ItemSubView>());
        }

        // サブ行はll_item_valueへ展開する
        public ItemViewHolder(View itemView, ArrayList<ItemSubView> itemSubViewList) {
            super(itemView);
            this.itemSubViewList = itemSubViewList;
            LinearLayout llItemValue = ll_item_value();
            for (ItemSubView subView : itemSubViewList) {
                subView.view = LayoutInflater.from(itemView.getContext()).inflate(subView.iLayoutID, llItemValue, false);
                llItemValue.addView(subView.view);
            }
        }

        public ImageView item_image_left() {
            return itemView.findViewById(R.id.item_image_left);
        }

        public TextView item_name() {
            return itemView.findViewById(R.id.item_name);
        }

        public TextView item_value_right() {
            return itemView.findViewById(R.id.item_value_right);
        }

        public ImageView item_Image_right() {
            return itemView.findViewById(R.id.item_Image_right);
        }

        public LinearLayout ll_item_value() {
            return itemView.findViewById(R.id.ll_item_value);
        }

        public ArrayList<ItemSubView> item_sub_ViewList() {
            return itemSubViewList;
        }
    }
}
