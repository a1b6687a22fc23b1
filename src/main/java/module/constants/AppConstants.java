/*
 * Holds fixed string and number settings for the app, plus one helper that lists the font files
 * bundled in the All_Fonts assets folder. The class cannot be instantiated, so every member is
 * reached statically. Several OFFLINE name constants come paired with a matching COUNT constant,
 * giving a name prefix together with a number of entries.
 */
package module.constants;

import android.content.Context;
import android.util.Log;

import com.velmeria.R;

import java.util.ArrayList;

public class AppConstants {

    public final static String LINK_APP = "http://www.frames.example/json/frame/Valentineday/valentineall.json";

    public static final String APP1 = "market://details?id=com.sampledevs.huggif";
    public static final String APP2 = "market://details?id=demoapps.com.BirthDay";
    public static final String APP3 = "market://details?id=sampledevs.com.breakupstickers";
    public static final String APP4 = "market://details?id=com.examplestudio.dpstatus";
    public static final String APP5 = "market://details?id=sampledevs.com.goodnightstickers";
    public static final String APP6 = "market://details?id=demoapps.com.Stickersforemofbwhatsapp";
    public static final String APP7 = "market://details?id=com.testlabs.LoveImages";
    public static final String APP8 = "market://details?id=sampledevs.com.lovechatimagesnew";
    public static final String APP9 = "market://details?id=sampledevs.com.goodmorningstickers";
    public static final String APP10 = "market://details?id=com.examplestudio.ucamphotoeditor";
    public static final String APP11 = "market://details?id=com.sampledevs.teddygif";
    public static final String APP12 = "market://details?id=com.sampledevs.rosegif";

    public static final String APP_TITLE = "Valentine Photo Frames";
    public static final String APP_NAME = "https://play.google.com/store/apps/details?id=com.examplestudiovalentinedayphotoframe&hl=en";
    public static final String ACCOUNT_NAME = "https://play.google.com/store/apps/developer?id=examplestudio";
    public static final String ACCOUNT_RATE = "market://details?id=com.examplestudiovalentinedayphotoframe";
    public static final String SENDEMAIL = "support@frames.example";
    public static final String OFFLINE_STICKERS = "love";
    public static final int OFFLINE_STICKERSCOUNT = 69;
    public static final String OFFLINE_GIF = "valentine";
    public static final int OFFLINE_GIFCOUNT = 21;
    public static final String OFFLINE_SQUARE = "square";
    public static final int OFFLINE_SQUARECOUNT = 12;
    public static final String OFFLINE_POTRAIT = "potrait";
    public static final int OFFLINE_POTRAITCOUNT = 12;
    public static final String OFFLINE_LANDSCAPE = "landscape";
    public static final int OFFLINE_LANDSCAPECOUNT = 12;
    /**
     * The private constructor keeps the class from being instantiated.
     */
    private AppConstants(){

    }
    public static class Config {
        /**
         * This is a compile-time constant, so code guarded by it can be left out of the build
         * while it is false.
         */
        public static final boolean DEVELOPER_MODE = false;
    }

    /**
     * Builds font paths by putting the txt_assetsFontFolderName string resource in front of each
     * entry name in All_Fonts, so an entry a.ttf becomes that prefix followed by a.ttf. Any
     * exception, such as an unreadable folder, yields an empty list, so callers always get a
     * non-null list.
     */
    public static ArrayList<String> getFontArray(final Context context) {
        try {
            ArrayList<String> foldersFontsList = new ArrayList<>();
            String[] fileList = context.getAssets().list("All_Fonts");
            Log.e("---------", "---foldersFontsList----" + fileList.length);
            if (fileList != null) {
                // Entries are added in the order AssetManager.list returns them, with no filtering
                // by file type.
                for (String aFileList : fileList) {
                    foldersFontsList.add(context.getString(R.string.txt_assetsFontFolderName) + aFileList);
                }
            } else {
                foldersFontsList = new ArrayList<>();
            }
            return foldersFontsList;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }
}
