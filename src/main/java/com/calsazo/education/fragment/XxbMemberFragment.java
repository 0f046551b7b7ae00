/*
 * Shows the member page. It reads the member status and expiry time from PreferenceStore and shows
 * a pull-to-refresh list of past purchases. A charge button leads to choosing a plan and a payment
 * method. History pages and plan data come from fresh ChargeLoader instances whose results reach
 * onSuccess/onFailure or separate callback objects, while pageNo and loadingMore track paging.
 * Payment outcomes arrive on payListener or onOrderCreated, are reported through payManager, and
 * end in onActivityResult with result code 20000 or 20001, which hands them to a PayHelper.
 */
package com.calsazo.education.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.calsazo.education.BasePayFragment;
import com.calsazo.education.PayHelper;
import com.calsazo.education.RechargeCardPayActivity;
import com.calsazo.education.adapter.ChargeCategoryAdapter;
import com.calsazo.education.adapter.MemberHistoryAdapter;
import com.calsazo.education.callback.ChargeLoader;
import com.calsazo.education.callback.ResultCallback;
import com.calsazo.education.event.RefreshEvent3;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.model.ChargeCategoriesListModel;
import com.calsazo.education.model.ChargeCategoryDetailResult;
import com.calsazo.education.model.PayModel;
import com.calsazo.education.model.XxbMemberHistoryModel;
import com.calsazo.education.navigation.ActivityLauncher;
import com.calsazo.education.pay.PageSource;
import com.calsazo.education.util.ClickGuard;
import com.calsazo.education.util.DateUtils;
import com.calsazo.education.util.EmptyViewHelper;
import com.calsazo.education.widget.CategoryPopupWindow;
import com.calsazo.education.widget.LoadingDialog;
import com.calsazo.education.widget.PayTypeDialog;
import com.calsazo.util.DisplayUtils;
import com.calsazo.util.ToastUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;

import mobi.icef1timu511.souti.R;

public class XxbMemberFragment extends BasePayFragment implements ResultCallback {
    /**
     * Built on the first showCategoryPopup call and reused until set back to null.
     */
    CategoryPopupWindow categoryPopup = null;
    /**
     * Created in createView with this fragment as callback. It is used both for creating orders
     * and for reporting payment outcomes.
     */
    ChargeLoader payManager;
    TextView chargeButton;
    /**
     * Created lazily on the first payment result in onActivityResult and kept for later results.
     */
    PayHelper payResultHandler = null;

    EmptyViewHelper<PullToRefreshListView> listController;
    PullToRefreshListView historyList = null;
    MemberHistoryAdapter historyAdapter;

    private View rootView;
    private TextView functionText;
    private LinearLayout historyLayout;
    private View blankView;

    /**
     * Status code read from PreferenceStore. The default "0" shows the non-member layout.
     */
    String memberStatus = "0";
    /**
     * Number of the next history page to request. It is advanced only after a non-empty page
     * arrives.
     */
    int pageNo = 1;
    long expireTime = 0;

    /**
     * Order matters: fillPayTypes picks index 2 alone for selections 0 and 1, and all three in
     * this order for selection 2.
     */
    String[] payTypeNames = new String[]{"支付宝支付", "微信支付", "会员卡支付"};

    /**
     * Set before reloadAll requests history and cleared when a history result or failure arrives.
     * While it is true, another reloadAll skips the history request.
     */
    boolean loadingMore = false;

    /**
     * Receives the payment's outcome from the pay controller: 1 the Alipay result, 3 the WeChat
     * result (reported, then handled as a returned payment), 2 and 4 an error text.
     */
    final Handler payListener = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                onAlipayResult(msg.obj);
            } else if (msg.what == 3) {
                onPayResultIntent(msg.obj);
                onPayReturned(msg.obj);
            } else if (msg.obj instanceof String && getActivity() != null) {
                ToastUtil.show(getActivity(), (String) msg.obj);
            }
        }
    };

    /**
     * Shows a loading dialog, then hands that dialog and the fragment to ChargeCategoriesCallback,
     * which receives the result of fetchChargeCategories.
     */
    static void loadChargeCategoryList(XxbMemberFragment fragment) {
        ChargeLoader loader = new ChargeLoader(fragment.getActivity());
        LoadingDialog loadingDialog = new LoadingDialog(fragment.getActivity());
        loadingDialog.show();
        loader.setCallback(new ChargeCategoriesCallback(fragment, loadingDialog));
        loader.fetchChargeCategories();
    }

    static void loadHistoryPage(XxbMemberFragment fragment, int page) {
        fragment.loadHistory(page);
    }

    /**
     * A payType of 0 becomes platform 1 and any other value becomes platform 3; vipType is always
     * 2. The result messages are delivered to payListener.
     */
    static void createOrder(XxbMemberFragment fragment, int payType, ChargeCategoriesListModel.ChargeCategoryItem item) {
        RequestParams params = new RequestParams();
        params.put("chargeCateId", item.id);
        int platform;
        if (payType == 0) {
            platform = 1;
        } else {
            platform = 3;
        }
        params.put("platform", platform);
        params.put("vipType", 2);
        fragment.payManager.createOrder(params, platform, fragment.payListener);
    }

    /**
     * Opens the recharge card screen, passing only the chosen plan's id as chargeCateId.
     */
    static void openRechargeCardPay(XxbMemberFragment fragment, ChargeCategoriesListModel.ChargeCategoryItem item) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), RechargeCardPayActivity.class);
        intent.putExtra("chargeCateId", item.id);
        fragment.startActivity(intent);
    }

    /**
     * The message is an HTML-style string with <br> separators: start date, end date, and the
     * price line only when type is 2. The pay options offered depend on type through fillPayTypes.
     */
    static void showPayConfirmDialog(XxbMemberFragment fragment, ChargeCategoriesListModel.ChargeCategoryItem item,
            ChargeCategoryDetailResult.ChargeCategoryDetailModel detail, int type) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(detail.startTime);
        String startDate = ClickGuard.formatDay(calendar);
        calendar.setTimeInMillis(detail.endTime);
        String endDate = ClickGuard.formatDay(calendar);
        StringBuilder builder = new StringBuilder();
        builder.append("起始日期：" + startDate);
        builder.append("<br>");
        builder.append("结束日期：" + endDate);
        if (2 == type) {
            builder.append("<br>");
            // price is stored in hundredths, so 1990 becomes 19.9. setScale keeps two decimals,
            // and doubleValue drops a trailing zero, so the text reads 19.9 rather than 19.90.
            float price = detail.price / 100.0F;
            builder.append("支付费用：" + new BigDecimal(price).setScale(2, 4).doubleValue() + "元");
        }
        String shortName = "";
        if (!TextUtils.isEmpty(item.name)) {
            // cut the name before the full-width left parenthesis
            int index = item.name.indexOf(65288);
            // Only an index above 0 shortens the name. For example, "ABC（12）" becomes "ABC". A
            // name starting with the parenthesis, or without one, stays whole through the fallback
            // below.
            if (index > 0) {
                shortName = item.name.substring(0, index);
            }
        }
        String title = TextUtils.isEmpty(shortName) ? item.name : shortName;
        String message = builder.toString();
        ArrayList<String> payTypes = new ArrayList<>();
        fillPayTypes(fragment.payTypeNames, payTypes, type);
        PayTypeDialog dialog = new PayTypeDialog(fragment.getActivity(), title, message, payTypes,
                new PayTypeSelectListener(fragment, type, item));
        // The dialog is built either way, but it is shown only while the activity exists and is
        // not finishing.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            dialog.show();
        }
    }

    static void showCategoryPopup(XxbMemberFragment fragment, ChargeCategoriesListModel model) {
        if (fragment.categoryPopup == null) {
            View view = fragment.getActivity().getLayoutInflater().inflate(R.layout.listview_charge_categories, null);
            fragment.categoryPopup = new CategoryPopupWindow(view, fragment.getActivity());
            fragment.categoryPopup.setFocusable(true);
            // A background drawable is set so that the focusable, outside-touchable popup can be
            // dismissed by touches outside it.
            fragment.categoryPopup.setBackgroundDrawable(new BitmapDrawable());
            fragment.categoryPopup.setOutsideTouchable(true);
            fragment.categoryPopup.setAnimationStyle(R.style.PopupFromBottomAnimation);
            fragment.categoryPopup.setOnDismissListener(new CategoryPopupDismissListener(fragment));
        }
        // The adapter and item listener are replaced on every call. Each listener is bound to the
        // model passed in, so a reused popup reflects the latest plans.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            ChargeCategoryAdapter adapter = new ChargeCategoryAdapter(fragment.getActivity());
            adapter.setItems(model.result);
            fragment.categoryPopup.setAdapter(adapter);
            fragment.categoryPopup.getListView().setOnItemClickListener(new CategoryItemClickListener(fragment, model));
            int offset = DisplayUtils.getBottomOffset(fragment.getActivity(), false);
            // The popup is anchored to the charge button and lifted by the bottom offset from
            // DisplayUtils.
            fragment.categoryPopup.showAtLocation(fragment.chargeButton, 80, 0, -offset);
        }
    }

    /**
     * These helpers take the fragment as argument and return the value they assign, so a caller
     * can use the assignment in an expression.
     */
    static boolean setLoadingMore(XxbMemberFragment fragment) {
        fragment.loadingMore = true;
        return true;
    }

    static int resetPageNo(XxbMemberFragment fragment) {
        fragment.pageNo = 1;
        return 1;
    }

    static CategoryPopupWindow clearCategoryPopup(XxbMemberFragment fragment) {
        fragment.categoryPopup = null;
        return null;
    }

    @Override
    protected final View createView(LayoutInflater inflater) {

        this.rootView = inflater.inflate(R.layout.fragment_xxb_member, null);

        // The registration check keeps a recreated view from registering the same subscriber
        // twice. The matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        functionText = (TextView) rootView.findViewById(R.id.tv_xxb_member_function);
        historyLayout = (LinearLayout) rootView.findViewById(R.id.layout_member_history);
        blankView = rootView.findViewById(R.id.view_blank_member);
        chargeButton = (TextView) rootView.findViewById(R.id.tv_member_charge);
        chargeButton.setOnClickListener(new ChargeButtonClickListener(this));

        // Status and expiry must be read before updateMemberView, which formats expireTime and
        // chooses the layout from memberStatus.
        memberStatus = PreferenceStore.getVipType(getActivity());
        expireTime = PreferenceStore.getVipExpireTime(getActivity());
        updateMemberView();

        String original = getResources().getString(R.string.become_member);
        String renew = getResources().getString(R.string.membership_renewal);
        String chargeText = chargeButton.getText().toString();
        if (original.equals(chargeText)) {

        } else if (renew.equals(chargeText)) {

        }

        historyList = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_xxb_member_history);
        listController = new EmptyViewHelper<>(historyList, getActivity(), EmptyViewHelper.STATE_PURCHASED_LIST);
        // The history list starts in an empty state until the first page arrives in onSuccess.
        listController.showEmpty(EmptyViewHelper.MODE_FOUR);

        historyList.setOnRefreshListener(new RefreshListener2(this));
        historyList.setOnLastItemVisibleListener(new LoadMoreListener(this));
        // BOTH enables pulling from either end; the refresh listener set above receives those
        // gestures.
        historyList.setMode(Mode.BOTH);

        historyAdapter = new MemberHistoryAdapter(getActivity());
        historyList.setAdapter(historyAdapter);

        // payManager must exist before any order is created, since createOrder and the payment
        // handlers call it.
        payManager = new ChargeLoader(getActivity());
        payManager.setCallback(this);

        return rootView;
    }

    public static void openMemberPage(Activity activity) {
        // A tap coming too soon after the previous one is ignored.
        if (ClickGuard.isFastClick()) {
            return;
        } else {
            Bundle extras = new Bundle();
            extras.putBoolean("leftBtnShow", false);
            extras.putInt("rightBtnNormalResId", R.drawable.ic_cancel_unpressed);
            extras.putInt("rightBtnPressedResId", R.drawable.ic_cancel_pressed);
            ActivityLauncher.open(activity, extras, R.string.xxb_memenber, PageSource.XXB_MEMBER);
        }
    }

    @Override
    protected final void loadData() {
        // Every load starts from page 1, so onSuccess replaces the list instead of appending.
        pageNo = 1;
        loadHistory(pageNo);
        loadChargeCategories();
    }

    /**
     * Status "0" hides history and shows the join text. Statuses "2", "3" and "4" show history,
     * the renewal text and the formatted expiry date with their own wording. Any other value
     * leaves the views as they were.
     */
    final void updateMemberView() {
        String date = DateUtils.formatDate(expireTime);
        if (memberStatus.equals("0")) {
            functionText.setText(R.string.xxb_member_function);
            chargeButton.setText(R.string.become_member);
            historyLayout.setVisibility(View.GONE);
            blankView.setVisibility(View.VISIBLE);
        } else if (memberStatus.equals("2")) {
            functionText.setText("会员身份 " + date + "到期");
            chargeButton.setText(R.string.membership_renewal);
            historyLayout.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        } else if (memberStatus.equals("3")) {
            functionText.setText("会员身份 " + date + "被终止");
            chargeButton.setText(R.string.membership_renewal);
            historyLayout.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        } else if (memberStatus.equals("4")) {
            functionText.setText("会员身份 " + date + "已过期");
            chargeButton.setText(R.string.membership_renewal);
            historyLayout.setVisibility(View.VISIBLE);
            blankView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onPayCancelled() {

    }

    /**
     * Selections 0 and 1 add only types[2]; 2 adds all entries at their own indexes; any other
     * value adds nothing. The inserts by index assume newTypes starts empty, as it does in
     * showPayConfirmDialog.
     */
    static void fillPayTypes(String[] types, ArrayList<String> newTypes, int selection) {
        switch (selection) {
            case 0:
                newTypes.add(types[2]);
                break;

            case 1:
                newTypes.add(types[2]);
                break;

            case 2:
                for (int i = 0; i < types.length; i++) {
                    newTypes.add(i, types[i]);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each request uses its own ChargeLoader whose callback is this fragment, so results come back
     * to onSuccess or onFailure.
     */
    private void loadHistory(int pageno) {
        ChargeLoader loader = new ChargeLoader(getActivity());
        loader.setCallback(this);
        loader.loadPage(pageno);
    }

    @Override
    public final void onSuccess(Object result) {
        // 列表刷新完成
        historyList.onRefreshComplete();
        if (result instanceof XxbMemberHistoryModel) {
            loadingMore = false;
            XxbMemberHistoryModel model = (XxbMemberHistoryModel) result;
            if (model != null && model.result != null) {
                if (model.result.data != null && model.result.data.size() != 0) {
                    // Page 1 replaces the existing rows, while later pages append. If the adapter
                    // has no list yet, the data is set directly.
                    if (1 == model.result.pageno) {
                        if (historyAdapter.getHistory() != null) {
                            historyAdapter.getHistory().clear();
                        }
                        historyAdapter.setHistory(model.result.data);
                    } else {
                        if (historyAdapter.getHistory() != null) {
                            historyAdapter.getHistory().addAll(model.result.data);
                        } else {
                            historyAdapter.setHistory(model.result.data);
                        }
                    }

                    historyAdapter.notifyDataSetChanged();
                    // pageNo advances only here, so an empty or missing page leaves it pointing at
                    // the same page.
                    pageNo += 1;
                } else {
                    listController.showEmpty(EmptyViewHelper.MODE_TWO);
                }
            } else {
                listController.showEmpty(EmptyViewHelper.MODE_TWO);
            }
        }
    }

    /**
     * A failed request clears loadingMore, so the next reloadAll can fetch history again.
     */
    @Override public final void onFailure(Object result) {
        loadingMore = false;
        historyList.onRefreshComplete();
        listController.showEmpty(EmptyViewHelper.MODE_ONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(RefreshEvent3 event) {
        reloadAll();
    }

    final void reloadAll() {
        // The history reload is skipped while one is in flight, but plan data is refetched on
        // every call.
        if (!loadingMore) {
            loadingMore = true;
            pageNo = 1;
            loadHistory(pageNo);
        }
        loadChargeCategories();
        historyList.setVisibility(View.VISIBLE);
    }

    private void loadChargeCategories() {
        ChargeLoader loader = new ChargeLoader(getActivity());
        loader.setCallback(new MemberInfoCallback(this));
        loader.loadCategories();
    }

    /**
     * The new order number is wrapped in an Intent and routed through onActivityResult with code
     * 20000, the same path other payment results take.
     */
    public final void onOrderCreated(Object result) {
        if (result instanceof PayModel) {
            PayModel model = (PayModel) result;
            Intent intent = new Intent();
            intent.putExtra("order", model.result.orderNo);
            onActivityResult(0, 20000, intent);
        }
    }

    public final void onAlipayResult(Object result) {
        if (result instanceof Object[]) {
            Object[] data = (Object[]) result;

            if (data != null) {
                // Element 0 must be the PayModel of the order and element 1 the payment result
                // object. When that result is null, the order is reported with "-2" and a fixed
                // message.
                PayModel model = (PayModel) data[0];
                com.alipay.android.app.a.b payResult = (com.alipay.android.app.a.b) data[1];
                if (payResult != null) {
                    payManager.reportOrder(model.result.orderNo, payResult.a, payResult.c, 1);
                } else {
                    payManager.reportOrder(model.result.orderNo, "-2", "未知异常", 1);
                }
            }
        }
    }

    /**
     * The Intent is forwarded with code 20001 so the PayHelper in onActivityResult handles it.
     */
    public final void onPayReturned(Object result) {
        if (result instanceof Intent) {
            onActivityResult(0, 20001, (Intent) result);
        }
    }

    public final void onPayResultIntent(Object result) {
        if (result instanceof Intent) {
            Intent data = (Intent) result;
            if (data != null) {
                String order = data.getStringExtra("order");
                String msg = data.getStringExtra("err");
                // Nothing is reported when the Intent carries no order number. The "err" text is
                // sent as both status arguments with platform 3.
                if (!TextUtils.isEmpty(order)) {
                    payManager.reportOrder(order, msg, msg, 3);
                }
            }
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result codes 20000 and 20001 reach the PayHelper. A new PayResultCallback is
        // attached before each handleResult call.
        if (resultCode == 20000 || resultCode == 20001) {
            if (payResultHandler == null) {
                payResultHandler = new PayHelper(getActivity(), PageSource.XXB_MEMBER);
            }
            payResultHandler.setCallback(new PayResultCallback(this));
            payResultHandler.handleResult(getActivity(), resultCode, data);
        }

    }
}
