/*
 * Lists people in one of four modes chosen by setMode before loading: who added the user (0), who
 * supported the user (1), nearby students (2) and a ranking (3). Loading starts only once the
 * fragment is both built and visible. createContentView sets needsLoad, and setUserVisibleHint
 * then calls loadContent, which sends a count request and a first-page list request through one
 * lazily created CountLoader. Each reply comes back to onSuccess or onFailure, which branch on the
 * reply's class, fill or extend the FriendListAdapter and switch the header views.
 * Pull-to-refresh, the unfollowed checkbox and RefreshEvent posts restart from the first page.
 */
package com.calsazo.education.fragment;

import android.text.Html;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.EDUApplication;
import com.calsazo.education.FindFriendActivity;
import com.calsazo.education.activity.FriendDetailNewActivity;
import com.calsazo.education.adapter.FriendListAdapter;
import com.calsazo.education.callback.CountLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.RefreshEvent;
import com.calsazo.education.model.JudegRelationModel;
import com.calsazo.education.model.NearbyFriendAmountModel;
import com.calsazo.education.model.RankList;
import com.calsazo.education.model.SupportDetailV2;
import com.calsazo.education.model.SupportMeAmountModel;
import com.calsazo.education.model.WhoAddAmountModel;
import com.calsazo.education.model.WhoAddModel;
import com.calsazo.education.util.FriendRequestHandler;
import com.calsazo.education.util.FriendStatus;
import com.calsazo.education.util.StringUtils2;
import com.calsazo.education.widget.CircleActionListener;
import com.calsazo.education.widget.FrameFragment;
import com.calsazo.education.widget.SupportDialog;

import de.greenrobot.event.EventBus;

import mobi.icef1timu511.souti.R;

public class FindFriendFragment extends FrameFragment implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, ResultCallback, CircleActionListener {

    /**
     * Static, so it is shared by every instance; onSuccess writes the ranking adapter's row count
     * here each time a ranking page arrives and hands the same value to
     * LearnCircleDynamicFragment.setTypeIndex.
     */
    public static int itemCount = 0;

    /**
     * Created in loadContent for modes 0 and 1, and in onSuccess for the first non-empty page of
     * modes 2 and 3; later pages append to it.
     */
    FriendListAdapter adapter;

	private View rootView;

    /** 页码 */
    int pageNumber;
    
    /**
     * Selects the list to show, matching the switch cases below; it must be set through setMode
     * before loadContent runs, since it defaults to 0.
     */
    int mode;

    private PullToRefreshListView listView;

	/**
	 * Created by whichever load method runs first and reused afterwards, so the second constructor
	 * argument (0, or 3 when the ranking loads first) is fixed by that first call.
	 */
	private CountLoader dataLoader;

	private CheckBox onlyUnfollowedBox;
	private RelativeLayout topLayout;
	private RelativeLayout findFriendTop;
	private RelativeLayout nearbyStudentTop;
	private TextView topText;
	private TextView nearbyStudentCount;

	private View horizontalLine;
	private FriendRequestHandler addFriendDialog;
	
	private SupportDialog supportDialog;
	private SupportDetailV2 supportDetail;

	private FriendStatus<PullToRefreshListView> stateHelper;

	private RelativeLayout studentTop;

	private String amountMessage;
	
	/**
	 * True from createContentView until loadContent runs while visible, so a tab that becomes
	 * visible later still loads once.
	 */
	private boolean needsLoad;
	
	/**
	 * Mirrors the hint last passed to setUserVisibleHint; loadContent does nothing while it is
	 * false.
	 */
	private boolean isUserVisible;
	// 获取经纬度
	String longitude = "";
	String latitude = "";
	/**
	 * Paging position for the nearby list: onSuccess treats "0" as a first page that replaces the
	 * adapter and any other value as a page to append. In this code it is only ever set back to
	 * "0", together with radius.
	 */
	String offset = "0";
	String radius = "10000";
	/** 1=仅搜索未关注的好友，0=全部 */
	int unfollowedFilter = 0;

	@Override
	protected final View createContentView(LayoutInflater inflater) {
		rootView = inflater.inflate(R.layout.find_friend_fragment, null);

		listView = (PullToRefreshListView) rootView.findViewById(R.id.find_friend_fragment);
		onlyUnfollowedBox = (CheckBox) rootView.findViewById(R.id.checkbox_only_show_unfollowed);
		nearbyStudentTop = (RelativeLayout) rootView.findViewById(R.id.nearby_student_top);
		findFriendTop = (RelativeLayout) rootView.findViewById(R.id.find_friend_top);
		topLayout = (RelativeLayout) rootView.findViewById(R.id.top_layout);
		topText = (TextView) rootView.findViewById(R.id.top_text);
		nearbyStudentCount = (TextView) rootView.findViewById(R.id.nearby_student_count);
		horizontalLine = rootView.findViewById(R.id.horizontal_line);
		// Starts in state 4 before any data; onSuccess later shows state 2 on an empty first page
		// and onFailure shows state 1.
		stateHelper = new FriendStatus<PullToRefreshListView>(listView, getActivity());
		stateHelper.showState(4, 0);

		listView.setOnItemClickListener(this);
		
		studentTop = (RelativeLayout) rootView.findViewById(R.id.student_top);
		studentTop.setOnClickListener(this);

		// BOTH lets the user pull from either end, but the listener below always reloads page 1,
		// so pulling up also restarts from the first page instead of fetching the next one.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// Date and time abbreviated for the device locale, shown as the last-updated
				// label.
				String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
						DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

				// Reset before the request so the reply is handled as a first page and replaces
				// the list instead of appending to it.
				pageNumber = 1;
				
                // Every mode reloads here, so the reply stops the refresh spinner.
                switch (mode) {
                case 0: // 谁添加了我
                    loadWhoAddList(""+pageNumber);
                    break;
                case 1: // 谁支持了我
                    loadSupportMeList(""+pageNumber);
                    break;
                case 2: // 附近的同学
                    loadNearbyFriends(longitude, latitude, offset, radius, "" + unfollowedFilter);
                    break;
                case 3: // 排行榜
                    loadRankList(""+pageNumber);
                    break;
                }
                
                // The add-friend handler exists only after a row has been tapped (see
                // onItemClick), hence the null check before reset.
                if (addFriendDialog != null) {
                    addFriendDialog.reset();
                }
			}
		});
		
		onlyUnfollowedBox.setOnCheckedChangeListener(this);
		
		needsLoad = true;
		
		// Guarded because EventBus rejects registering a subscriber that is already registered.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		return rootView;
	}
	
	 // Called when a RefreshEvent is posted
    public void onEventMainThread(RefreshEvent event){
    	// Only modes 0 and 1 reload on RefreshEvent; the event is delivered on the main thread, so
    	// the views can be touched directly.
    	pageNumber = 1;
    	
        switch (mode) {
            case 0: // 谁添加了我
                loadWhoAddList(""+pageNumber);
                break;
            case 1: // 谁支持了我
                loadSupportMeList(""+pageNumber);
                break;
            default:
                break;
        }

        if (addFriendDialog != null) {
            addFriendDialog.reset();
        }
    }

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			// Example: checking the box sets the filter to 1 and sends "1", and unchecking sends
			// "0". offset and radius go back to their starting values so the reply is handled as a
			// new first page.
			if (isChecked) {
				unfollowedFilter = 1;
			} else {
				unfollowedFilter = 0;
			}
			offset = "0";
			radius = "10000";
			loadNearbyFriends(longitude, latitude, offset, radius, unfollowedFilter + "");
	}

	/**
	 * Only stores the value; a change after loading neither reloads nor rebuilds the adapter.
	 */
	public final void setMode(int mode) {
		this.mode = mode;
	}
	
    /** <p>Description: 加载附近的同学列表.</p> */
	final void loadNearbyFriends(String longitude, String latitude, String offset, String radius, String filter) {
		if (dataLoader == null) {
			dataLoader = new CountLoader(getActivity(), 0);
			dataLoader.setCallback(this);
		}
		// Sends the coordinates, paging values and filter as strings, with the same fixed "10" the
		// paged lists use.
		dataLoader.loadNearbyFriends(longitude, latitude, offset, radius, "10", filter);
	}
	
    /** <p>Description: 加载排行榜.</p> */
    final void loadRankList(String grade) {
        if (dataLoader == null) {
            dataLoader = new CountLoader(getActivity(), 3);
            dataLoader.setCallback(this);
        }
        // Both callers pass the current page number string as this argument.
        dataLoader.loadRankList(grade);
    }
	
    /** <p>Description: 加载谁添加了你.</p> */
    final void loadWhoAddList(String pageNumber) {
        if (dataLoader == null) {
            dataLoader = new CountLoader(getActivity(), 0);
            dataLoader.setCallback(this);
        }
        // Asks for pages of 10 by number. onSuccess advances pageNumber only after a non-empty
        // page, so an empty reply leaves the next request on the same page.
        dataLoader.loadWhoAddList(pageNumber, "10");
    }
    
	 /** <p>Description: 加载谁支持了你.</p> */
    final void loadSupportMeList(String pageNumber) {
        if (dataLoader == null) {
            dataLoader = new CountLoader(getActivity(), 0);
            dataLoader.setCallback(this);
        }
        dataLoader.loadSupportMeList(pageNumber, "10");
    }
    
    @Override
	protected final void loadContent() {
    	// Skipped while hidden; needsLoad then stays true and setUserVisibleHint retries when the
    	// tab is shown.
    	if (isUserVisible) {
    		needsLoad = false;
    		
			pageNumber = 1;
			switch (mode) {
			case 0:
				// 谁添加了你
				studentTop.setVisibility(View.GONE);
				topLayout.setVisibility(View.VISIBLE);
	            if (dataLoader == null) {
	                dataLoader = new CountLoader(getActivity(), 0);
	                dataLoader.setCallback(this);
	            }
	            // 获取谁添加了你数
	            dataLoader.loadWhoAddAmount();
				loadWhoAddList(""+pageNumber);
				// In modes 0 and 1 onSuccess only fills an existing adapter and never creates one,
				// so it is created here.
				adapter = new FriendListAdapter(getActivity(), mode);
				break;
			case 1:
				// 谁支持了你
				studentTop.setVisibility(View.GONE);
				topLayout.setVisibility(View.VISIBLE);
	            if (dataLoader == null) {
	                dataLoader = new CountLoader(getActivity(), 0);
	                dataLoader.setCallback(this);
	            }
	            dataLoader.loadSupportMeAmount();
				loadSupportMeList(""+pageNumber);
				adapter = new FriendListAdapter(getActivity(), mode);
				break;
			case 2:
				// 附近的同学
				studentTop.setVisibility(View.GONE);
				topLayout.setVisibility(View.VISIBLE);
				// Without a known location, the previous coordinates are kept, which are empty
				// strings at first.
				if (EDUApplication.getInstance().getLocation() != null) {
					longitude = "" + EDUApplication.getInstance().getLocation().getLongitude();
					latitude = "" + EDUApplication.getInstance().getLocation().getLatitude();
				}
				loadNearbyFriends(longitude, latitude, offset, radius, "" + unfollowedFilter);
				if (dataLoader == null) {
					dataLoader = new CountLoader(getActivity(), 0);
					dataLoader.setCallback(this);
				}
				// The count reply fills nearbyStudentCount in onSuccess, while the list reply
				// builds the adapter.
				dataLoader.loadNearbyFriendAmount(longitude, latitude, offset, radius, "" + unfollowedFilter);
				break;
			case 3:
	        	// 排行榜
	            studentTop.setVisibility(View.GONE);
				// The ranking shows neither the count header nor the student header here.
				topLayout.setVisibility(View.GONE);
	            pageNumber = 1;
	            loadRankList(""+pageNumber);
	            break;
			}
    	}
    }
    
    @Override
    public void onDestroy() {
    	super.onDestroy();
    	
    	// Paired with the registration in createContentView so no further RefreshEvent reaches
    	// this instance.
    	EventBus.getDefault().unregister(this);
    	
    	// Views are dropped here. Any loader callback arriving after destroy finds listView
    	// null and returns without touching the views.
    	rootView = null;
    	
    	listView = null;
    	nearbyStudentTop = null;
    	addFriendDialog = null;
    	stateHelper = null;
    	studentTop = null;
    }

	@Override
	public final void onEmptyCallback() {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Empty strings mean no usable row; the checks after the switch then skip any navigation.
		String isFriend = "";
		String userId = "";
		
		switch (mode) {
        // 谁添加了你
        case 0:
        case 1:    
        case 2:
        	// Position 0 is excluded and rows are read at position - 1, so the first list position
        	// is treated as a header. Modes 1 and 2 also read getWhoAddItems because onSuccess
        	// fills that same item list for them.
        	if (position > 0 && adapter != null && adapter.getWhoAddItems() != null && adapter.getWhoAddItems().size() != 0
        			&& adapter.getWhoAddItems().get(position - 1).user_info != null) {
        		isFriend = adapter.getWhoAddItems().get(position - 1).user_info.is_friend;
        		userId = adapter.getWhoAddItems().get(position - 1).user_info.user_id;
        	} else {
        		isFriend = "";
        		userId = "";
        	}
        	break;
        case 3:
        	// Same offset by one for ranking rows, also bounded by the item count: a tap at
        	// position 3 opens the third ranking item, index 2.
        	if (position > 0 && position <= adapter.getRankItems().size() && adapter != null && adapter.getRankItems() != null && adapter.getRankItems().size() != 0) {
        		isFriend = adapter.getRankItems().get(position - 1).is_friend;
        		userId = adapter.getRankItems().get(position - 1).user_id;
        	} else {
        		isFriend = "";
        		userId = "";
        	}
        	break;
        default:
        	isFriend = "";
        	userId = "";
        	break;
		}
		// Friends ("true") open the detail screen, while "false" or an empty flag starts an
		// add-friend request through loadQuestion; any other value does nothing. The handler is
		// created on first use and reused for later taps.
		if (!StringUtils2.isEmpty(userId)) {
			if (!StringUtils2.isEmpty(isFriend)) {
				if ("true".equals(isFriend)) {
					FriendDetailNewActivity.start(getActivity(),userId,0);
				} else if ("false".equals(isFriend)) {
					if (addFriendDialog == null) {
						addFriendDialog = new FriendRequestHandler(getActivity(), 1);
					}
					addFriendDialog.loadQuestion(userId);
				}
			} else {
				if (addFriendDialog == null) {
					addFriendDialog = new FriendRequestHandler(getActivity(), 1);
				}
				addFriendDialog.loadQuestion(userId);
			}
		}
	}
	
	 /**
	  * Hiding collapses the whole findFriendTop block; showing it picks one inner header by mode:
	  * topLayout for 0 and 1, nearbyStudentTop for 2, studentTop for 3.
	  */
	 private void updateTopVisibility(boolean shouldBeHide) {
		 
		 if (shouldBeHide) {		        	
			 findFriendTop.setVisibility(View.GONE);
		 } else {
			 findFriendTop.setVisibility(View.VISIBLE);
			 
			 switch (mode) {
			 // 谁添加了你
			 case 0:
			 case 1:
				 topLayout.setVisibility(View.VISIBLE);
				 studentTop.setVisibility(View.GONE);
				 nearbyStudentTop.setVisibility(View.GONE);
				 break;
			 case 2:
				 topLayout.setVisibility(View.GONE);
				 studentTop.setVisibility(View.GONE);
				 nearbyStudentTop.setVisibility(View.VISIBLE);
				 break;
			 case 3:
				 topLayout.setVisibility(View.GONE);
				 studentTop.setVisibility(View.VISIBLE);
				 nearbyStudentTop.setVisibility(View.GONE);
				 break;
			 }
		 }
	 }
	
	@Override
	public final void onSuccess(Object data) {
		if (listView == null) return;
		// Stops the pull-to-refresh indicator for every reply type, count replies included.
		listView.onRefreshComplete();

		if (data instanceof WhoAddModel) {
			WhoAddModel whoAddDetail = (WhoAddModel) data;
			if (whoAddDetail == null || whoAddDetail.result == null) return;
			switch (mode) {
			// 谁添加了你
			case 0:
			case 1:
				// First page: an empty result clears the adapter and shows the empty state;
				// otherwise the items replace the list and pageNumber moves to 2. Later pages
				// append and advance it by one, so a non-empty page 2 sets it to 3.
				if (1 == pageNumber) { // 第一页
						if (whoAddDetail.result.size() == 0) {
							if (adapter != null) {
								updateTopVisibility(true);
								adapter.clear();
								adapter.notifyDataSetChanged();
								stateHelper.showState(2, mode);
							}
						} else {
							if (adapter != null) {
								adapter.setWhoAddItems(whoAddDetail.result);
								listView.setAdapter(adapter);
								adapter.notifyDataSetChanged();
								
								if (whoAddDetail.result.size() != 0) pageNumber ++;
							}
						}
				} else { // 其后页
					adapter.addWhoAddItems(whoAddDetail.result);
	    			adapter.notifyDataSetChanged();
	    			
	    			if (whoAddDetail.result.size() != 0) pageNumber ++;
				}
				break;
			case 2:
				// Mode 2 pages by offset, not pageNumber. With offset "0", an empty reply shows
				// the empty state and leaves the adapter as it was, and a non-empty one gets a
				// fresh adapter.
				if ("0".equals(offset)) {
					if (whoAddDetail.result.size() == 0) {
						stateHelper.showState(2, mode);
					} else {
						adapter = new FriendListAdapter(getActivity(), mode);
						adapter.setWhoAddItems(whoAddDetail.result);
						listView.setAdapter(adapter);
					}
				} else {
					adapter.addWhoAddItems(whoAddDetail.result);
	    			adapter.notifyDataSetChanged();
				}
				break;
			}
		} else if(data instanceof RankList) {
			RankList rankList = (RankList) data;
				// The ranking uses the pageNumber scheme of modes 0 and 1, but builds a new
				// adapter for each non-empty first page.
				if (1 == pageNumber) {
					if (rankList.result.size() == 0) {
						stateHelper.showState(2, mode);
					} else {
						adapter = new FriendListAdapter(getActivity(), mode);
						adapter.setRankItems(rankList.result);
						listView.setAdapter(adapter);
						if (rankList.result.size() != 0) pageNumber++;
					}
				} else {
					adapter.addRankItems(rankList.result);
					adapter.notifyDataSetChanged();
					if (rankList.result.size() != 0) pageNumber ++;
				}
				
    		// 将排行榜人数传递出去
    		LearnCircleDynamicFragment.setTypeIndex(itemCount = adapter != null ? adapter.getCount() : 0);
		}else if(data instanceof WhoAddAmountModel) {
			WhoAddAmountModel whoAddDetail = (WhoAddAmountModel) data;
			// A count of "0" hides the whole header; any other count is formatted into an HTML
			// string resource and shown in topText.
			if ("0".equals(whoAddDetail.result.count)) {
				updateTopVisibility(true);
			} else {
				updateTopVisibility(false);
				amountMessage = getString(R.string.who_add_amount, String.valueOf(whoAddDetail.result.count));
				topText.setText(Html.fromHtml(amountMessage));
			}
		}else if(data instanceof JudegRelationModel) {
			// 无需处理
		} else if (data instanceof SupportDetailV2) {
			// Opens a dialog that reports back through this fragment's CircleActionListener
			// methods (onSupport, onCheck, onFriendRequest), all of which are empty here.
			supportDetail = (SupportDetailV2) data;
			
			supportDialog =new SupportDialog(getActivity(), supportDetail);
			supportDialog.setCanceledOnTouchOutside(true);
			supportDialog.setListener(this);
			supportDialog.show();
			
		} else if(data instanceof SupportMeAmountModel) {
			SupportMeAmountModel whoAddDetail = (SupportMeAmountModel) data;
			if ("0".equals(whoAddDetail.result.count)) {
				updateTopVisibility(true);
			} else {
				updateTopVisibility(false);
				amountMessage = getString(R.string.support_me_amount, String.valueOf(whoAddDetail.result.count));
				topText.setText(Html.fromHtml(amountMessage));
			}
		}else if(data instanceof NearbyFriendAmountModel) {
			NearbyFriendAmountModel whoAddDetail = (NearbyFriendAmountModel) data;
			
			// Same rule as the other counts, but the text goes to nearbyStudentCount, the header
			// that updateTopVisibility shows for mode 2.
			if ("0".equals(whoAddDetail.result.count)) {
				updateTopVisibility(true);
			} else {
				updateTopVisibility(false);
				amountMessage = getString(R.string.nearby_friend_amount, String.valueOf(whoAddDetail.result.count));
				nearbyStudentCount.setText(Html.fromHtml(amountMessage));
			}
		}
	}

	@Override
	public final void onFailure(Object data) {
		if (listView == null) return;
		listView.onRefreshComplete();
		// Any failure shows state 1 with mode 0, whatever the current mode, and hides the count
		// header.
		stateHelper.showState(1, 0);
		
		topLayout.setVisibility(View.GONE);
	}
	
	@Override
	public final void onSupport(String text) {
	}

	@Override
	public final void onCheck() {
	}

	@Override
	public final void onFriendRequest(String error) {
	}

	@Override
    public void onClick(View v) {
        // studentTop is the only view registered with this listener, so any click opens
        // FindFriendActivity.
        FindFriendActivity.start(getActivity());
    }
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before createContentView has run, needsLoad is still false, so only isUserVisible is
        // recorded and no request is sent.
        if(getUserVisibleHint()) {
            isUserVisible = true;
                if(needsLoad) {
                     loadContent();
                }
        }else {
        	isUserVisible = false;
        }
	}
}
