/*
 * Hosts the personal settings screen. It shows a loading layout, swaps in a
 * PersonalSettingFragment, and closes itself when a SettingCloseEvent arrives on the EventBus. It
 * also handles two kinds of activity result. While a share is flagged, share results are forwarded
 * to ShareManager. A contact picked under request code 90 becomes an SMS invitation carrying the
 * user's invite code.
 */
package com.calsazo.education;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.calsazo.base.BaseFragmentActivity;
import com.calsazo.education.event.SettingCloseEvent;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.PersonalSettingFragment;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ShareManager;
import com.calsazo.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import mobi.icef1timu511.souti.R;

public class PersonalSettingActivity extends BaseFragmentActivity {

    PersonalSettingFragment settingFragment;
    /**
     * Set in onCreate and cleared in onDestroy, so it is non-null only while this activity is
     * alive.
     */
    private static PersonalSettingActivity instance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This registration must stay paired with the unregister in onDestroy. Otherwise the bus
        // keeps holding, and delivering to, a destroyed activity.
        EventBus.getDefault().register(this);
        instance = this;
        setContentView(R.layout.content_frame_loading);
        // The fragment is created in a posted Runnable, so the loading layout is set first and the
        // container is replaced once the message queue reaches it. commitAllowingStateLoss avoids
        // the IllegalStateException that a plain commit throws after state has been saved.
        getWindow().getDecorView().post(new Runnable() {
            @Override
            public void run() {
                settingFragment = new PersonalSettingFragment();
                getSupportFragmentManager().beginTransaction().replace(R.id.container, settingFragment).commitAllowingStateLoss();
            }
        });
    }

    @Override
    public int titleRes() {
        return R.string.setting_dile;
    }

    /**
     * EventBus delivers to this method on the main thread because of its name. If the posted
     * Runnable has not created the fragment yet, markRead is skipped and the activity just
     * finishes.
     */
    public void onEventMainThread(SettingCloseEvent event) {
        if(settingFragment!=null) {
            settingFragment.markRead();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        instance = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // This branch runs for any request code while the share flag is set. The flag is cleared
        // afterwards so later results are not forwarded again.
        if (AppConfig.shareInProgress) {
            ShareManager.getInstance(this).handleActivityResult(requestCode, resultCode, intent,
                    "邀请码：" + PreferenceStore.getUserInfo(this).getInvite_code() + "下载题库助手，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ " + "http://www.appsite.example/html/download.html");
            AppConfig.shareInProgress = false;
        }
        if (requestCode == 90) {
            String inviteCode = "邀请码：" + PreferenceStore.getUserInfo(this).getInvite_code() + "下载题库助手，立刻获得免费辅导。秒杀难题，豁然开朗，32个赞！ " + "http://www.appsite.example/html/download.html";
            String bestOpp = null;
            if (resultCode == RESULT_OK) {
                Uri result = intent.getData();
                Cursor cursorAllContacts = managedQuery(result, null, null, null, null);
                if (cursorAllContacts.moveToFirst()) {
                    // Only a column value of "1", compared ignoring case, counts as having a phone
                    // number. Any other value becomes false.
                    boolean hasNumber = Boolean.parseBoolean(cursorAllContacts.getString(cursorAllContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER)).equalsIgnoreCase("1") ? "true" : "false");
                    if (hasNumber) {
                        // The picked row's _ID is used as the CONTACT_ID filter for the phone
                        // query.
                        String id = cursorAllContacts.getString(cursorAllContacts.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                        // Each row overwrites bestOpp, so the last number returned wins. A contact
                        // with two numbers is texted at the second one.
                        while (phones.moveToNext()) {
                            String cellPhone = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            bestOpp = cellPhone;
                        }
                        phones.close();
                    }
                }
            }
            // bestOpp stays null when the pick was cancelled, the cursor was empty or the contact
            // had no number, and then no SMS screen opens.
            if (bestOpp != null) {
                try {
                    // The smsto: URI with an sms_body extra opens an SMS composer prefilled with
                    // the invite text. A failure to start it is reported with a toast.
                    Intent it = new Intent();
                    it.setData(Uri.parse("smsto:" + bestOpp));
                    it.putExtra("sms_body", inviteCode);
                    startActivity(it);
                } catch (Exception e) {
                    ToastUtil.show(this, "分享失败，请检查权限设置");
                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
