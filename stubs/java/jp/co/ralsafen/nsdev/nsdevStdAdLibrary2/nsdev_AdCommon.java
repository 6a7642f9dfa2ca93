// Stand-in for the maker's base library's shared types: screen settings, help entries, the startup message.
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;

public class nsdev_AdCommon {

    public static ArrayList<NSDEV_HELP_MENU> nsdevHelpMenuArrayList = new ArrayList<NSDEV_HELP_MENU>();

    public static void HelpMenuCopy(NSDEV_HELP_MENU src, NSDEV_HELP_MENU dst) {
        dst._ID = src._ID;
        dst._menu_ID = src._menu_ID;
        dst._menu_help_string_ID = src._menu_help_string_ID;
    }

    public static class NSDEV_ACTIVITY_INFO {
        public Activity activity;
        public Context context;
    }

    public static class NSDEV_AD_STYLE {
        public static final int InterstitialAd = 1;
    }

    public static class NSDEV_HELP_MENU {
        public int _ID;
        public int _menu_ID;
        public int _menu_help_string_ID;
    }

    // メニュー項目(_menuItem_ID)のサブメニューへ_menuXmlFile_IDを展開する
    public static class NSDEV_EQUAL_MENU_IFNO {
        public int _menuXmlFile_ID;
        public int _menuItem_ID;
    }

    public static class NSDEV_INTERSTITIALAD_INFO {
        public InterstitialAd mInterstitialAd;
    }

    public static class NSDEV_STARTUP_MESSAGE_DISP_INFO {
        public boolean bSetBackColor;
        public boolean bSetTextColor;
        public int iBackColor;
        public int iTextColor;
        public int iFrameSize;
    }

    public static class NSDEV_STARTUP_MESSAGE_BUTTON_INFO {
        public interface Interface_State {
            void click(NSDEV_STARTUP_MESSAGE_BUTTON_INFO _button_info);
        }

        public Interface_State Interface_State;
        public boolean bVisibled = true;
    }

    public static class NSDEV_STARTUP_MESSAGE_INFO {
        public final int button_PositiveNo = 0;
        public final int button_NegativeNo = 1;
        public final int button_NeutralNo = 2;
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Title = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Message = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_CheckboxFrame = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_DISP_INFO startupMessageDispInfo_Checkbox = new NSDEV_STARTUP_MESSAGE_DISP_INFO();
        public NSDEV_STARTUP_MESSAGE_BUTTON_INFO[] button = {
                new NSDEV_STARTUP_MESSAGE_BUTTON_INFO(), new NSDEV_STARTUP_MESSAGE_BUTTON_INFO(), new NSDEV_STARTUP_MESSAGE_BUTTON_INFO()};
    }

    public static class NSDEV_STD_INFO {
        public int _menu_help_ID;
        public int _menu_all_apps_ID;
        public int _menu_friends_ID;
        public int _menu_update_ID;
        public int _menu_review_ID;
        public int _menu_PrivacyPolicy_ID;
        public int _menu_verinfo_ID;
        public int _menu_end_ID;
        public int _menu_ret_ID;
        public ArrayList<NSDEV_EQUAL_MENU_IFNO> equalMenuIfnoArrayList = new ArrayList<NSDEV_EQUAL_MENU_IFNO>();
        public boolean _bSkipContextMenu;
        public ArrayList<NSDEV_HELP_MENU> helpMenuArrayList = new ArrayList<NSDEV_HELP_MENU>();
        public int tv_appname_ID;
        public String _app_titlename;
        public int _app_name_string_ID;
        public int _copyright_string_ID;
        public int _btn_menu_ID;
        public Class<?> _helpActivity;
        public NSDEV_STARTUP_MESSAGE_INFO startupMessageInfo = new NSDEV_STARTUP_MESSAGE_INFO();
    }
}
