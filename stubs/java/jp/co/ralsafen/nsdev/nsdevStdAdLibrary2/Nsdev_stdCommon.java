// Stand-in for the maker's base library's small helpers (strings, resources, toasts, numbers).
package jp.co.ralsafen.nsdev.nsdevStdAdLibrary2;

import android.content.Context;
import android.widget.Toast;

import java.util.Random;

public class Nsdev_stdCommon {

    public static class NSDStr {
        public static boolean isNull(String str) {
            return str == null || str.isEmpty();
        }

        public static boolean isEqual(String str1, String str2) {
            return str1 == null ? str2 == null : str1.equals(str2);
        }
    }

    public static class NSDResource {
        public static int getColor(Context context, int colorId) {
            return context.getResources().getColor(colorId, context.getTheme());
        }

        public static int convertDpToPx(Context context, int dp) {
            return Math.round(dp * context.getResources().getDisplayMetrics().density);
        }
    }

    public static class NSDToast {
        public static void dispToastMessage(Context context, int stringId, int duration) {
            Toast.makeText(context, stringId, duration).show();
        }

        public static void dispToastMessage(Context context, String message, int duration) {
            Toast.makeText(context, message, duration).show();
        }
    }

    public static class NSDNumeric {
        private static final Random random = new Random();

        // min以上max以下
        public static int IntRandom(int min, int max) {
            return min + random.nextInt(max - min + 1);
        }
    }
}
