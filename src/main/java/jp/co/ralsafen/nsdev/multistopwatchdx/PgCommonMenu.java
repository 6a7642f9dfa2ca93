/*
 * Builds and launches the option screens of the stopwatch app on top of the nsdev setting-list
 * library, and routes the options-menu items to the option, ad-hiding and title-edit activities.
 * setMenu_Option fills one NSDEV_SETTING_INFO with rows and places it in the shared static
 * nsdev_SettingList.argumentList. The rows chosen depend on PgCommon.PgInfo.iOptionMenuGameStyle,
 * and the activity is started only after that. Each row's SettingListInfo callbacks draw the row
 * from the static PgCommon.PgInfo fields, write the user's choice back to them and call
 * PgCommon.save_preferences. Rows that open a picker record themselves with setSelectViewInfo
 * first, so the choice comes back to that row's onMenuDialogClick.
 */
package jp.co.ralsafen.nsdev.multistopwatchdx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingListRecyclerViewAdapter;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_Activity;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_select_Activity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.AdmobHiddenActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.NSDEV_adViewStdActivity;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.Nsdev_stdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdCommon;
import jp.co.ralsafen.nsdev.nsdevStdAdLibrary2.nsdev_AdView;

public class PgCommonMenu {

	/**
	 * Request codes passed to startActivityForResult so that result handlers can tell which screen
	 * returned. OPTION_REQUEST_CODE is used both for the option list itself and for the value
	 * pickers opened from its rows.
	 */
	public static class REQUEST_CODE_INFO{

		public static final int COLORPICKER_CODE = 1;
		
		public static final int TITLE_EDIT_REQUEST_CODE = 2;
		public static final int REQUEST_PERMISSION_READ = 3;
		public static final int REQUEST_PERMISSION_WRITE = 4;
		public static final int REQUEST_STOPWATCH = 5;

		public static final int SHARE_CSV_REQUEST_CODE = 6;
		public static final int SHARE_REQUEST_CODE = 7;
		public static final int OPTION_REQUEST_CODE = 8;

		public static final int GAME_REQUEST_CODE = 10;
	}

	/**
	 * Row positions and row counts for the option lists. The count_* values bound the row-building
	 * loops in setMenu_Option, and the index_* values are matched against the loop counter to
	 * decide which setViewInfo_* builder fills each row.
	 */
	public static class MenuIndex{

		public static final int count_mainmenu = 4;
		public static final int index_mainmenu_option = 0;

		public static final int count_option = 6;

		public static final int index_option_textsize = 0;

		public static final int count_game1_2_option = 3;

		public static final int index_game1_2_option_textsize = 0;
		public static final int index_game1_2_option_lap_view = 1;
		public static final int index_game1_2_option_disptime = 2;

		public static final int count_game3_option = 4;
		public static final int index_game3_option_textsize = 0;
		public static final int index_game3_option_lap_view = 1;
		public static final int index_game3_option_disptime = 2;
		public static final int index_game3_option_dispGraph = 3;

		public static final int count_main_option = 2;

		public static final int index_main_option_fullscreen = 0;
		public static final int index_main_option_sound = 1;

		public static final int index_game1_option = 1;
		public static final int index_game2_option = 2;
		public static final int index_game3_option = 3;
		public static final int index_option_lap_view = 3;
		public static final int index_option_game_1_2 = 4;
		public static final int index_option_game_3 = 5;
	}

	/**
	 * Hook given the finished setting info before it is published, so a caller can add its own
	 * settings to it; onOptionsItemSelected passes PgCommonAds.getAdsAddInfo here.
	 */
	public interface SelectInfo{

		void onSetSettingInfo(nsdev_SettingList.NSDEV_SETTING_INFO info);
	}

	public PgCommonMenu(){

	}

	public static void setMenu(Context context, Menu menu){

	}

	/**
	 * Must run on the UI side with a live activity, because it ends by calling
	 * startActivityForResult. bAds decides whether a banner, an interstitial and lifecycle
	 * callbacks are attached. bOpenInterstitialAd additionally requests an interstitial and makes
	 * closing go through it.
	 */
	public static void setMenu_Option(final Activity activity, final Context context, final SelectInfo selectInfo, boolean bAds, boolean bOpenInterstitialAd){
		Intent intent = new Intent(context, nsdev_SettingList_Activity.class);
		// argumentList is static and shared with the library activity, so it is emptied first to
		// keep entries from an earlier call out of this screen.
		nsdev_SettingList.argumentList.clear();
		// The library screen is told to use entry 0, the position that the code below either
		// reuses or fills.
		intent.putExtra("index", 0);

		// index becomes 1 when a new setting info has to be added to the list
		int index = 0;
		nsdev_SettingList.NSDEV_SETTING_INFO info;
		// If an entry already exists at position 0, it is reused with its rows emptied. Otherwise
		// a new info is made and index is set to 1, which marks that it still has to be appended
		// near the end of this method.
		if(nsdev_SettingList.argumentList.size()-1 >= index){
			info = (nsdev_SettingList.NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(index);
			info.viewInfoArrayList.clear();
		}else{
			info = new nsdev_SettingList.NSDEV_SETTING_INFO();
			index = 1;
		}

		info.bAds = bAds;

		// All ad-related fields are reset before the bAds check, so a reused info never keeps an
		// ad or callbacks from an earlier call when ads are now off.
		info.obj_AdsView = null;
		info.obj_InterstitialAd = null;
		info.stateInfo = null;
		if(info.bAds){
			info.obj_AdsView = PgCommonAds.getAds(context,1);

			if(bOpenInterstitialAd){
				info.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);
			}

			// A final copy, so the anonymous StateInfo below can capture the info and read or
			// replace its interstitial later.
			final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo = info;
			info.stateInfo = new nsdev_SettingList.NSDEV_SETTING_INFO.StateInfo(){

				@Override
				public void onCreate(Activity activity, Context context) {
					TextView tvTitle = activity.findViewById(R.id.tv_title);
					// When the screen is created, the title bar background is set to the
					// SETLIST_black color, resolved through the info's own context.
					tvTitle.setBackgroundColor(Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.SETLIST_black));
				}

				@Override
				public void onResume() {
					
				}

				@Override
				public void onPause() {
					
				}

				@Override
				public void onDestroy() {

				}

				@Override
				public void setInterstitialAd(Activity activity, Context context) {
					if(nsdevSettingInfo.bAds){
						if(bOpenInterstitialAd){
							// Requests a fresh interstitial whenever the library asks for one, and
							// only if ads are on and interstitials were enabled for this call.
							nsdevSettingInfo.obj_InterstitialAd = PgCommonAds.getInterstitialAd(activity, context);
						}
					}
				}

				@Override
				public void finishActivity(Activity activity) {
					// With ads and an interstitial, closing goes through PgCommonAds.myPgEnd with
					// the stored ad. With ads but no interstitial, the activity just finishes.
					// With ads off, this callback object is never created, so neither path
					// applies.
					if(nsdevSettingInfo.bAds){
						if(bOpenInterstitialAd){
							PgCommonAds.myPgEnd(activity, nsdevSettingInfo.obj_InterstitialAd);
						}else{
							activity.finish();
						}
					}
				}

				@Override
				public void onActivityResult(int requestCode, int resultCode, Intent data) {

				}
			};
		}

		info.int_OrientationStyle = 0;
		info._bTitle_Icon = true;

		// The base title is the option menu string; only the default case below extends it.
		info._sTitle = context.getString(R.string.menu_option);

		// Games 1 to 3 get their own title icon. Any other style is treated as the main option
		// menu, which gets the launcher icon and a title such as "<option>-<all>" built from two
		// string resources.
		switch (PgCommon.PgInfo.iOptionMenuGameStyle){
			case PgCommonConstants.GameSelect.Select_1:
				info._Title_IconId = R.drawable.multistopwatchdx1;
				break;
			case PgCommonConstants.GameSelect.Select_2:
				info._Title_IconId = R.drawable.multistopwatchdx2;
				break;
			case PgCommonConstants.GameSelect.Select_3:
				info._Title_IconId = R.drawable.multistopwatchdx3;
				break;
			default:
				info._Title_IconId = R.drawable.ic_launcher;
				info._sTitle += "-"+context.getString(R.string.title_option_all);
				break;
		}

		info._bTitle_backButton = false;

		// The same style value picks the row set: three rows for games 1 and 2 (text size, lap
		// view, lap type), four for game 3 (text size, lap view, lap type checks, graph time
		// style), and two for the main menu (full screen, sound).
		switch (PgCommon.PgInfo.iOptionMenuGameStyle){
			case PgCommonConstants.GameSelect.Select_1:
			case PgCommonConstants.GameSelect.Select_2:
				//ゲーム１,２
				for(int viewIndex=0; viewIndex < MenuIndex.count_game1_2_option; viewIndex++) {
					nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO();
					viewInfo.ViewType = 0;
					viewInfo.index = viewIndex;
					// Each row gets a 48 dp minimum height for its range-select radio buttons,
					// converted to pixels for the current context.
					int iHeight = 48;
					viewInfo.iRangeSelectRadioButtonMinimumHeight = Nsdev_stdCommon.NSDResource.convertDpToPx(context,iHeight);
					switch (viewIndex){
						case MenuIndex.index_game1_2_option_textsize:
							setViewInfo_option_textsize(info, viewInfo);
							break;
						case MenuIndex.index_game1_2_option_lap_view:
							setViewInfo_option_lap_view(context,info, viewInfo);
							break;
						case MenuIndex.index_game1_2_option_disptime:
							setViewInfo_option_disptime_1_2(context,info, viewInfo);
							break;
					}
					// Rows are appended in loop order, so a row's list position equals viewIndex
					// and its MenuIndex constant.
					info.viewInfoArrayList.add(viewInfo);
				}
				break;
			case PgCommonConstants.GameSelect.Select_3:
				//ゲーム３
				for(int viewIndex=0; viewIndex<MenuIndex.count_game3_option; viewIndex++) {
					nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO();
					viewInfo.ViewType = 0;
					viewInfo.index = viewIndex;
					int iHeight = 48;
					viewInfo.iRangeSelectRadioButtonMinimumHeight = Nsdev_stdCommon.NSDResource.convertDpToPx(context,iHeight);
					switch (viewIndex){
						case MenuIndex.index_game3_option_textsize:
							setViewInfo_option_textsize(info, viewInfo);
							break;
						case MenuIndex.index_game3_option_lap_view:
							setViewInfo_option_lap_view(context,info, viewInfo);
							break;
						case MenuIndex.index_game3_option_disptime:
							// Game 3 uses a different lap-type builder from games 1 and 2. It
							// offers four independent check boxes instead of a single choice from
							// a list.
							setViewInfo_option_disptime_3(context,info, viewInfo);
							break;
						case MenuIndex.index_game3_option_dispGraph:
							setViewInfo_option_dispGraph(context,info, viewInfo);
							break;
					}
					info.viewInfoArrayList.add(viewInfo);
				}
				break;
			default:
				//メインオプションメニュー
				for(int viewIndex=0; viewIndex<MenuIndex.count_main_option; viewIndex++) {
					nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO();
					viewInfo.ViewType = 0;
					viewInfo.index = viewIndex;
					int iHeight = 48;
					viewInfo.iRangeSelectRadioButtonMinimumHeight = Nsdev_stdCommon.NSDResource.convertDpToPx(context,iHeight);
					switch (viewIndex){
						case MenuIndex.index_main_option_fullscreen:
							setViewInfo_option_fullscreen(info, viewInfo);
							break;
						case MenuIndex.index_main_option_sound:
							setViewInfo_option_sound(info, viewInfo);
							break;
					}
					info.viewInfoArrayList.add(viewInfo);
				}
				break;
		}

		// The callback runs after all rows exist but before the info is added to argumentList, so
		// anything it adds is in place when the screen reads the list.
		if(selectInfo != null) {
			selectInfo.onSetSettingInfo(info);
		}

		// Only a newly created info is appended; a reused one is already in the list.
		if(index != 0) {
			nsdev_SettingList.argumentList.add(info);
		}

		activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_CODE);
	}

	/**
	 * Builds the text-size row. It shows two tappable sub-items, one for the time text size and
	 * one for the lap text size, and each opens a picker whose result is stored in the matching
	 * PgInfo field.
	 */
	private static void setViewInfo_option_textsize(final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo){
		// Two slots, one per sub-item. getViewHolder fills them and iterates over exactly this
		// length, so changing the number of sub-items means changing this size.
		viewInfo.menuSubItemInfo = new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO[2];

		viewInfo.iTitleID = R.string.menu_font_size;
		viewInfo.iViewClickStyle = 2;
		viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo(){

			@Override
			public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View v) {

				ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList = new ArrayList<>();

				// One sub-view is created per slot. Both use the same layout, and only their index
				// differs.
				for(int index=0; index<viewInfo.menuSubItemInfo.length; index++){
					nsdev_SettingListRecyclerViewAdapter.ItemSubView subView = new nsdev_SettingListRecyclerViewAdapter.ItemSubView();
					subView.index = index;

					viewInfo.menuSubItemInfo[index] = new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO();

					switch (index){
						case 0:
							subView.iLayoutID = R.layout.menu_item_textsize;
							break;
						case 1:
							subView.iLayoutID = R.layout.menu_item_textsize;
							break;
					}

					itemSubViewList.add(subView);
				}

				nsdev_SettingListRecyclerViewAdapter.ItemViewHolder newItemViewHolder = new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(v,itemSubViewList);

				return newItemViewHolder;
			}

			@Override
			public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
				// The standard left image, right value and right image are hidden because the two
				// sub-items carry their own titles and values.
				nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
				nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_font_size);
				nsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);
				nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

				//右ラベルのレイアウト幅をライン一杯に
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)nsdevAdapterInfo.itemViewHolder.ll_item_value().getLayoutParams();
				layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

				ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> subViewList = nsdevAdapterInfo.itemViewHolder.item_sub_ViewList();
				for(int subIndex=0;subIndex<subViewList.size();subIndex++){

					final nsdev_SettingListRecyclerViewAdapter.ItemSubView itemSubView = subViewList.get(subIndex);

					LinearLayout.LayoutParams subLayoutParams = (LinearLayout.LayoutParams)itemSubView.view.getLayoutParams();
					// Each sub-item is indented by 10 dp.
					subLayoutParams.leftMargin = (int)Nsdev_stdCommon.NSDResource.convertDpToPx(itemSubView.view.getContext(),10);

					switch (subIndex){
						case 0:
							getItemTitleTextView(nsdevAdapterInfo.context,itemSubView.view,R.string.menu_textsize);
							// The value label shows the current setting as a plain number, for
							// example "20" when timetextsize is 20.
							getItemValueTextView(itemSubView.view,String.valueOf(PgCommon.PgInfo.timetextsize));
							itemSubView.view.setClickable(true);
							// Views can be bound again, so the old listener is dropped and a new
							// one is set that captures this sub-item.
							itemSubView.view.setOnClickListener(null);
							itemSubView.view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Both sub-items load the same font-size range list, and it is
									// reloaded on every tap.
									viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context, R.array.menu_font_size_list);

									// index_sub tells onMenuDialogClick which field to write: 0
									// for the time text size, 1 for the lap text size.
									viewInfo.index_sub = 0;
									viewInfo.iSubTitleID = R.string.menu_textsize;
									nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
									Intent intent = new Intent(nsdevSettingInfo.context, nsdev_SettingList_select_Activity.class);
									intent.putExtra("index", nsdevSettingInfo.index);
									// The picker gets field type 5 and the current size as
									// CheckValue, so it can mark the value now in use.
									intent.putExtra("iSetValueFiledType", 5);
									intent.putExtra("CheckValue",PgCommon.PgInfo.timetextsize);

									// The row is registered as the pending selection before the
									// picker opens, so the chosen value is delivered to this row's
									// onMenuDialogClick.
									nsdevSettingInfo.setSelectViewInfo(viewInfo);

									nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_CODE);
								}
							});
							break;
						case 1:
							getItemTitleTextView(nsdevAdapterInfo.context,itemSubView.view,R.string.menu_lap_textsize);
							getItemValueTextView(itemSubView.view,String.valueOf(PgCommon.PgInfo.laptextsize));
							itemSubView.view.setClickable(true);
							itemSubView.view.setOnClickListener(null);
							itemSubView.view.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(nsdevSettingInfo.context, R.array.menu_font_size_list);

									viewInfo.index_sub = 1;
									viewInfo.iSubTitleID = R.string.menu_lap_textsize;
									nsdevSettingInfo.setChangeItemSelectViewBackColor(itemSubView.view);
									Intent intent = new Intent(nsdevSettingInfo.context, nsdev_SettingList_select_Activity.class);
									intent.putExtra("index", nsdevSettingInfo.index);
									intent.putExtra("iSetValueFiledType", 5);
									intent.putExtra("CheckValue",PgCommon.PgInfo.laptextsize);

									nsdevSettingInfo.setSelectViewInfo(viewInfo);

									nsdevSettingInfo.activity.startActivityForResult(intent, REQUEST_CODE_INFO.OPTION_REQUEST_CODE);
								}
							});
							break;
					}
				}
			}

			@Override
			public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object SelectValue) {
				// A save happens only when index_sub is 0 or 1. Any other value leaves both fields
				// unchanged and writes nothing. SelectValue must be an Integer, or the cast
				// throws.
				boolean bSave = false;

				switch (viewInfo.index_sub){
					case 0:
						PgCommon.PgInfo.timetextsize = (int) SelectValue;
						bSave = true;
						break;
					case 1:
						PgCommon.PgInfo.laptextsize = (int) SelectValue;
						bSave = true;
						break;
				}
				if(bSave) {
					PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
				}
			}
		};
	}

	/**
	 * Builds the full-screen switch row. The switch state comes from PgInfo.bFullScreen on each
	 * bind, and tapping the right-hand image flips it.
	 */
	private static void setViewInfo_option_fullscreen(final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo){
		viewInfo.iTitleID = R.string.menu_fullscreen;
		viewInfo.iViewClickStyle = 1;
		viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo(){

			@Override
			public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View v) {
				nsdev_SettingListRecyclerViewAdapter.ItemViewHolder newItemViewHolder = new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(v);
				return newItemViewHolder;
			}

			@Override
			public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
				// Runs before the bind, so the check state the library draws always mirrors the
				// stored flag.
				viewInfo.bCheckOnOff = PgCommon.PgInfo.bFullScreen;
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
				nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
				nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_fullscreen);
				nsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);

				nsdevAdapterInfo.itemViewHolder.item_Image_right().setClickable(true);
				nsdevAdapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Flips the flag, saves it, and then refreshes the whole list so
						// onBindViewHolder_before runs again and the switch shows the new state.
						PgCommon.PgInfo.bFullScreen = !PgCommon.PgInfo.bFullScreen;

						PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
						nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object SelectValue) {

			}
		};
	}

	/**
	 * Builds the sound switch row. soundON is stored as an int rather than a boolean.
	 */
	private static void setViewInfo_option_sound(final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo){
		viewInfo.iTitleID = R.string.menu_sound;
		viewInfo.iViewClickStyle = 1;
		viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo(){

			@Override
			public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View v) {
				nsdev_SettingListRecyclerViewAdapter.ItemViewHolder newItemViewHolder = new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(v);
				return newItemViewHolder;
			}

			@Override
			public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
				// Only the value 1 shows as on; any other value shows as off.
				viewInfo.bCheckOnOff = (PgCommon.PgInfo.soundON == 1);
			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
				nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
				nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_sound);
				nsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);

				nsdevAdapterInfo.itemViewHolder.item_Image_right().setClickable(true);
				nsdevAdapterInfo.itemViewHolder.item_Image_right().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Exactly 0 becomes 1, and every other value becomes 0. An unexpected
						// stored value therefore first turns into off.
						if (PgCommon.PgInfo.soundON == 0) {
							PgCommon.PgInfo.soundON = 1;
						} else {
							PgCommon.PgInfo.soundON = 0;
						}

						PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
						nsdevSettingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
					}
				});
			}

			@Override
			public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object SelectValue) {

			}
		};
	}

	/**
	 * Builds the lap-view row, a single choice from the menu_lap_view_list array. The stored
	 * choice is the item's position in that list.
	 */
	private static void setViewInfo_option_lap_view(final Context context, final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo){
		viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(context,R.array.menu_lap_view_list);

		viewInfo.iTitleID = R.string.menu_lap_view;
		viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo(){

			@Override
			public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View v) {
				nsdev_SettingListRecyclerViewAdapter.ItemViewHolder newItemViewHolder = new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(v);
				return newItemViewHolder;
			}

			@Override
			public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
				nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
				nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_lap_view);

				// lap_view_list_no must be a valid position in the loaded list, or this get fails
				// during binding.
				nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO select_info = viewInfo.menuRangeSelectInfo.get(PgCommon.PgInfo.lap_view_list_no);
				nsdevAdapterInfo.itemViewHolder.item_value_right().setText(select_info.sDispName);

				nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

				nsdev_SettingList.setCardViweClick(nsdevAdapterInfo.itemViewHolder, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						nsdevSettingInfo.setSelectViewInfo(viewInfo);
						// Opens the library's choice list with -1 as the sub index and the current
						// position as the preselected value. The pick comes back through
						// onMenuDialogClick below.
						nsdev_SettingList.dispSubMenu(nsdevAdapterInfo, nsdevSettingInfo, viewInfo, -1, PgCommon.PgInfo.lap_view_list_no);
					}
				});
			}

			@Override
			public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object SelectValue) {
				// The picked position replaces the stored one and is saved at once.
				PgCommon.PgInfo.lap_view_list_no = (int)SelectValue;

				PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
			}
		};
	}

	/**
	 * Builds the lap-type row for games 1 and 2, a single choice from the menu_lap_type_list array
	 * stored as a list position.
	 */
	private static void setViewInfo_option_disptime_1_2(final Context context, final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo){
		viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(context,R.array.menu_lap_type_list);

		viewInfo.iTitleID = R.string.menu_lap_type;
		viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo(){

			@Override
			public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View v) {
				nsdev_SettingListRecyclerViewAdapter.ItemViewHolder newItemViewHolder = new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(v);
				return newItemViewHolder;
			}

			@Override
			public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
				nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
				nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_lap_type);

				// lap_type_list_no must be a valid position in this list, or binding this row
				// fails.
				nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO select_info = viewInfo.menuRangeSelectInfo.get(PgCommon.PgInfo.lap_type_list_no);
				nsdevAdapterInfo.itemViewHolder.item_value_right().setText(select_info.sDispName);

				nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

				nsdev_SettingList.setCardViweClick(nsdevAdapterInfo.itemViewHolder, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						nsdevSettingInfo.setSelectViewInfo(viewInfo);
						nsdev_SettingList.dispSubMenu(nsdevAdapterInfo, nsdevSettingInfo, viewInfo, -1, PgCommon.PgInfo.lap_type_list_no);
					}
				});
			}

			@Override
			public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object SelectValue) {
				PgCommon.PgInfo.lap_type_list_no = (int)SelectValue;

				PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
			}
		};
	}

	/**
	 * Builds the game 3 lap-type row, with four on/off checks stored as bits of
	 * lap_type_list_no_2: 1 Lap, 2 Split, 4 time to the runner before, 8 time to the top runner.
	 */
	private static void setViewInfo_option_disptime_3(final Context context, final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo){
		// The loop in getViewHolder runs MenuIndex.count_game3_option times, so this array must
		// have at least that many slots.
		viewInfo.menuSubItemInfo = new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO[4];
		viewInfo.iTitleID = R.string.menu_lap_type;
		viewInfo.iViewClickStyle = 1;
		viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo(){

			@Override
			public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View v) {

				ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> itemSubViewList = new ArrayList<>();

				for(int index=0; index<MenuIndex.count_game3_option; index++) {
					nsdev_SettingListRecyclerViewAdapter.ItemSubView subView = new nsdev_SettingListRecyclerViewAdapter.ItemSubView();
					subView.index = index;

					viewInfo.menuSubItemInfo[index] = new nsdev_SettingList.NSDEV_MENU_SUB_ITEM_INFO();

					// All four checks share one layout, and only the title text and the bit they
					// control differ.
					subView.iLayoutID = R.layout.menu_item_lap_check;
					itemSubViewList.add(subView);
				}

				nsdev_SettingListRecyclerViewAdapter.ItemViewHolder newItemViewHolder = new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(v,itemSubViewList);

				return newItemViewHolder;
			}

			@Override
			public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
				nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
				nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_lap_type);

				nsdevAdapterInfo.itemViewHolder.item_value_right().setVisibility(View.GONE);
				nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

				//右ラベルのレイアウト幅をライン一杯に
				LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)nsdevAdapterInfo.itemViewHolder.ll_item_value().getLayoutParams();
				layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;

				ArrayList<nsdev_SettingListRecyclerViewAdapter.ItemSubView> subViewList = nsdevAdapterInfo.itemViewHolder.item_sub_ViewList();
				for(int subIndex=0;subIndex<subViewList.size();subIndex++){

					nsdev_SettingListRecyclerViewAdapter.ItemSubView itemSubView = subViewList.get(subIndex);

					LinearLayout.LayoutParams subLayoutParams = (LinearLayout.LayoutParams)itemSubView.view.getLayoutParams();
					subLayoutParams.leftMargin = (int)Nsdev_stdCommon.NSDResource.convertDpToPx(itemSubView.view.getContext(),10);

					// each check toggles one bit of lap_type_list_no_2; at least one bit must stay on
					switch (subIndex){
						case 0:
							getItemTitleTextView(nsdevAdapterInfo.context,itemSubView.view,R.string.menu_lap_type_Lap);
							ImageView imageView = getItemImageView(itemSubView.view);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									// Example with the value 3 (Lap and Split on): tapping Lap
									// clears bit 1, leaving 2, which is saved. With the value 1,
									// clearing would leave 0, so the bit is put back, a toast is
									// shown, and 1 is saved again.
									if((PgCommon.PgInfo.lap_type_list_no_2 & 1) != 0){
										PgCommon.PgInfo.lap_type_list_no_2 = PgCommon.PgInfo.lap_type_list_no_2 & ~1;
										if(PgCommon.PgInfo.lap_type_list_no_2 == 0){
											PgCommon.PgInfo.lap_type_list_no_2 = 1;
											Nsdev_stdCommon.NSDToast.dispToastMessage(nsdevSettingInfo.context,R.string.menu_lap_type_alloff_err,Toast.LENGTH_SHORT);
										}
									}else{
										PgCommon.PgInfo.lap_type_list_no_2 = PgCommon.PgInfo.lap_type_list_no_2 | 1;
									}
									PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
									// The image is redrawn from the stored bits rather than
									// assumed flipped, because the guard above may have restored
									// the bit.
									boolean bOnOff = (PgCommon.PgInfo.lap_type_list_no_2 & 1) == 0 ? false : true;
									setOnOffImage(nsdevSettingInfo,bOnOff,new View[]{view});
								}
							});
							// At bind time, the check image is drawn from the current bits so a
							// rebound row shows the saved state.
							boolean bOnOff = (PgCommon.PgInfo.lap_type_list_no_2 & 1) == 0 ? false : true;
							setOnOffImage(nsdevSettingInfo,bOnOff,new View[]{imageView});
							break;
						case 1:
							getItemTitleTextView(nsdevAdapterInfo.context,itemSubView.view,R.string.menu_lap_type_Split);
							imageView = getItemImageView(itemSubView.view);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if((PgCommon.PgInfo.lap_type_list_no_2 & 2) != 0){
										PgCommon.PgInfo.lap_type_list_no_2 = PgCommon.PgInfo.lap_type_list_no_2 & ~2;
										if(PgCommon.PgInfo.lap_type_list_no_2 == 0){
											PgCommon.PgInfo.lap_type_list_no_2 = 2;
											Nsdev_stdCommon.NSDToast.dispToastMessage(nsdevSettingInfo.context,R.string.menu_lap_type_alloff_err,Toast.LENGTH_SHORT);
										}
									}else{
										PgCommon.PgInfo.lap_type_list_no_2 = PgCommon.PgInfo.lap_type_list_no_2 | 2;
									}
									PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
									boolean bOnOff = (PgCommon.PgInfo.lap_type_list_no_2 & 2) == 0 ? false : true;
									setOnOffImage(nsdevSettingInfo,bOnOff,new View[]{view});
								}
							});
							bOnOff = (PgCommon.PgInfo.lap_type_list_no_2 & 2) == 0 ? false : true;
							setOnOffImage(nsdevSettingInfo,bOnOff,new View[]{imageView});
							break;
						case 2:
							getItemTitleTextView(nsdevAdapterInfo.context,itemSubView.view,R.string.menu_lap_type_BeforeRunnerCheckTime);

							imageView = getItemImageView(itemSubView.view);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if((PgCommon.PgInfo.lap_type_list_no_2 & 4) != 0){
										PgCommon.PgInfo.lap_type_list_no_2 = PgCommon.PgInfo.lap_type_list_no_2 & ~4;
										if(PgCommon.PgInfo.lap_type_list_no_2 == 0){
											PgCommon.PgInfo.lap_type_list_no_2 = 4;
											Nsdev_stdCommon.NSDToast.dispToastMessage(nsdevSettingInfo.context,R.string.menu_lap_type_alloff_err,Toast.LENGTH_SHORT);
										}
									}else{
										PgCommon.PgInfo.lap_type_list_no_2 = PgCommon.PgInfo.lap_type_list_no_2 | 4;
									}
									PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
									boolean bOnOff = (PgCommon.PgInfo.lap_type_list_no_2 & 4) == 0 ? false : true;
									setOnOffImage(nsdevSettingInfo,bOnOff,new View[]{view});
								}
							});
							bOnOff = (PgCommon.PgInfo.lap_type_list_no_2 & 4) == 0 ? false : true;
							setOnOffImage(nsdevSettingInfo,bOnOff,new View[]{imageView});
							break;
						case 3:
							getItemTitleTextView(nsdevAdapterInfo.context,itemSubView.view,R.string.menu_lap_type_TopRunnerCheckTime);

							imageView = getItemImageView(itemSubView.view);
							imageView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									if((PgCommon.PgInfo.lap_type_list_no_2 & 8) != 0){
										PgCommon.PgInfo.lap_type_list_no_2 = PgCommon.PgInfo.lap_type_list_no_2 & ~8;
										if(PgCommon.PgInfo.lap_type_list_no_2 == 0){
											PgCommon.PgInfo.lap_type_list_no_2 = 8;
											Nsdev_stdCommon.NSDToast.dispToastMessage(nsdevSettingInfo.context,R.string.menu_lap_type_alloff_err,Toast.LENGTH_SHORT);
										}
									}else{
										PgCommon.PgInfo.lap_type_list_no_2 = PgCommon.PgInfo.lap_type_list_no_2 | 8;
									}
									PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
									boolean bOnOff = (PgCommon.PgInfo.lap_type_list_no_2 & 8) == 0 ? false : true;
									setOnOffImage(nsdevSettingInfo,bOnOff,new View[]{view});
								}
							});
							bOnOff = (PgCommon.PgInfo.lap_type_list_no_2 & 8) == 0 ? false : true;
							setOnOffImage(nsdevSettingInfo,bOnOff,new View[]{imageView});
							break;
					}
				}
			}

			@Override
			public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object SelectValue) {

			}
		};
	}

	private static void setViewInfo_option_dispGraph(final Context context, final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, final nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo){
		// Builds the graph time-style row, a single choice from the menu_graph_time_style_list
		// array stored as a list position in graph_disp_time_style.
		viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(context,R.array.menu_graph_time_style_list);

		viewInfo.iTitleID = R.string.menu_graph_time_style;
		viewInfo.listInfo = new nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo(){

			@Override
			public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View v) {
				nsdev_SettingListRecyclerViewAdapter.ItemViewHolder newItemViewHolder = new nsdev_SettingListRecyclerViewAdapter.ItemViewHolder(v);
				return newItemViewHolder;
			}

			@Override
			public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {

			}

			@Override
			public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo) {
				nsdevAdapterInfo.itemViewHolder.item_image_left().setVisibility(View.GONE);
				nsdevAdapterInfo.itemViewHolder.item_name().setText(R.string.menu_graph_time_style);

				// graph_disp_time_style must be a valid position in the loaded list for the label
				// to be found.
				nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO select_info = viewInfo.menuRangeSelectInfo.get(PgCommon.PgInfo.graph_disp_time_style);
				nsdevAdapterInfo.itemViewHolder.item_value_right().setText(select_info.sDispName);

				nsdevAdapterInfo.itemViewHolder.item_Image_right().setVisibility(View.GONE);

				nsdev_SettingList.setCardViweClick(nsdevAdapterInfo.itemViewHolder, new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						nsdevSettingInfo.setSelectViewInfo(viewInfo);
						nsdev_SettingList.dispSubMenu(nsdevAdapterInfo, nsdevSettingInfo, viewInfo, -1, PgCommon.PgInfo.graph_disp_time_style);
					}
				});
			}

			@Override
			public void onMenuDialogClick(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object SelectValue) {
				PgCommon.PgInfo.graph_disp_time_style = (int)SelectValue;

				PgCommon.save_preferences(PgCommon.PgInfo.iOptionMenuGameStyle);
			}
		};
	}

	/**
	 * Sets the sub-item's title label and returns it. A stringId of 0 clears the text instead of
	 * resolving a resource.
	 */
	private static TextView getItemTitleTextView(Context context, View view, int stringId){
		TextView textView = view.findViewById(R.id.tv_item_title);
		if(stringId == 0){
			textView.setText("");
		}else{
			textView.setText(context.getString(stringId));
		}
		return textView;
	}

	private static TextView getItemValueTextView(View view, String value){
		TextView textView = view.findViewById(R.id.tv_item_value);
		textView.setText(value);
		return textView;
	}

	/**
	 * Returns the sub-item's check image made clickable with any earlier listener removed, so the
	 * caller's new listener is the only one on a reused view.
	 */
	private static ImageView getItemImageView(View view){
		ImageView imageView = view.findViewById(R.id.menu_item_image);
		imageView.setClickable(true);
		imageView.setOnClickListener(null);
		return imageView;
	}

	/**
	 * Draws each given view in the on or off state. Images get different library drawables and the
	 * on or off enabled tint color. Text views turn white when on and gray when off.
	 */
	private static void setOnOffImage(nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, boolean On, View[] views){
		for(int i=0;i<views.length;i++){

			if(views[i] instanceof ImageView){
				if(On){
					((ImageView)views[i]).setImageResource(nsdev_SettingList.getDrawableId(5));
				}else{
					((ImageView)views[i]).setImageResource(nsdev_SettingList.getDrawableId(4));
				}
				int iColor = getFilterColor(nsdevSettingInfo,On);
				((ImageView)views[i]).setColorFilter(iColor);
			}else if(views[i] instanceof TextView){
				if(On){
					((TextView)views[i]).setTextColor(Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.white));
				}else{
					((TextView)views[i]).setTextColor(Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.gray));
				}
			}else if(views[i] instanceof EditText){

			}
		}
	}

	/**
	 * Like the overload above, but the drawable follows On while the color follows bEnabled. A
	 * disabled image is always tinted gray whatever On is, and text is white or gray by bEnabled
	 * alone.
	 */
	private static void setOnOffImage(nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, boolean On, boolean bEnabled, View[] views){
		for(int i=0;i<views.length;i++){

			if(views[i] instanceof ImageView){
				if(On){
					((ImageView)views[i]).setImageResource(nsdev_SettingList.getDrawableId(5));
				}else{
					((ImageView)views[i]).setImageResource(nsdev_SettingList.getDrawableId(4));
				}
				int iColor = getFilterColor(nsdevSettingInfo,bEnabled);
				if(bEnabled == false){
					iColor = Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.gray);
				}
				((ImageView)views[i]).setColorFilter(iColor);
			}else if(views[i] instanceof TextView){
				if(bEnabled){
					((TextView)views[i]).setTextColor(Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.white));
				}else{
					((TextView)views[i]).setTextColor(Nsdev_stdCommon.NSDResource.getColor(nsdevSettingInfo.context, R.color.gray));
				}
			}else if(views[i] instanceof EditText){

			}
		}
	}

	/**
	 * Picks the tint from the setting info's on or off enabled command color, so the check colors
	 * follow that info's colors.
	 */
	private static int getFilterColor(nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo, boolean On){
		int iColor;
		if(On) {
			iColor = nsdevSettingInfo.iSubMenuListCommandColor_On_enabledOn;
		}else{
			iColor = nsdevSettingInfo.iSubMenuListCommandColor_Off_enabledOn;
		}
		return iColor;
	}

	/**
	 * Handles the options-menu items. The option item requires the activity to be an
	 * NSDEV_adViewStdActivity, because it is cast to ask whether interstitials are open.
	 */
	public static void onOptionsItemSelected(final Activity activity, final Context context, MenuItem item) {

		int id = item.getItemId();
		switch (id){
			case R.id.menu_option:
				nsdev_AdView.AD_HIDDEN_INFO ae_info = nsdev_AdView.isHiddenAdv(activity);
				boolean bOpenInterstitialAd = ((NSDEV_adViewStdActivity)activity)._isAdOpen(nsdev_AdCommon.NSDEV_AD_STYLE.InterstitialAd);
				// Ads are shown on the option screen only when the ad-hidden check says they are
				// not hidden.
				setMenu_Option(activity, context, PgCommonAds.getAdsAddInfo(activity, context), !ae_info.bAdHidden, bOpenInterstitialAd);
				break;
			case R.id.menu_AdHidden:
				show_AdHidden(activity, context);
				break;
			case R.id.menu_edit_title:
				Intent intent = new Intent(context, EditTitleActivity.class);
				activity.startActivityForResult(intent, REQUEST_CODE_INFO.TITLE_EDIT_REQUEST_CODE);
				break;
		}
	}

	/**
	 * Starts the ad-hiding screen with the settings it reads: the debug flag, the reward timer,
	 * style 1, the banner id resource and the reward id list. It uses request code 0 rather than a
	 * REQUEST_CODE_INFO value.
	 */
	static void show_AdHidden(Activity activity, Context context){
		Intent intent = new Intent(context, AdmobHiddenActivity.class);

		intent.putExtra("bAdvDebugFlag", BuildConfig.bDEBUG);
		intent.putExtra("iAdvTimer_millisec", PgCommonConstants.videoreward.timer_millisec);

		intent.putExtra("iAdHiddenStyleNo", 1);
		intent.putExtra("iAdHidden_admob_Banner_ID",R.string.admob_id);
		intent.putExtra("sAdHidden_admob_id_rw_list",activity.getResources().getStringArray(R.array.adhidden_admob_id_rw_list));

		activity.startActivityForResult(intent, 0);
	}
}
