/*
 * Shows one friend's profile header above three tabs (dynamic, learning, browsing) inside a
 * DragTopLayout. createContentView reads the friend id and entry tab from the host, which must be
 * a FriendDetailNewActivity. It builds the header and pager, and adds the tab fragments in a
 * runnable posted to the activity's handler. loadContent requests the friend detail through a
 * lazily created CountLoader, and onSuccess fills the header and stores the model on the activity.
 * The same callback handles the replies to supporting the friend from the popularity icon and to
 * unfriending through the more-button popup and a confirm dialog.
 */
package com.calsazo.education.fragment;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calsazo.net.NetworkUtil;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.CircleFragment;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.adapter.FriendPagerAdapter;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.DragOffsetEvent;
import com.calsazo.education.event.FriendRemovedEvent;
import com.calsazo.education.model.FriendDetailModel;
import com.calsazo.education.model.RemoveFriendRelationModel;
import com.calsazo.education.model.SupportAction;
import com.calsazo.education.util.AvatarUtils;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.widget.ActionPopup;
import com.calsazo.education.widget.ConfirmDialog3;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.TabPageViewLearnCircle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;

import mobi.icef1timu511.souti.R;

public class FriendDetailNewFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener,ResultCallback {

    private ImageView backgroundImage;
    private ImageView photoImage;
    private TextView nameText;
    private ImageView genderImage;
    private TextView schoolGradeText;
    private TextView popularityText;
    private ImageView addPopularityImage;
    private String canSupport;
    private int supportsCount;
    private int friendsCount;

    private ImageButton goBackButton, shareButton, moreButton;
    private TextView titleText;
    private TextView noFriendHint;
    
    private int fromType;
    
    String friendUserId;
    private CountLoader dataLoader;

    private FriendDetailModel friendDetail;

	private RelativeLayout netErrorLayout;
	
    FriendLearnFragment learnFragment;
    CircleFragment circleFragment;
    LearnCircleDynamicFragment dynamicFragment;
    
    FriendPagerAdapter pagerAdapter;
    TabPageViewLearnCircle tabView;

    ArrayList<FrameFragment> fragments;
    
    public RelativeLayout actionBar;
    public LinearLayout dragContentView;

    private String[] tabTitles = { "动态", "学习", "逛逛" };

    DragTopLayout dragLayout;
    
    @Override
    protected final View createContentView(LayoutInflater inflater) {
        View root = inflater.inflate(R.layout.friend_detail_new_fragment, null);
        // The cast throws ClassCastException under any other host activity; this field is used
        // later by the click handlers and onSuccess.
        activity = (FriendDetailNewActivity) getActivity();
        friendUserId = activity.friendId;
        fromType = activity.tabType;

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        
        actionBar = (RelativeLayout) root.findViewById(R.id.action_bar);
        // Starts in the header-backed style, the same one updateActionBarStyle(false) sets.
        actionBar.setBackgroundResource(R.drawable.friend_top_background);
        titleText = (TextView) root.findViewById(R.id.title);
        netErrorLayout = (RelativeLayout) root.findViewById(R.id.net_error_message);
		noFriendHint = (TextView) root.findViewById(R.id.no_friend_hint);
        backgroundImage = (ImageView) root.findViewById(R.id.friend_background);
        photoImage = (ImageView) root.findViewById(R.id.friend_photo);
        nameText = (TextView) root.findViewById(R.id.friend_name);
        genderImage = (ImageView) root.findViewById(R.id.friend_gender);
        schoolGradeText = (TextView) root.findViewById(R.id.school_grade);
        popularityText = (TextView) root.findViewById(R.id.popularity);
        addPopularityImage = (ImageView) root.findViewById(R.id.add_popularity);
        
        goBackButton = (ImageButton) root.findViewById(R.id.go_back);
        shareButton = (ImageButton) root.findViewById(R.id.share);
        moreButton = (ImageButton) root.findViewById(R.id.more);
        
        goBackButton.setOnClickListener(this);
        addPopularityImage.setOnClickListener(this);
        moreButton.setOnClickListener(this);

        shareButton.setVisibility(View.GONE);


        // The more menu only offers unfriending, so it is hidden on the user's own profile.
        if (ClickGuard.isCurrentUser(friendUserId, activity))
        	moreButton.setVisibility(View.GONE);

        dragLayout = (DragTopLayout) root.findViewById(R.id.drag_layout);
        dragLayout.listener(new DragTopLayout.PanelListener() {

			@Override
			public void onPanelStateChanged(DragTopLayout.PanelState panelState) {
			}

			@Override
			public void onSliding(float percent) {
				// Below 0.1 the bar takes the solid style with the page title, otherwise the
				// header-backed style: 0.05 gives the solid one, 0.5 the other.
				if (percent < 0.1) {
					updateActionBarStyle(true);
				} else {
					updateActionBarStyle(false);
					
				}
			}

			@Override
			public void onRefresh() {
				
			}
		});

        fragments = new ArrayList<FrameFragment>();
        // fragments starts empty and is filled later by the posted runnable; the pager adapter
        // holds this same list, so notifyDataSetChanged there makes the tabs appear.
        pagerAdapter = new FriendPagerAdapter(activity.getSupportFragmentManager(), activity, fragments);
        tabView = new TabPageViewLearnCircle(activity, tabTitles, pagerAdapter, new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {
				// Each of the values 0, 1 and 2 scrolls a different tab's list back to its first
				// row. The null checks cover callbacks that come before the posted runnable has
				// created the tabs.
				if (position == 0) {
					if (dynamicFragment != null)
						dynamicFragment.listView.getRefreshableView().setSelection(0);
				} else if (position == 1) {
					if (learnFragment != null) {
						learnFragment.listView.setFocusable(false);
						learnFragment.listView.getRefreshableView().setSelection(0);
					}
				} else if (position == 2) {
					if (circleFragment != null && circleFragment.getView() != null)
						((PullToRefreshListView) circleFragment.getView().findViewById(R.id.pull_refresh_list)).getRefreshableView().setSelection(0);
				}
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageSelected(int position) {
			}
		});
        tabView.selectPage(0);

        dragContentView = (LinearLayout) root.findViewById(R.id.drag_content_view);
        dragContentView.addView(tabView.getContentView());

        // Posted to the activity's handler instead of run inline, so the three tab fields stay
        // null until it runs.
        activity.mHandler.post(new Runnable() {
            
            @Override
            public void run() {
                // 动态、学习、逛逛三个标签页
                dynamicFragment = new LearnCircleDynamicFragment();
                dynamicFragment.setType(7);
                learnFragment = new FriendLearnFragment();
                circleFragment = new CircleFragment();
                circleFragment.setMode(1);
                circleFragment.setFromFriend();
                fragments.add(dynamicFragment);
                fragments.add(learnFragment);
                fragments.add(circleFragment);
                pagerAdapter.notifyDataSetChanged();
            }
        });
        
        // Checked once at creation. When offline, the error view replaces the drag layout, the bar
        // is forced to the solid style and the more button is hidden; loadContent still sends its
        // request.
        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			netErrorLayout.setVisibility(View.VISIBLE);
			dragLayout.setVisibility(View.GONE);
			updateActionBarStyle(true);
			noFriendHint.setText("网络不给力，请稍后重试");
			moreButton.setVisibility(View.GONE);
		} else {
			netErrorLayout.setVisibility(View.GONE);
			dragLayout.setVisibility(View.VISIBLE);
		}

        return root;
    }

    FriendDetailNewActivity activity;

    /**
     * Replaced by the friend's login name when details arrive; updateActionBarStyle(true) shows it
     * in the bar.
     */
    private String pageTitle = "好友主页";

	private void updateActionBarStyle(boolean normal) {
		if (normal) {
			actionBar.setBackgroundResource(R.color.main_yellow);
			titleText.setText(pageTitle);
			titleText.setVisibility(View.VISIBLE);
			goBackButton.setBackgroundResource(R.drawable.selector_back);
			moreButton.setBackgroundResource(R.drawable.selector_actionbar_more);
		} else {
			actionBar.setBackgroundResource(R.drawable.friend_top_background);
			titleText.setVisibility(View.GONE);
			goBackButton.setBackgroundResource(R.drawable.friend_teacher_selector_back);
			moreButton.setBackgroundResource(R.drawable.friend_teacher_selector_more);
		}
	}

	@Override
	protected final void loadContent() {
		// 获取好友详情
		String userId = friendUserId;
		// One loader serves the detail, support and removal requests, and all their replies arrive
		// in onSuccess.
		if (dataLoader == null) {
            dataLoader = new CountLoader(getActivity(), 0);
            dataLoader.setCallback(this);
        }
        dataLoader.loadFriendDetail(userId);
	}

	@Override
	public final void onEmptyCallback() {
		
	}
	
	public void onEventMainThread(DragOffsetEvent event){
		// Applies the posted touch mode to both the tabs and the drag layout so they switch
		// together.
		tabView.setTouchMode(event.touchMode);
		dragLayout.setTouchMode(event.touchMode);
    }
	
	@Override
	public void onDestroy() {
		super.onDestroy();
    	
    	// Pairs with the registration in createContentView so no DragOffsetEvent reaches this
    	// instance after it is destroyed.
    	EventBus.getDefault().unregister(this);
	}
	
	@Override
	public final void onSuccess(Object data) {
		if (data instanceof FriendDetailModel) {
			FriendDetailModel userDetail = (FriendDetailModel)data;
			
			this.friendDetail = userDetail;
			
			if (userDetail != null) {
				// The header is filled only when user_count, user_info and support are all
				// present; the popularity line further down needs only user_count.
				if (userDetail != null && userDetail.result != null && userDetail.result.user_count != null
				            && userDetail.result.user_info != null && userDetail.result.support != null) {
					
					// 主页title即为用户名
					pageTitle = userDetail.result.user_info.loginname;
					nameText.setText(pageTitle);
				    String schoolName = userDetail.result.user_info.edu_school;
		            String gradeName = userDetail.result.user_info.edu_grade;
		            canSupport = userDetail.result.support.can_support;
		            // Kept as ints so a later support reply can show supportsCount + 1;
		            // Integer.parseInt throws NumberFormatException on a non-numeric count.
		            supportsCount = Integer.parseInt(userDetail.result.user_count.supports_count);
		            friendsCount = Integer.parseInt(userDetail.result.user_count.friends_count);
		            if (StringUtils2.isEmpty(schoolName)) {
		            	schoolName = "未知学校";
		            }
		            if (StringUtils2.isEmpty(gradeName)) {
		            	gradeName = "未知年级";
		            }
		            schoolGradeText.setText(schoolName + " " + gradeName);
		            String gender = userDetail.result.user_info.gender;
		            // "1" and "2" pick gendered icons; anything else hides the gender icon and
		            // uses a gray placeholder. displayImage below then loads the avatar with
		            // options chosen by the same gender value.
		            if ("1".equals(gender)) {
		                genderImage.setBackgroundResource(R.drawable.boy_transparent);
		                photoImage.setBackgroundResource(R.drawable.ic_boy);
		            } else if ("2".equals(gender)) {
		                genderImage.setBackgroundResource(R.drawable.girl_transparent);
		                photoImage.setBackgroundResource(R.drawable.ic_girl);
	                } else {
	                	genderImage.setVisibility(View.GONE);
	                	photoImage.setBackgroundResource(R.drawable.ic_gray);
		            }

		            // "true" shows an add-popularity icon that depends on whether this is the
		            // user's own profile, and "false" shows the finished icon; any other value
		            // leaves the icon as it is.
		            if ("true".equals(canSupport)) {
		            	if (ClickGuard.isCurrentUser(friendUserId, getActivity()))
			            	addPopularityImage.setBackgroundResource(R.drawable.add_popularity_for_me);
		            	else
		            		addPopularityImage.setBackgroundResource(R.drawable.add_popularity_for_him);
			            	
		            }else if ("false".equals(canSupport)) {
		                addPopularityImage.setBackgroundResource(R.drawable.add_popularity_finished);
		            }

		            ImageLoader.getInstance().displayImage(userDetail.result.user_info.profile_image_url, photoImage, AvatarUtils.getAvatarOptions(gender), null);
				}

				if (userDetail != null && userDetail.result != null && userDetail.result.user_count != null) {
					// The first argument is the raw friends_count string and the second the parsed
					// supportsCount.
					popularityText.setText(activity.getString(R.string.school_grade, userDetail.result.user_count.friends_count,
							supportsCount));
	            }

			}
			
			// Stored on the activity even when the reply is null, replacing any model stored
			// earlier.
			activity.friendDetail = friendDetail;
			
		} else if (data instanceof SupportAction) {
			// After a successful support the icon turns to finished and stops taking clicks. The
			// count shown rises by one while supportsCount itself stays unchanged, so 12 supports
			// display as 13.
			MobclickAgent.onEvent(getActivity(), "Fri_Support");
			addPopularityImage.setBackgroundResource(R.drawable.add_popularity_finished);
			addPopularityImage.setClickable(false);
			popularityText.setText(activity.getString(R.string.school_grade, friendsCount, supportsCount + 1));
		} else if (data instanceof RemoveFriendRelationModel) {
			// The toast appears only while the activity is not already finishing. The activity is
			// then finished and FriendRemovedEvent is posted so subscribers can react to the
			// removal.
			if (!activity.isFinishing()) {
				Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
			}
			activity.finish();
			
			// 通知好友已删除
			FriendRemovedEvent removedEvent = new FriendRemovedEvent();
			EventBus.getDefault().post(removedEvent);
		}
	}

	@Override
	public final void onFailure(Object data) {
		
	}

	@Override
	public void onClick(View v) {
		if (goBackButton == v) {
			activity.finish();
		} else if (addPopularityImage == v) {
			// Support is only requested while canSupport is "true".
			if ("true".equals(canSupport)) {
	            String userId = friendUserId;
	            if (dataLoader == null) {
	                dataLoader = new CountLoader(getActivity(), 0);
	                dataLoader.setCallback(this);
	            }
	            dataLoader.supportFriend(userId);
            }
		} else if (moreButton == v) {
			// moreMenu stays non-null while the popup is open, so repeated taps do not open a
			// second one, and the dismiss listener clears it. The popup has one title and an empty
			// icon list, and this fragment is passed as its listener.
			if (moreMenu == null) {
				ArrayList<String> titles = new ArrayList<String>();
				titles.add("解除好友");
				ArrayList<Integer> icons = new ArrayList<Integer>();


				moreMenu = ActionPopup.show(activity, this, titles, icons, 0, moreButton, R.drawable.bg_pull, true);

				moreMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
					@Override
					public void onDismiss() {
						moreMenu = null;
					}
				});
			}
		}
	}
	
	ActionPopup moreMenu = null;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {			
		// Any item position opens this dialog because the menu has one entry; only the right
		// button ("确定") removes the friend, and the left one has an empty handler.
		new ConfirmDialog3(activity, "取消", "确定", "", new ConfirmDialog3.ConfirmDialogCallback() {
			@Override
			public void onLeftButtonClick() {
			}

			@Override
			public void onRightButtonClick() {
				requestRemoveFriend(friendUserId);
			}
		}).show();
	}
	
	/**
	 * <p>请求删除好友关系
	 */
	public final void requestRemoveFriend(String userId) {
			// Built with the stored activity field instead of getActivity(), unlike the other lazy
			// loader creations.
			if (dataLoader == null) {
				dataLoader = new CountLoader(activity, 0);
				dataLoader.setCallback(this);
			}
			dataLoader.removeFriend(userId);
	}
	
    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so Umeng tracks this page under the class name.
        MobclickAgent.onPageStart(FriendDetailNewFragment.class.getName());
    }
    
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(FriendDetailNewFragment.class.getName());
    }
}
