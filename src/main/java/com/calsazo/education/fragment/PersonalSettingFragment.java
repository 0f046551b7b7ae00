/*
 * Shows the signed-in user's profile header (name, grade, school, gender icon and avatar) above a
 * non-scrolling list of menu entries, and opens a different screen for each entry. initViews binds
 * the views, starts a background count load and calls refresh. refresh reads the stored user from
 * PreferenceStore and either draws it through showUserInfo or fetches it with AccountApi. Three
 * static callbacks hold the fragment through a WeakReference and write results back only if it has
 * not been collected. onActivityResult handles request codes 102 to 109 and chooses, per code,
 * between a full refresh, a list redraw or a count reload.
 */
package com.calsazo.education.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.calsazo.education.AudioWalletActivity;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.EnterCircleActivityNew;
import com.calsazo.education.FindFriendActivity;
import com.calsazo.education.PersonalDetailActivity;
import com.calsazo.education.RankListActivity;
import com.calsazo.education.SettingActivity;
import com.calsazo.education.StoreActivity;
import com.calsazo.education.activity.AnswerEarnScoresActivity;
import com.calsazo.education.activity.InteractionStudyListActivity;
import com.calsazo.education.callback.AccountApi;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.UserInfo;
import com.calsazo.education.util.AppConfig;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.NoScrollListView;
import com.calsazo.education.widget.ShareDialog;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

import mobi.icef1timu511.souti.R;

/**
 * Acts as the click listener for the profile header and the item-click listener for the menu list.
 */
public class PersonalSettingFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Written by updateCount: empty when the count is zero, otherwise the count capped at "99".
     */
    String badgeText;
    /**
     * Filled together with praiseNum by LoadCountCallback from a successful count response; both
     * stay 0 until then and are passed as extras to FindFriendActivity.
     */
    int addNum;

    int praiseNum;

    String pendingText;

    /**
     * Cached profile, set by refresh from PreferenceStore or by UserInfoCallback; onResume fetches
     * only while it is null, and openProfile sends it to PersonalDetailActivity.
     */
    UserInfo userInfo = null;

    ShareDialog dialog = null;

    /**
     * Starts true; initViews clears it, onResume clears it once AppConfig.noticeRead is set, and
     * any activity result sets it again.
     */
    private boolean loaded = true;

    /**
     * Read from PreferenceStore when the fragment object is constructed, and read again when the
     * wallet screen (request 105) returns.
     */
    int unreadCount = PreferenceStore.getTotalGold(getActivity());

    private RelativeLayout headerLayout;

    /**
     * The adapter gets this fragment so it can read the fragment's counts and badge when the list
     * is notified.
     */
    PersonalSettingAdapter gridAdapter = new PersonalSettingAdapter(this);

    private TextView nameView;
    private ImageView genderView;
    private TextView gradeView;
    private TextView schoolView;
    private ImageView avatarView;
    private View rootView;

    @Override
    protected final View createView(LayoutInflater inflater) {
        // Inflated without a parent and kept in rootView so initViews can look up its children.
        rootView = inflater.inflate(R.layout.personal_settting, null);
        return rootView;
    }

    @Override
    protected final void initViews() {
        // If createView has not stored a view yet, nothing is bound or loaded.
        if (rootView != null) {
            avatarView = (ImageView)rootView.findViewById(R.id.ivUserImg);

            headerLayout = (RelativeLayout)rootView.findViewById(R.id.header_rl);
            nameView = (TextView)rootView.findViewById(R.id.tvUserName);
            genderView = (ImageView)rootView.findViewById(R.id.ivUserGendr);
            gradeView = (TextView)rootView.findViewById(R.id.tvUserGrade);
            schoolView = (TextView)rootView.findViewById(R.id.tvUserSchool);

            NoScrollListView view = (NoScrollListView) rootView.findViewById(R.id.gridview);

            // The count load starts before the adapter is attached; its callback posts to handler,
            // which then calls refresh.
            loadCounts();

            view.setAdapter(gridAdapter);
            view.setOnItemClickListener(this);
            view.setFocusable(false);

            headerLayout.setOnClickListener(this);

            // With loaded false, the first showUserInfo redraws the list through refreshUi.
            loaded = false;

            // Stays hidden until showUserInfo chooses a drawable for gender -1, 1 or 2.
            genderView.setVisibility(View.INVISIBLE);

            refresh();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.header_rl:
                // A logged-out user sees a toast and the host activity is closed.
                if (!PreferenceStore.isLoggedIn(getActivity())) {
                    ClickGuard.showToast(getActivity(), "请重新登录");
                    getActivity().finish();
                    return;
                }
                // With a stored profile the detail screen opens at once; otherwise
                // UserInfoCallback stores the fetched user and then opens it.
                if (PreferenceStore.getUserInfo(getActivity()) != null) {
                    openProfile();
                }else{
                    AccountApi api = new AccountApi(getActivity());
                    api.setCallback(new UserInfoCallback(this));
                    api.execute();
                }
                break;
        }
    }

    final void openProfile() {
        // The extra is the userInfo field as last set by refresh or UserInfoCallback.
        rootView.findViewById(R.id.header_rl).setClickable(true);
        Intent intent = new Intent(getActivity(), PersonalDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("userInfo", userInfo);
        intent.putExtras(bundle);

        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request 102 is also used for the settings entry; on return, result 102 only redraws the
        // list and any other result triggers a full refresh.
        startActivityForResult(intent, 102);
    }



    private void showUserInfo(UserInfo user) {
        nameView.setVisibility(View.VISIBLE);

        // Name and grade are written only when a login name exists; otherwise the gender icon is
        // removed from the layout.
        if (user != null && user.getLoginname() != null) {
            String nickname = user.getLoginname();

            nameView.setText(nickname);

            String gradeString = user.getEdu_grade().toString();
            // An empty grade string is shown as the fixed unknown-grade label.
            if (gradeString.length() > 0) {
                gradeView.setText(gradeString);
            } else {
                gradeView.setText("未知年级");
            }
        }else{
            genderView.setVisibility(View.GONE);
        }

        String schoolString = user.getEdu_school().toString();
        if (schoolString.length() > 0) {
            // A trailing space is appended in both branches.
            schoolView.setText(user.getEdu_school().toString() + " ");
        } else {
            schoolView.setText("未知学校 ");
        }

        // gender: -1 unknown, 1 male, 2 female
        if (user.getGender() == -1) {
            genderView.setImageResource(R.drawable.ic_nogender);
            genderView.setVisibility(View.VISIBLE);
        } else {
            if (user.getGender() == 1) {
                genderView.setImageResource(R.drawable.boy);
                genderView.setVisibility(View.VISIBLE);
            } else if (user.getGender() == 2) {
                genderView.setVisibility(View.VISIBLE);
                genderView.setImageResource(R.drawable.girl);
            }
        }

        // A non-empty URL is loaded with the application's grayOptions; otherwise the avatar
        // follows the gender, so gender -1 with no URL shows ic_gray.
        if (!TextUtils.isEmpty(user.getProfile_image_url())) {
            ImageLoader.getInstance().displayImage(user.getProfile_image_url(), avatarView, EDUApplication.grayOptions, null);
        } else {
            if (user.getGender() == 1) {
                avatarView.setImageResource(R.drawable.ic_boy);
            } else if (user.getGender() == 2) {
                avatarView.setImageResource(R.drawable.ic_girl);
            } else {
                avatarView.setImageResource(R.drawable.ic_gray);
            }
        }

        // Both branches notify the adapter on the UI thread; getActivity is checked because this
        // may run after the fragment has been detached.
        if (loaded) {
            if(getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gridAdapter.notifyDataSetChanged();
                }
            });
        } else {
            refreshUi();
        }
    }


    /**
     * Used only for the delayed message sent after the find-friend screen returns; handleMessage
     * ignores the message code.
     */
    private final int refreshMessage = 100;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result sets loaded, so a later showUserInfo goes through the direct notify branch.
        loaded = true;
        switch (requestCode) {
            case 102:
                if (resultCode == 102) {
                    if(getActivity()!=null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshUi();
                        }
                    });
                }else{
                    refresh();
                }
                break;
            case 103:
                refresh();
                break;
            case 104:
                refresh();
                break;
            case 105:
                // Returning from the wallet reloads the stored gold total before refreshing.
                unreadCount = PreferenceStore.getTotalGold(getActivity());
                refresh();
                break;
            case 106:
                // Returning from the store changes nothing.
                break;
            case 107:
                refreshUi();
                break;
            case 108:
                refresh();
                break;
            case 109:
                loadCounts();
                // Returning from find-friend reloads the counts and schedules a refresh 500 ms
                // later; the count callback also posts its own refresh.
                handler.sendEmptyMessageDelayed(refreshMessage, 500);
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }


    @Override
    public void onResume() {
        // markRead sets this flag, so every later resume clears loaded.
        if (AppConfig.noticeRead) {
            loaded = false;
        }

        // A logged-in user is fetched only when nothing is cached; a logged-out user closes the
        // host activity.
        if (PreferenceStore.isLoggedIn(getActivity())) {
            if (userInfo == null) {
                loadUserInfo();
            }
        } else {
            getActivity().finish();
        }
        super.onResume();
        MobclickAgent.onPageStart(PersonalSettingFragment.class.getName());
    }


    private void refreshUi() {
        if(getActivity()!=null)
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                gridAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Every message, whatever its code, leads to a refresh; LoadCountCallback sends 0 and
     * onActivityResult sends refreshMessage.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            refresh();
        }
    };
    public final void refresh() {
        // Does nothing while logged out.
        if (!PreferenceStore.isLoggedIn(getActivity())) {
            return;
        }

        // The field is overwritten with the stored copy on each call; if nothing is stored,
        // loadUserInfo fetches and draws the user without setting this field.
        userInfo = PreferenceStore.getUserInfo(getActivity());
        if (userInfo != null) {
            showUserInfo(userInfo);
        } else {
            loadUserInfo();
        }

    }

    private void loadUserInfo() {
        AccountApi api = new AccountApi(getActivity());
        // LoadUserCallback only draws the result and leaves userInfo unchanged.
        api.setCallback(new LoadUserCallback(this));
        api.execute();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PersonalSettingFragment.class.getName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void onReady() {
    }

    /**
     * Sets the global flag and resets the stored notice count to 0.
     */
    public final void markRead() {
        AppConfig.noticeRead = true;
        PreferenceStore.setGgCount(getActivity(), 0);
    }

    // type 3 carries the unread notice count, shown as a badge capped at "99"
    void updateCount(int type, int count) {
        // Other types only redraw the list; for example, 150 gives "99", 7 gives "7" and 0 gives
        // an empty badge.
        if (type == 3) {
            if (count == 0) {
                badgeText = "";
            } else {
                badgeText = count > 99 ? "99" : String.valueOf(count);
            }
            if (getActivity() != null) {
                // The uncapped count is saved.
                PreferenceStore.setGgCount(getActivity(), count);
            }
        }
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    gridAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    private void loadCounts() {
        // The second argument, 0, is passed unchanged to CountLoader.
        CountLoader loader = new CountLoader(getActivity(), 0);
        loader.setCallback(new LoadCountCallback(this));
        loader.execute();
    }

    static class LoadCountCallback extends TaskCallback<CountInfo> {
        private WeakReference<PersonalSettingFragment> fragmentRef = null;

        public LoadCountCallback(PersonalSettingFragment f) {
            fragmentRef = new WeakReference<PersonalSettingFragment>(f);
        }

        @Override
        protected void onTaskPostExecute(CountInfo countInfo, Boolean isCache) {
            PersonalSettingFragment f = fragmentRef.get();
            if (f != null) {
                // Counts are copied only when code is 1; otherwise the previous values remain, and
                // the refresh message is still posted.
                if (countInfo != null && countInfo.code == 1) {
                    CountInfo.Counts counts = countInfo.response.count;
                    f.addNum = counts.add;
                    f.praiseNum = counts.praise;
                }
                // Posting through handler makes refresh run on the handler's thread rather than
                // inside the callback.
                f.handler.sendEmptyMessage(0);
            }
        }
    }

    static class UserInfoCallback extends TaskCallback<UserInfo> {
        private WeakReference<PersonalSettingFragment> fragmentRef = null;

        public UserInfoCallback(PersonalSettingFragment f) {
            fragmentRef = new WeakReference<PersonalSettingFragment>(f);
        }

        @Override
        protected void onTaskPostExecute(UserInfo userInfo, Boolean isCache) {
            PersonalSettingFragment f = fragmentRef.get();
            // The attached-activity check is needed because openProfile builds its Intent from
            // getActivity.
            if (f != null && f.getActivity() != null) {
                f.userInfo = userInfo;
                f.openProfile();
            }
        }
     }

    static class LoadUserCallback extends TaskCallback<UserInfo> {
        private WeakReference<PersonalSettingFragment> fragmentRef = null;

        public LoadUserCallback(PersonalSettingFragment f) {
            fragmentRef = new WeakReference<PersonalSettingFragment>(f);
        }

        @Override
        protected void onTaskPostExecute(UserInfo userInfo, Boolean isCache) {
            PersonalSettingFragment f = fragmentRef.get();
            // A null result is ignored, so the header keeps what it showed before.
            if (f != null && userInfo != null) {
                f.showUserInfo(userInfo);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 to 7 map to the interaction list (108), circle (107), find friend (109),
        // rank list, wallet (105), answer-to-earn, store (106) and settings (102); other positions
        // are ignored.
        switch (position) {
            case 0:
                Activity activity = getActivity();
                Intent listIntent = new Intent(activity, InteractionStudyListActivity.class);
                startActivityForResult(listIntent, 108);
                // The slide animation is set right after the start call so it applies to this
                // transition.
                activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                break;
            case 1:
                startActivityForResult(new Intent(getActivity(), EnterCircleActivityNew.class), 107);
                break;
            case 2:
                Intent friendIntent = new Intent(getActivity(), FindFriendActivity.class);
                friendIntent.putExtra("addNum",addNum);
                friendIntent.putExtra("praiseNum",praiseNum);
                startActivityForResult(friendIntent, 109);
                break;
            case 3:
                // The rank list is not started for a result, so its return does not refresh this
                // screen.
                RankListActivity.start(getActivity());
                break;
            case 4:
                Intent intent = new Intent(getActivity(), AudioWalletActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 105);
                break;
            case 5:
                // The same event name is logged to both analytics services before the
                // answer-to-earn screen opens without a result.
                MobclickAgent.onEvent(getActivity(), "Pre_Enter_Mine");
                TCAgent.onEvent(getActivity(), "Pre_Enter_Mine");
                startActivity(new Intent(getActivity(), AnswerEarnScoresActivity.class));
                break;
            case 6:
                startActivityForResult(new Intent(getActivity(), StoreActivity.class), 106);
                break;
            case 7:
                // The settings screen shares request code 102 with the profile screen, so
                // onActivityResult treats both returns the same way.
                startActivityForResult(new Intent(getActivity(), SettingActivity.class), 102);
                break;
            default:break;
        }
    }
}
