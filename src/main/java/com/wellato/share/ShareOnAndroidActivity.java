/*
 * Builds a share chooser as soon as it is created: onCreate passes ShareOnAndroid's static texts
 * to shareIntent. That method collects one targeted intent per app able to take a plain-text
 * multi-send. It then adds a social-app intent, a client found from a fixed package list and an
 * SMS view intent. The first collected intent becomes the chooser's main target and the rest
 * become its initial intents, after which the activity finishes itself.
 */
package com.wellato.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * <p> Shows a chooser for sharing text through email apps, Facebook, Twitter clients and SMS.</p>
 *
 */

public class ShareOnAndroidActivity extends Activity {
    private static final String TAG = "ShareActivity";
    private void shareIntent(String emailSubject, String emailMessage, String shareMessage, String mmsMessage) {

        List<Intent> targetedShareIntents = new ArrayList<Intent>();
        Intent filterIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        filterIntent.setType("text/plain");
        // Each activity that can receive a plain-text ACTION_SEND_MULTIPLE gets its own intent
        // pinned to its package. Only the mail packages matched below also get the email body as
        // EXTRA_TEXT; the others carry just the subject.
        List<ResolveInfo> resInfo = this.getPackageManager().queryIntentActivities(filterIntent,0);
        if(!resInfo.isEmpty()){
            for (ResolveInfo resolveInfo : resInfo) {
                String packageName = resolveInfo.activityInfo.packageName;
                Log.d(TAG, "packageName(" + packageName + ")");

                Intent targetedShareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                targetedShareIntent.setType("text/plain");
                targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);

                if( TextUtils.equals(packageName, "com.google.android.gm")){
                    Log.d(TAG, "gmail: "+resolveInfo.activityInfo.name);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, emailMessage);

                }else if(packageName.toLowerCase().contains("android.email")){
                    Log.d(TAG, "email: "+resolveInfo.activityInfo.name);
                    targetedShareIntent.putExtra(Intent.EXTRA_TEXT, emailMessage);
                }
                targetedShareIntent.setPackage(packageName);
                targetedShareIntents.add(targetedShareIntent);
            }
        }

        // The returned intent is either pinned to the installed app or, failing that, a browser
        // view of the sharer page.
        Intent facebookShareIntent = getFacebookShareIntent(shareMessage);
        if(facebookShareIntent!=null){
            targetedShareIntents.add(facebookShareIntent);
        }
        Intent twitterIntent = findTwitterClient();
        if(twitterIntent!=null){
            twitterIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
            targetedShareIntents.add(twitterIntent);
        }
        Intent messagingIntent = smsIntent(mmsMessage);
        if(messagingIntent!=null){
            targetedShareIntents.add(messagingIntent);
        }

        String shareTitle = "Share via";

        try{
            Configuration config = getApplicationContext().getResources().getConfiguration();
            final Locale locale = config.locale;

            // Any locale whose string contains "fr", such as fr_CA, switches the title; an
            // exception while reading the configuration keeps the English title.
            if(locale!=null&&locale.toString().contains("fr")){
                shareTitle = "Partager par";
            }
        }catch (Exception e){
            shareTitle = "Share via";
        }

        // The first element becomes the chooser's base intent and is removed, so it is not listed
        // again among EXTRA_INITIAL_INTENTS.
        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), shareTitle);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[]{}));
        startActivity(chooserIntent);

        // Finishing right after starting the chooser leaves no empty activity behind when the user
        // returns.
        this.finish();
    }
    private Intent getFacebookShareIntent(String urlToShare) {

        boolean found = false;
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, urlToShare);
        // Look for Facebook app
        PackageManager pm = getPackageManager();
        List<ResolveInfo> activityList = pm.queryIntentActivities(share, 0);
        for (int i = 0; i < activityList.size(); i++) {
            ResolveInfo app = activityList.get(i);
            // This is a prefix match, so any package starting with this name counts; the first
            // match wins and stops the search.
            if (app.activityInfo.packageName.toLowerCase().startsWith("com.facebook.katana")) {

                share.setPackage(app.activityInfo.packageName);
                found = true;
                break;
            }
        }
        if(!found){
            // The share text is passed as the sharer page's u parameter.
            String sharerUrl = "https://www.facebook.com/sharer/sharer.php?u=" + urlToShare;
            share = new Intent(Intent.ACTION_VIEW, Uri.parse(sharerUrl));
        }
        return  share;
    }
    public Intent findTwitterClient() {
        final String[] twitterApps = {
                // package // name
                "com.twitter.android", // official
                "com.twidroid", // twidroyd
                "com.handmark.tweetcaster", // Tweecaster
                "com.thedeck.android" };// TweetDeck

        Intent tweetIntent = new Intent();
        tweetIntent.setType("text/plain");
        final PackageManager packageManager = getPackageManager();
        // MATCH_DEFAULT_ONLY limits the results to activities that accept the default category.
        List<ResolveInfo> list = packageManager.queryIntentActivities(
                tweetIntent, PackageManager.MATCH_DEFAULT_ONLY);

        // Array order sets priority: the earliest listed package that is installed wins.
        for (int i = 0; i < twitterApps.length; i++) {
            for (ResolveInfo resolveInfo : list) {
                String p = resolveInfo.activityInfo.packageName;
                // This is a prefix test, so packages whose names begin with a listed entry also
                // match.
                if (p != null && p.startsWith(twitterApps[i])) {
                    tweetIntent.setPackage(p);
                    return tweetIntent;
                }
            }
        }
        // Null means none of the listed packages is installed, and the caller then skips this
        // target.
        return null;
    }
    public Intent smsIntent(String shareMessage) {
        Intent sendMessageIntent = new Intent(Intent.ACTION_VIEW);
        // The MIME type targets the platform's SMS/MMS handling, and the body is passed in the
        // sms_body extra.
        sendMessageIntent.setType("vnd.android-dir/mms-sms");
        sendMessageIntent.putExtra("sms_body", shareMessage);
        return sendMessageIntent;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the static texts set by the ShareOnAndroid constructor; if none was built, all
        // four are null.
        shareIntent(ShareOnAndroid.emailSubject, ShareOnAndroid.emailMessage, ShareOnAndroid.shareMessage, ShareOnAndroid.mmsMessage);
    }
}
