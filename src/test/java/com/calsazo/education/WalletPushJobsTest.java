/*
 * Robolectric tests that drive the app's wallet, payment, membership, points-store, push and
 * notification screens against the in-process EduServer, then check both the screens and the rows
 * the server stored. Each test logs in or opens screens through JobTest helpers, acts on views,
 * and polls with waitUntil until the server's answer has reached the screen or a stored row.
 * Server rows are read by reflection through table(), which copies one named table, and order()
 * and gold() build on that copy. Push tests reset the XmppController singleton, send the server's
 * pushes through an XmppPusher at PUSH_HOST, and hand the captured service intents to a
 * Robolectric-built PushService. Their finally blocks destroy the service, disconnect, clear the
 * push sink and close the pusher so later tests start without a live connection.
 */
package com.calsazo.education;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.calsazo.education.callback.AudioApi;
import com.calsazo.education.callback.OrderReporter;
import com.calsazo.education.callback.RechargeManager;
import com.calsazo.education.exercise.PreferenceStore;
import com.calsazo.education.fragment.XxbMemberFragment;
import com.calsazo.education.model.Problem;
import com.calsazo.education.model.VipTable;
import com.calsazo.education.pay.PageSource;
import com.calsazo.education.api.ApiManager;
import com.calsazo.education.xmpp.PushManager;
import com.calsazo.education.xmpp.PushService;
import com.calsazo.education.xmpp.XmppController;
import com.calsazo.net.ActivityHelper;
import com.google.gson.JsonObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.apache.http.Header;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mobi.icef1timu511.souti.R;
import server.EduServer;
import server.XmppPusher;

public class WalletPushJobsTest extends JobTest {

	/**
	 * Login phone for most tests; gold() and the vip_end check read the server row keyed "10001",
	 * so they assume this login maps to that row.
	 */
	private static final String U1 = "13800000001";
	/**
	 * Written under XmppController.HOST_KEY and given to XmppPusher, so the app's push client and
	 * the server's pusher use the same host.
	 */
	private static final String PUSH_HOST = "localhost:5322";
	/**
	 * Prefix for PushService actions; with "NOTIFICATION_COMMAND" appended it is the action that
	 * command() builds and nextPush() filters on.
	 */
	private static final String ACTION = "com.calsazo.education.xmpp.";

	/** J54: view wallet balance and top-up / spending records */
	@Test
	public void showsWalletBalanceAndRecords() {
		loginAs(U1);
		topUp("603");
		// Spends gold from the top-up on item 402; the wait below expects 500 gold left, and the
		// spending record later shows the 200 that went.
		new RechargeManager(app).purchase("402", 2000);
		waitUntil("the purchase", () -> gold() == 500);
		AudioWalletActivity wallet = open(AudioWalletActivity.class);
		waitUntil("the balance", () -> "500".equals(text(wallet, R.id.cur_coins)));
		// The month summary row shows the top-up amount 700 and, checked next, a count of one
		// record.
		waitUntil("the top-up month", () -> texts(wallet.getWindow().getDecorView()).contains("700"));
		assertTrue(texts(wallet.getWindow().getDecorView()).contains("1笔"));
		click(wallet, R.id.btn_right);
		// The fragment built with false is the one the test treats as the spending list: one item
		// of 200 gold for the exercise set.
		AudioWalletRecordFragment spent = (AudioWalletRecordFragment) wallet.walletFragment.createFragment(false);
		waitUntil("the spending record", () -> spent.items.size() == 1);
		assertEquals(200, spent.items.get(0).gold);
		assertEquals("购买习题集《八年级数学·勾股定理》", spent.detailsByGroup.get(0).get(0).content);
	}

	/** J55: a recharge card credits its gold once; a used or unknown card is refused */
	@Test
	public void rechargeCardCreditsGoldOnce() {
		loginAs("13800000001");
		String card = EduServer.issueRechargeCard(50);
		List<Boolean> accepted = new ArrayList<>();
		// An unknown code first, then the same fresh card twice: expected answers are refused,
		// accepted, refused.
		for (String pwd : new String[] { "C0", card, card }) {
			RechargeCardActivity screen = open(RechargeCardActivity.class);
			type(screen, R.id.et_card_pwd, pwd);
			click(screen, R.id.btn_recharge);
			waitUntil("the answer", () -> ShadowToast.getLatestToast() != null);
			// The card screen finishes only when the card is taken, so isFinishing records
			// acceptance for this round.
			accepted.add(screen.isFinishing());
			// Cleared so the next round's wait sees only the toast of its own attempt.
			ShadowToast.reset();
		}
		assertEquals(Arrays.asList(false, true, false), accepted);
		// Gold summed over every user row, missing gold counting as 0; 50 proves the card's value
		// was credited exactly once.
		assertEquals(50, table("users").values().stream().mapToInt(u -> u.has("gold") ? u.get("gold").getAsInt() : 0).sum());
	}

	/** J55: top up the wallet with Alipay or WeChat Pay */
	@Test
	public void topsUpWalletWithAlipay() {
		loginAs(U1);
		BasePayActivity pay = walletPayPage();
		ListView options = (ListView) pay.findViewById(R.id.list_view_options);
		assertEquals(List.of("6元", "30元", "68元", "128元"), texts(options));
		// Row 1 is the 30 yuan option; after payment it becomes itemId 602 and a balance of 300
		// gold.
		pick(options, 1);
		click(pay, R.id.option_alipay_rl);
		View payButton = pay.findViewById(R.id.btn_pay);
		assertTrue(payButton.isClickable());
		payButton.performClick();
		// Nothing has marked the order paid yet, so the app's check reports it unpaid and no gold
		// is added.
		waitUntil("the unpaid answer", () -> "订单未支付".equals(lastToast()));
		assertEquals("602", order().get("itemId").getAsString());
		assertEquals(0, gold());
		// markPaid returns true only if it found the order; the fresh wallet screen then loads the
		// credited balance.
		assertTrue(EduServer.markPaid(order().get("orderNo").getAsString()));
		AudioWalletActivity wallet = open(AudioWalletActivity.class);
		waitUntil("the new balance", () -> "300".equals(text(wallet, R.id.cur_coins)));
	}

	/** A WeChat top-up needs an option before it can be paid, and stays unpaid after the app's report */
	@Test
	public void weChatTopUpIsReportedUnpaid() {
		loginAs(U1);
		BasePayActivity pay = walletPayPage();
		click(pay, R.id.option_wx_rl);
		// With WeChat chosen but no amount picked, the pay button stays not clickable; picking row
		// 0 makes it clickable.
		assertFalse(pay.findViewById(R.id.btn_pay).isClickable());
		pick((ListView) pay.findViewById(R.id.list_view_options), 0);
		assertTrue(pay.findViewById(R.id.btn_pay).isClickable());
		pay.findViewById(R.id.btn_pay).performClick();
		// The order exists before the app reports on it; waiting for reportCode ensures the
		// report, not just the creation, has arrived.
		waitUntil("the payment report", () -> order() != null && order().has("reportCode"));
		// The WeChat choice shows up as platform 3 and report pay type "3", and the order remains
		// unpaid with no gold.
		assertEquals(3, order().get("platform").getAsInt());
		assertEquals("3", order().get("reportPayType").getAsString());
		assertFalse(order().get("paid").getAsBoolean());
		assertEquals(0, gold());
	}

	/** J56: buy or renew the VIP membership (学习宝会员), incl. member-card payment */
	@Test
	public void buysMembershipWithAlipay() {
		loginAs(U1);
		View page = memberPage().getView();
		assertEquals("成为会员", ((TextView) page.findViewById(R.id.tv_member_charge)).getText().toString());
		// Plan 0 opens a pay dialog priced 19.9 yuan, with the three payment ways listed in the
		// order checked below.
		Dialog ways = choosePlan(page, 0);
		assertTrue(texts(ways.findViewById(R.id.time_money)).get(0).contains("支付费用：19.9元"));
		ListView list = (ListView) ways.findViewById(R.id.dialog_lv);
		assertEquals(List.of("支付宝支付", "微信支付", "会员卡支付"), texts(list));
		pick(list, 0);
		waitUntil("the payment report", () -> order() != null && order().has("reportCode"));
		// The first plan paid by Alipay is stored as item 611.
		assertEquals("611", order().get("itemId").getAsString());
		assertTrue(EduServer.markPaid(order().get("orderNo").getAsString()));
		// A new member page is opened so the state after payment is loaded rather than the one
		// shown before it.
		View member = memberPage().getView();
		ListView history = (ListView) member.findViewById(R.id.ptrlv_xxb_member_history).findViewById(android.R.id.list);
		// A history row with the "——" separator stands for a membership period; the button then
		// switches to renewal.
		waitUntil("the membership period", () -> history.getAdapter() != null
				&& texts(history).stream().anyMatch(t -> t.contains("——")));
		waitUntil("the member status", () -> "会员续费".equals(((TextView) member.findViewById(R.id.tv_member_charge)).getText().toString()));
		assertTrue(((TextView) member.findViewById(R.id.tv_xxb_member_function)).getText().toString().endsWith("到期"));
	}

	/** A member card is checked by the server: a wrong one shows its reason, a valid one opens the membership once */
	@Test
	public void memberCardPaysMembershipOnce() {
		loginAs(U1);
		View page = memberPage().getView();
		// Plan 1 with way 2, the member card, starts the card screen instead of a dialog payment;
		// its intent carries item 612.
		pick((ListView) choosePlan(page, 1).findViewById(R.id.dialog_lv), 2);
		Intent cardIntent = nextStarted(RechargeCardPayActivity.class);
		assertEquals("612", cardIntent.getStringExtra("chargeCateId"));
		RechargeCardPayActivity card = open(RechargeCardPayActivity.class, cardIntent);
		// The pay button is disabled while the code field is empty.
		assertFalse(card.findViewById(R.id.btn_go_pay).isEnabled());
		type(card, R.id.et_card_pwd, "V000");
		card.findViewById(R.id.btn_go_pay).performClick();
		waitUntil("the refusal", () -> "兑换码无效".equals(text(card, R.id.tv_error_tip)));
		String code = EduServer.issueRedeemCode(30);
		type(card, R.id.et_card_pwd, code);
		card.findViewById(R.id.btn_go_pay).performClick();
		waitUntil("the membership", card::isFinishing);
		long end = table("users").get("10001").get("vip_end").getAsLong();
		// The stored end must be within 600000 ms (10 minutes) of now plus 30 days (30 × 86400000
		// ms), the length the code was issued with.
		assertTrue(Math.abs(end - System.currentTimeMillis() - 30L * 86400000) < 600000);
		// The same intent opens a fresh card screen, so the second refusal comes from the server,
		// not from leftover screen state.
		RechargeCardPayActivity again = open(RechargeCardPayActivity.class, cardIntent);
		type(again, R.id.et_card_pwd, code);
		again.findViewById(R.id.btn_go_pay).performClick();
		waitUntil("the second refusal", () -> "兑换码无效".equals(text(again, R.id.tv_error_tip)));
	}

	/** J57: pay a VIP / courseware fee with sales-rep details */
	@Test
	public void paysVipFeeWithSalesRep() {
		loginAs(U1);
		// PageSource.COURSE_WARE selects the fee page with sales-rep fields instead of the wallet
		// options.
		BasePayActivity pay = open(BasePayActivity.class, new Intent(app, BasePayActivity.class)
				.putExtra("payType", PageSource.COURSE_WARE));
		type(pay, R.id.name_nu, "王老师");
		type(pay, R.id.phone_nu, "13900000009");
		// rl_one selects the 1000 yuan amount, as the button text then reads.
		click(pay, R.id.rl_one);
		click(pay, R.id.rl_alipay);
		assertEquals("支付宝充值1000元", text(pay, R.id.btn_recharge));
		pay.findViewById(R.id.btn_recharge).performClick();
		waitUntil("the payment report", () -> order() != null && order().has("reportCode"));
		JsonObject order = order();
		assertEquals("王老师", order.get("saleName").getAsString());
		assertEquals("13900000009", order.get("saleMobile").getAsString());
		// The server price is 100000 for the 1000 yuan shown, a hundred units per yuan.
		assertEquals(100000, order.get("price").getAsInt());
		assertTrue(EduServer.markPaid(order.get("orderNo").getAsString()));
	}

	/** A VIP fee below 100 yuan cannot be paid */
	@Test
	public void vipFeeBelowHundredIsRefused() {
		loginAs(U1);
		BasePayActivity pay = open(BasePayActivity.class, new Intent(app, BasePayActivity.class)
				.putExtra("payType", PageSource.COURSE_WARE));
		click(pay, R.id.rl_wechat);
		// 99 is under the 100 yuan floor, so the button keeps its neutral label and is not
		// clickable; 150 gets a priced label and becomes clickable.
		type(pay, R.id.other_count, "99");
		assertEquals("确认充值", text(pay, R.id.btn_recharge));
		assertFalse(pay.findViewById(R.id.btn_recharge).isClickable());
		type(pay, R.id.other_count, "150");
		assertEquals("微信充值150元", text(pay, R.id.btn_recharge));
		assertTrue(pay.findViewById(R.id.btn_recharge).isClickable());
	}

	/** J58: view VIP purchase history */
	@Test
	public void showsVipPurchaseHistory() {
		loginAs(U1);
		RequestParams params = new RequestParams();
		params.put("amount", "300");
		params.put("platform", 1);
		params.put("sale_name", "李经理");
		params.put("sale_mobile", "13900000008");
		// Creates the VIP order straight through OrderReporter, without a pay screen, so the test
		// only needs the server's order and payment.
		new OrderReporter(app).createOrder(params, 1, new Handler(Looper.getMainLooper()));
		waitUntil("the order", () -> order() != null);
		assertTrue(EduServer.markPaid(order().get("orderNo").getAsString()));
		VipLogActivity log = open(VipLogActivity.class);
		waitUntil("the record", () -> texts(log.findViewById(R.id.vip_list)).contains("李经理"));
		List<String> row = texts(log.findViewById(R.id.vip_list));
		assertTrue(row.contains("13900000008"));
		assertTrue(row.contains("+300.0"));
		// After 2000 ms of idling the single stored row must keep its id, so the screen's reload
		// neither adds nor replaces it.
		long rowId = vipRowId();
		idle(2000);
		assertEquals(rowId, vipRowId());
	}

	/** J59: points store / study scores */
	@Test
	public void opensPointsStoreAndReloadsItOnGiftPush() {
		loginAs(U1);
		// U1's answer to question 1501 (5 points) was accepted by its asker
		JsonObject ask = table("asks").get("1501");
		// Accepting question 1501 with U1's row as best reply gives U1 the 5 points both web pages
		// then show.
		ask.addProperty("is_accept", true);
		ask.addProperty("best_reply_userid", "10001");
		PersonalSettingActivity me = open(PersonalSettingActivity.class);
		waitUntil("the menu", () -> me.settingFragment != null && me.settingFragment.getView() != null);
		// Grid cell 6 of the personal menu starts the points store.
		pick((AdapterView<?>) me.settingFragment.getView().findViewById(R.id.gridview), 6);
		StoreActivity store = open(StoreActivity.class, nextStarted(StoreActivity.class));
		WebView page = (WebView) store.findViewById(R.id.webview);
		// fetch loads the URL the WebView was last asked to show, so the text check runs on the
		// server's page, not on a rendered view.
		assertTrue(fetch(shadowOf(page).getLastLoadedUrl()).contains("小明，你有 <b>5</b> 积分"));
		StudyScoresActivity scores = open(StudyScoresActivity.class);
		assertTrue(fetch(shadowOf((WebView) scores.findViewById(R.id.webview)).getLastLoadedUrl()).contains("配方总出错，求助！<br>回答被采纳 +5 积分"));
		// A home screen is running while the gift push is handled, and is destroyed whatever the
		// outcome.
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		try {
			// A type 1040 push with a gift body must reload the store and scores pages once each
			// and set gift_received.
			pushService().withIntent(command(1040, "{\"ct\":\"礼物\",\"url\":\"\"}")).startCommand(0, 2);
			waitUntil("the reload", () -> shadowOf(page).getReloadInvocations() == 1);
			assertEquals(1, shadowOf((WebView) scores.findViewById(R.id.webview)).getReloadInvocations());
			assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("gift_received", false));
		} finally {
			home.destroy();
		}
	}

	/** J60: receive XMPP pushes and open their targets */
	@Test
	public void receivesPushAndOpensItsTarget() throws Exception {
		// Cleared so no home screen from an earlier test is registered while this push arrives.
		HomeActivity.instance = null;
		XmppPusher pusher = pushThroughProsody();
		ServiceController<PushService> push = pushService();
		try {
			// ApiManager.start is expected to request a service start, which the next line takes
			// and runs as start id 1.
			ApiManager.start(app);
			push.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
			waitUntil("the push connection", () -> XmppController.getInstance(app).isConnected());
			// The upload makes the server send a type 10 push, which the push client turns into a
			// started service intent.
			uploadPhoto();
			waitUntil("the push", () -> shadowOf(app).peekNextStartedService() != null);
			Intent command = shadowOf(app).getNextStartedService();
			assertEquals(ACTION + "NOTIFICATION_COMMAND", command.getAction());
			assertEquals(10, command.getIntExtra("type", 0));
			push.withIntent(command).startCommand(0, 2);
			Intent[] opened = new Intent[1];
			// One-element array because the lambda can only capture effectively final locals; it
			// keeps the intent it polled.
			waitUntil("the search screen", () -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
			assertEquals(HomeActivity.class.getName(), opened[0].getComponent().getClassName());
			assertEquals("search_question", opened[0].getStringExtra("type"));
			// The upload created the only image row, so its key is the image id the opened screen
			// must carry.
			assertEquals(table("images").keySet().iterator().next(), opened[0].getStringExtra("image_id"));
		} finally {
			push.destroy();
			XmppController.getInstance(app).disconnect();
			EduServer.setPushSink(null);
			pusher.close();
		}
	}

	/** J60, J15: with the app running, a search-result push gets the photo's answers loaded and notified, and the notification opens that question */
	@Test
	public void runningAppNotifiesSearchResultPush() throws Exception {
		// a fresh event bus: home screens earlier tests left open would count the result too
		Field bus = EventBus.class.getDeclaredField("defaultInstance");
		bus.setAccessible(true);
		bus.set(null, null);
		XmppPusher pusher = pushThroughProsody();
		ServiceController<PushService> push = pushService();
		ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
		try {
			push.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
			waitUntil("the push connection", () -> XmppController.getInstance(app).isConnected());
			uploadPhoto();
			// The result push is taken from the started services and run by hand, as the app would
			// start PushService with it.
			Intent result = nextPush(10);
			push.withIntent(result).startCommand(0, 2);
			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			// 10010 is the notification id this test expects for a search result.
			waitUntil("the result notification", () -> shadowOf(manager).getNotification(10010) != null);
			// The notification's saved intent is delivered to the running home screen, which
			// should then start the question detail.
			home.newIntent(shadowOf(shadowOf(manager).getNotification(10010).contentIntent).getSavedIntent());
			Problem opened = nextStartedAmong(QuestionDetailActivity.class).getParcelableExtra("problem");
			// The opened problem must be for the pushed image.
			assertEquals(new JSONObject(result.getStringExtra("body")).getString("image_id"), opened.imgUuid);
		} finally {
			home.destroy();
			push.destroy();
			XmppController.getInstance(app).disconnect();
			EduServer.setPushSink(null);
			pusher.close();
		}
	}

	/** A logged-in user's install receives the pushes meant for the user: the new explanation the user asked for */
	@Test
	public void loggedInInstallReceivesUserPush() throws Exception {
		loginAs(U1);
		XmppPusher pusher = pushThroughProsody();
		ServiceController<PushService> push = pushService();
		try {
			ApiManager.start(app);
			push.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
			waitUntil("the push connection", () -> XmppController.getInstance(app).isConnected());
			uploadPhoto();
			// The image id comes from the type 10 push body; its row's first question id is the
			// one asked about.
			String imageId = new JSONObject(nextPush(10).getStringExtra("body")).getString("image_id");
			String questionId = table("images").get(imageId).get("questionIds").getAsJsonArray().get(0).getAsString();
			new AudioApi(app).requestAudioQuest(questionId, imageId);
			waitUntil("the explanation request", () -> !table("audioQuests").isEmpty());
			// Adding a teacher audio for that question should reach this logged-in install as a
			// push, waited for up to the 30-type check below.
			EduServer.addTeacherAudio(questionId, "101", 1);
			Intent command = nextPush(30);
			JSONObject body = new JSONObject(command.getStringExtra("body"));
			assertEquals(imageId, body.getString("image_id"));
			assertEquals(questionId, body.getString("qid"));
			push.withIntent(command).startCommand(0, 2);
		} finally {
			push.destroy();
			XmppController.getInstance(app).disconnect();
			EduServer.setPushSink(null);
			pusher.close();
		}
	}

	/** Repeated answer pushes share one counted notification that opens the answer */
	@Test
	public void answerPushesShareOneNotification() {
		ServiceController<PushService> push = pushService();
		// Two 3040 pushes for the same user with different topics; they must share one
		// notification, id 10040, counted 2.
		push.withIntent(command(3040, "{\"ud\":\"10002\",\"td\":\"t1\"}")).startCommand(0, 1);
		push.withIntent(command(3040, "{\"ud\":\"10002\",\"td\":\"t2\"}")).startCommand(0, 2);
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitUntil("the notification", () -> PushService.getPushCount(10040) == 2);
		assertEquals(1, shadowOf(manager).size());
		Notification shown = shadowOf(manager).getNotification(10040);
		assertNotNull(shown);
		Intent target = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(HomeActivity.class.getName(), target.getComponent().getClassName());
		assertEquals("competion", target.getStringExtra("type"));
		// The notification opens the latest topic, t2, not the first.
		assertEquals("t2", target.getStringExtra("topicId"));
		assertEquals(3040, target.getIntExtra("pushType", 0));
	}

	/** J61: choose which notifications to receive */
	@Test
	public void choosesNotifications() {
		loginAs(U1);
		MessageNotifyActivity settings = open(MessageNotifyActivity.class);
		ToggleButton hot = toggle(settings, R.id.item2_hot_activity);
		assertTrue(hot.isChecked());
		hot.performClick();
		// The switch's state is stored in the user info's operation_push_config; a freshly opened
		// screen reads it back as off.
		waitUntil("the stored setting", () -> !PreferenceStore.getUserInfo(app).isOperation_push_config());
		assertFalse(toggle(open(MessageNotifyActivity.class), R.id.item2_hot_activity).isChecked());
		// Turning one switch off leaves the others as they were.
		assertTrue(toggle(settings, R.id.item3_hot_post).isChecked());
	}

	/** Logged out, the notification switches cannot be changed */
	@Test
	public void notificationSwitchesNeedLogin() {
		MessageNotifyActivity settings = open(MessageNotifyActivity.class);
		ToggleButton sound = toggle(settings, R.id.item1_sound_tip);
		// Without a login the sound switch is off and cannot be clicked.
		assertFalse(sound.isClickable());
		assertFalse(sound.isChecked());
	}

	/** J62: browse operational events / banners and open one */
	@Test
	public void browsesEventsAndOpensOne() {
		// A home screen started with type openGG starts OpsActivity during setup; it is destroyed
		// at once since only its started intent is needed.
		Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class).putExtra("type", "openGG")).setup().destroy();
		OpsActivity ops = open(OpsActivity.class, nextStartedAmong(OpsActivity.class));
		// The server has two events; their names are checked in order.
		waitUntil("the events", () -> ops.banners.size() == 2);
		assertEquals(List.of("新学期名师答疑", "会员习题集上新"), List.of(ops.banners.get(0).name, ops.banners.get(1).name));
		EnterActivity circle = open(EnterActivity.class);
		waitUntil("the banners", () -> circle.initialized);
		((ViewGroup) circle.pageViews.get(0)).getChildAt(0).performClick();
		Intent detail = nextStartedAmong(OpsDetailActivity.class);
		OpsDetailActivity page = open(OpsDetailActivity.class, detail);
		assertEquals(detail.getStringExtra("imageUrl"), shadowOf((WebView) page.findViewById(R.id.webView_ops)).getLastLoadedUrl());
		// The detail page URL must point at the test server, and the WebView loads it unchanged.
		assertTrue(detail.getStringExtra("imageUrl").startsWith(server.baseUrl()));
	}

	/**
	 * Goes through the recharge option screen to the wallet pay page and waits for its four amount
	 * options.
	 */
	private BasePayActivity walletPayPage() {
		RechargeOptionActivity choose = open(RechargeOptionActivity.class);
		click(choose, R.id.rl_recharge_online);
		BasePayActivity pay = open(BasePayActivity.class, nextStarted(BasePayActivity.class));
		waitUntil("the recharge options", () -> ((ListView) pay.findViewById(R.id.list_view_options)).getAdapter().getCount() == 4);
		return pay;
	}

	/**
	 * Opens the member page from the wallet's right nav button; the idles give the wallet and
	 * member page time to load before use.
	 */
	private XxbMemberFragment memberPage() {
		AudioWalletActivity wallet = open(AudioWalletActivity.class);
		idle(600);
		click(wallet, R.id.nav_right_btn);
		BasePayActivity pay = open(BasePayActivity.class, nextStarted(BasePayActivity.class));
		waitUntil("the member page", () -> pay.fragment.getView() != null);
		idle(600);
		return (XxbMemberFragment) pay.fragment;
	}

	/**
	 * Clicks the member button, waits for the plan popup with three plans, picks one and returns
	 * the pay dialog that follows.
	 */
	private Dialog choosePlan(View page, int plan) {
		page.findViewById(R.id.tv_member_charge).performClick();
		waitUntil("the plans", () -> shadowOf(app).getLatestPopupWindow() != null
				&& shadowOf(app).getLatestPopupWindow().isShowing());
		PopupWindow plans = shadowOf(app).getLatestPopupWindow();
		ListView list = (ListView) plans.getContentView().findViewById(R.id.lv_charge_categories);
		waitUntil("the plan list", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		pick(list, plan);
		waitUntil("the pay dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Creates a top-up order for the given option without screens and marks it paid; the order is
	 * found as the last server order row.
	 */
	private void topUp(String optionId) {
		RequestParams params = new RequestParams();
		params.put("chargeCateId", optionId);
		params.put("platform", 1);
		new RechargeManager(app).createOrder(params, 1, new Handler(Looper.getMainLooper()));
		waitUntil("the order", () -> order() != null);
		assertTrue(EduServer.markPaid(order().get("orderNo").getAsString()));
	}

	/**
	 * Uploads a tiny file as a question photo through the app's own upload path, ignoring the HTTP
	 * answer; tests watch for the server's push instead.
	 */
	private void uploadPhoto() throws Exception {
		File photo = new File(app.getCacheDir(), "question.jpg");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0xFF, (byte) 0xD8, 1, 2, 3, 4, (byte) 0xFF, (byte) 0xD9 });
		}
		RequestParams params = new RequestParams();
		params.put("files[]", photo, "image/jpeg", "realimg.jpg");
		PushManager.init(app);
		ActivityHelper.prepareUpload(false, "0", PushManager.getApiKey(), "2");
		ActivityHelper.upload(app, false, "", params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int status, Header[] headers, byte[] body) {
			}

			@Override
			public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
			}
		});
		ActivityHelper.setUploading(false);
	}

	/** A fresh push client pointed at prosody, and the server's pushes sent through it */
	private XmppPusher pushThroughProsody() throws Exception {
		// The singleton is cleared so the next getInstance builds a new client after HOST_KEY is
		// written below.
		Field single = XmppController.class.getDeclaredField("instance");
		single.setAccessible(true);
		single.set(null, null);
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString(XmppController.HOST_KEY, PUSH_HOST).commit();
		XmppPusher pusher = new XmppPusher(PUSH_HOST);
		// From here the server's pushes go through this pusher; callers reset the sink to null in
		// their finally blocks.
		EduServer.setPushSink(pusher);
		return pusher;
	}

	/** The next push the push client handed to PushService, checked for its type */
	private Intent nextPush(int type) {
		// Holds the matching intent across polls; started services with other actions are taken
		// off the queue and dropped.
		Intent[] next = new Intent[1];
		waitUntil("a type " + type + " push", () -> {
			Intent started = shadowOf(app).getNextStartedService();
			if (started != null && (ACTION + "NOTIFICATION_COMMAND").equals(started.getAction())) {
				next[0] = started;
			}
			return next[0] != null;
		});
		// Fails if the first command push is of a different type, rather than waiting for a later
		// one.
		assertEquals(type, next[0].getIntExtra("type", 0));
		return next[0];
	}

	private ServiceController<PushService> pushService() {
		// Only created; each test calls startCommand itself with its own intent and start id.
		return Robolectric.buildService(PushService.class, new Intent(app, PushService.class)).create();
	}

	private Intent command(int type, String body) {
		return new Intent(app, PushService.class).setAction(ACTION + "NOTIFICATION_COMMAND").putExtra("type", type)
				.putExtra("body", body);
	}

	/**
	 * Drains the started-activity queue, dropping others, and returns the first match; it does not
	 * wait, so the activity must already have been started.
	 */
	private Intent nextStartedAmong(Class<? extends Activity> expected) {
		Intent next;
		while ((next = shadowOf(app).getNextStartedActivity()) != null) {
			if (next.getComponent().getClassName().equals(expected.getName())) {
				return next;
			}
		}
		throw new AssertionError(expected.getSimpleName() + " was not started");
	}

	private long vipRowId() {
		try (Cursor rows = app.getContentResolver().query(VipTable.Columns.VIPURL, new String[] { "_id" }, null, null, null)) {
			// Exactly one VIP row is expected; a second would fail here.
			assertEquals(1, rows.getCount());
			rows.moveToFirst();
			return rows.getLong(0);
		}
	}

	private int gold() {
		// Reads gold from the copied row "10001"; callers assume the row has a gold field.
		return table("users").get("10001").get("gold").getAsInt();
	}

	/**
	 * The last row in the copy's iteration order is taken as the newest order; null when there are
	 * no orders.
	 */
	private JsonObject order() {
		JsonObject last = null;
		for (JsonObject o : table("orders").values()) {
			last = o;
		}
		return last;
	}

	/**
	 * Reaches EduServer's private state and its tables map by reflection, copying one table under
	 * the state object's monitor.
	 */
	@SuppressWarnings("unchecked")
	private Map<String, JsonObject> table(String name) {
		try {
			Field stateField = EduServer.class.getDeclaredField("state");
			stateField.setAccessible(true);
			Object state = stateField.get(server);
			Field tables = state.getClass().getDeclaredField("tables");
			tables.setAccessible(true);
			synchronized (state) {
				Map<String, JsonObject> rows = ((Map<String, Map<String, JsonObject>>) tables.get(state)).get(name);
				// A missing table gives an empty map. The copy is shallow: the JsonObjects are the
				// server's own, so edits to them, as on ask 1501, reach the server.
				return rows == null ? new LinkedHashMap<>() : new LinkedHashMap<>(rows);
			}
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	/**
	 * Advances the main looper in 50 ms steps while sleeping 20 ms of real time per step, until
	 * the real time has passed; idle(600) runs at most about 30 steps, moving the looper's clock
	 * up to about 1.5 s.
	 */
	private static void idle(long millis) {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	private static ToggleButton toggle(Activity activity, int row) {
		// Each settings row is a layout holding its own toggle_button, so the toggle is found
		// inside the row.
		return (ToggleButton) activity.findViewById(row).findViewById(R.id.toggle_button);
	}

	/**
	 * The app's toasts use a custom view; the text comes from its text_only_tv, and null means no
	 * toast yet.
	 */
	private static String lastToast() {
		return ShadowToast.getLatestToast() == null ? null
				: ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text_only_tv)).getText().toString();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void pick(AdapterView<?> list, int position) {
		// Builds the row view from the adapter so items can be clicked even when the list has no
		// laid-out children; the position doubles as the id.
		View row = list.getAdapter().getView(position, null, list);
		list.performItemClick(row, position, position);
	}

	private static List<String> texts(View view) {
		List<String> out = new ArrayList<>();
		// A list with an adapter but no laid-out children has its rows built from the adapter;
		// otherwise the view tree is walked.
		if (view instanceof ListView && ((ListView) view).getAdapter() != null && ((ListView) view).getChildCount() == 0) {
			ListView list = (ListView) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				out.addAll(texts(list.getAdapter().getView(i, null, list)));
			}
			return out;
		}
		// Only a TextView's own visibility is checked, so text inside a hidden parent group is
		// still collected.
		if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
			out.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) view).getChildAt(i)));
			}
		}
		return out;
	}
}
