/*
 * Runs a whiteboard recording screen in which a smart pen's strokes are drawn on a libGDX surface
 * sized to fit the pen's page on the phone screen. onCreate works out the scale and offsets first
 * and stores them in static fields and in PenConfig, then builds the layout, starts
 * WBWritingFileService20 and binds PenBleService for Bluetooth LE. Pen bytes are decoded by
 * handlePenData into down, move, hover and up runnables posted to the drawing side. Other methods
 * run the device scan dialog, pause and resume the recording, show confirm dialogs, and check the
 * recorded files before they are zipped and uploaded.
 */
package com.melravan.wb20;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.graphics.Color;
import com.melravan.R;
import com.melravan.utils.BitmapUtil;
import com.melravan.utils.ColorPopupView;
import com.melravan.utils.EraserPopupView;
import com.melravan.utils.Utils;
import com.melravan.utils.WidthPopupView;
import com.melravan.utils.ZoomImageView;
import com.melravan.wb20.board.PenController;
import com.melravan.wb20.service.WBWritingFileService20;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

import yf.ble.smart.yfblesmartpen.config.PenConfig;
import yf.ble.smart.yfblesmartpen.config.PenStatus;
import yf.ble.smart.yfblesmartpen.services.PenBleService;

/**
 * Activity subclass whose views are built in code around the libGDX view; many static helpers take
 * the instance so listener and runnable classes can reach its package-private state.
 */
public class DrawFragment2 extends WhiteBoardActivity20 {
   private ImageView cancelIcon;
   private ImageView previewIcon;
   private ImageView giveupIcon;
   private ImageView uploadIcon;
   
   ImageView pauseIcon;
   RelativeLayout controlPad;
   
   private View gdxView;
   private TextView clockText;
   private AlertDialog.Builder dialogBuilder;
   AlertDialog dialog;
   
   public RelativeLayout canvasView;
   ZoomImageView zoomImage;
   RelativeLayout zoomLayout;
   RelativeLayout bleButton;
   DrawingGame drawingGame;
   TextView bleStatusText;
   RelativeLayout pageLayout;
   ImageView controllerIcon;
   TextView tipText;
   ImageView leftArrow,rightArrow;
   TextView pageText;
   
   private PenController penController;
   private ImageView loadingIcon;
   private RelativeLayout timerLayout;
   private RelativeLayout toolBar;
   
   /**
    * Pen-to-screen scale and the centring margins, set once in onCreate and read statically by
    * handlePenData and by relayoutControls.
    */
   public static float scaleX;
   public static float scaleY;
   public static float offsetX;
   public static float offsetY;
   public boolean loading = false;
   int channel = 1;
   /**
    * Holds up to ten 6-byte pen packets; bufferLength counts the valid bytes at its start.
    */
   byte[] packetBuffer = new byte[60];
   int bufferLength = 0;
   /**
    * strokeStarted is set by the first pressed packet of a stroke, and strokeActive by each later
    * one; both are cleared together when the pen lifts.
    */
   boolean strokeActive = false;
   boolean strokeStarted = false;
   public static byte[] pendingBytes;
   public static int pendingAction = -1;
   
   public static boolean active = false;
   public static int viewMode = 1;
   
   public static int screenWidth = 0;
   public static int drawHeight = 0;
   
   private float scale = 1.0f;
   
   ArrayList<BluetoothDevice> scannedDevices = new ArrayList();
   ArrayList<Integer> deviceRssis = new ArrayList();
   BluetoothAdapter bluetoothAdapter;
   DeviceListAdapter deviceAdapter;
   private boolean landscape = false;
   ColorPopupView colorPopup;
   WidthPopupView widthPopup;
   EraserPopupView eraserPopup;
   ImageView penColorChoose,penWidthChoose,eraserChoose;
   ArrayList<Color> penColors = new ArrayList();
   ArrayList<Integer> penWidths = new ArrayList();
   ArrayList<Integer> eraserWidths = new ArrayList();
   
   int penColorIndex = 0,penWidthIndex = 0,eraserIndex = 0,spareIndex = 0;
   
   SimpleDateFormat timeFormat = new SimpleDateFormat("mm:ss");
   /**
    * Declared before readingReceiver because field initializers run in source order, so the
    * receiver gets a non-null handler.
    */
   public ReadingMsgHandler msgHandler = new ReadingMsgHandler(this);
   private ReadingMsgReceiver readingReceiver = new ReadingMsgReceiver(this, msgHandler);
   
   AlertDialog.Builder scanDialogBuilder = null;
   AlertDialog scanDialog = null;
   
   
   boolean scanning = false;
   Handler scanHandler = new Handler();
   ProgressBar scanProgress;
   private UUID[] serviceUuids = new UUID[]{PenConfig.SERVICE_UUID};
   BluetoothAdapter.LeScanCallback leScanCallback = null;
   PenBleService penService;
   String deviceAddress;
   
   private BroadcastReceiver penReceiver = new PenBroadcastReceiver(this);
   private ServiceConnection penConnection =  null;
   
   Handler messageHandler = new PenMessageHandler(this);
   
   AdapterView.OnItemClickListener deviceClickListener = new DeviceClickListener(this);
   long audioDuration = 0L;
   MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();

   AdapterView.OnItemClickListener penWidthClickListener = new PenWidthClickListener(this);
   AdapterView.OnItemClickListener penColorClickListener = new PenColorClickListener(this);
   AdapterView.OnItemClickListener eraserClickListener = new EraserClickListener(this);
   
   /**
    * Builds the Intent for PlayerFragment2 with view mode 5 and the four recording file paths
    * taken from Utils.
    */
   static void openPlayer(DrawFragment2 fragment) {
	   Intent intent = new Intent(fragment, PlayerFragment2.class);
	   intent.putExtra("viewMode", 5);
	   intent.putExtra("index", Utils.getWBFilePath());
	   intent.putExtra("audio", Utils.getMp3FilePath());
	   intent.putExtra("screen", Utils.getScreenShotFilePath());
	   intent.putExtra("image", Utils.getQimgFilePath());
	   fragment.startActivity(intent);
   }
   
   /**
    * Negative times leave the old text in place; other values are turned into a Date and formatted
    * with the mm:ss pattern, so only the minute and second fields appear.
    */
   public final void updateClock(long time) {
      if(time >= 0L) {
         this.clockText.setText(this.timeFormat.format(new Date(time)));
      }
   }
   
   public final void relayoutControls(){
	   // bleButton was first added to zoomLayout, and a view may have only one parent, so it must
	   // be removed here before canvasView.addView or that call would throw.
	   zoomLayout.removeAllViews();
	   
	   RelativeLayout.LayoutParams bleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	   bleParams.setMargins((int)offsetX+(int)BitmapUtil.dip2px(this, 15), 0, 0, (int)offsetY+(int)BitmapUtil.dip2px(this, 10));
	   bleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	   bleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	   canvasView.addView(bleButton, bleParams);
	   // Records where the zoom image sits on screen and how large it is in Utils, then hides it
	   // and shows the page and pen controls.
	   if (zoomImage != null) {
		   Utils.setScaleImageX(zoomImage.getImageX()+imageMarginLeft);
		   Utils.setScaleImageY(zoomImage.getImageY()+imageMarginTop);
		   Utils.setScaleImageWidth(zoomImage.currentBitmapWidth);
		   Utils.setScaleImageHeight(zoomImage.currentBitmapHeight);
		   zoomImage.setVisibility(View.GONE);
	   }
	   if (pageLayout != null) {
		   pageLayout.setVisibility(View.VISIBLE);
	   }
	   if (penColorChoose != null) {
		   penColorChoose.setVisibility(View.VISIBLE);
	   }
	   if (penWidthChoose != null) {
		   penWidthChoose.setVisibility(View.VISIBLE);
	   }
	   if (eraserChoose != null) {
		   eraserChoose.setVisibility(View.VISIBLE);
	   }
	   if (cancelIcon != null) {
		   cancelIcon.setVisibility(View.GONE);
	   }
	   if (pauseIcon != null) {
		   pauseIcon.setVisibility(View.VISIBLE);
	   }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
	   super.onCreate(savedInstanceState);
	   LayoutInflater layoutInflater = LayoutInflater.from(this);
	   View view = null;
	   if (landscape) {
		   view = layoutInflater.inflate(R.layout.draw_board20_landscape, null);
		   // 6 and 7 are the sensor-landscape and sensor-portrait orientation constants; landscape
		   // is never set to true in this class, so only the vertical branch runs.
		   setRequestedOrientation(6);
		   canvasView = (RelativeLayout)view.findViewById(R.id.canvasView);
	   }else {
		   view = layoutInflater.inflate(R.layout.draw_board20_vertical, null);
		   setRequestedOrientation(7);
		   canvasView = (RelativeLayout)view.findViewById(R.id.canvasView);
	   }
	   AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
	   this.penController = new PenController(this);
	   this.drawingGame = new DrawingGame(this.penController, 4,getApplicationContext());
	   
	   // initializeForView returns the view that renders drawingGame; it is placed into canvasView
	   // further down with the page margins.
	   this.gdxView = this.initializeForView(this.drawingGame, config);
	   this.setContentView(view);
	   
	   this.toolBar = (RelativeLayout)view.findViewById(R.id.toolBar);
	   
	   this.cancelIcon = (ImageView)view.findViewById(R.id.cancelBtn);
	   this.eraserChoose = (ImageView)view.findViewById(R.id.eraserChoose);
	   this.controllerIcon = (ImageView)view.findViewById(R.id.controllerIcon);
	   this.pauseIcon = (ImageView)view.findViewById(R.id.pauseIcon);
	   this.controlPad = (RelativeLayout)view.findViewById(R.id.controlPad);
	   this.previewIcon = (ImageView)view.findViewById(R.id.previewIcon);
	   this.giveupIcon = (ImageView)view.findViewById(R.id.giveupIcon);
	   this.uploadIcon = (ImageView)view.findViewById(R.id.uploadIcon);
	   this.penColorChoose = (ImageView)view.findViewById(R.id.penColorChoose);
	   this.penWidthChoose = (ImageView)view.findViewById(R.id.penWidthChoose);
	   this.tipText = (TextView)view.findViewById(R.id.tip);
	   this.pageLayout = (RelativeLayout)view.findViewById(R.id.page);
	   this.loadingIcon = (ImageView)view.findViewById(R.id.progress);
	   this.loadingIcon.setImageResource(R.drawable.progress_loading);
	   this.zoomLayout = (RelativeLayout)view.findViewById(R.id.zoomLayout);
	   DisplayMetrics metrics = new DisplayMetrics();
	   this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
	   
	   Utils.setScreenWidth(1.0f * metrics.widthPixels);
	   Utils.setScreenHeight(1.0f * metrics.heightPixels);
	   
	   screenWidth = metrics.widthPixels;
	   // The drawing area is the screen height minus 60 dp.
	   drawHeight = (int) (metrics.heightPixels-BitmapUtil.dip2px(this, 60));
	   
	   // fit the 10000 x 13333 pen page into the drawing area
	   float screenRatio = screenWidth*1.0f/(drawHeight);
	   // 0.7500188 is 10000/13333, the page's width-to-height ratio. For a 1080 by 1740 area the
	   // ratio is 0.6207, so width decides: scale = 0.108, and offsetY = 0.5 × (1740 − 1439.96) ≈
	   // 150. For a 1920 by 1020 area, height decides: scale ≈ 0.0765 and offsetX ≈ 577.
	   if (0.7500188f >= screenRatio) {
		   scale = scaleX = scaleY = screenWidth/10000f;
		   offsetX = 0;
		   offsetY = Math.abs(0.5f*(drawHeight-scale*13333f));
	   }else {
		   scale = scaleX = scaleY = drawHeight/13333f;
		   offsetX = Math.abs(0.5f*(screenWidth-scale*10000f));
		   offsetY = 0;
	   }
	   PenConfig.scaleX = scaleX;
	   PenConfig.scaleY = scaleY;
	   Log.d("tag", " fileRatio: 0.7500188 screenRatio: "+screenRatio+"scale" +scale+"added: "+offsetX+" "+offsetY);
	   // Board types 1 and 2 show the question image behind the drawing, inset by the page offsets
	   // plus the inherited image margins; other types hide zoomLayout.
	   if (boardType==2||boardType==1) {
		   zoomImage = new ZoomImageView(this);
		   RelativeLayout.LayoutParams zoomParams = new RelativeLayout.LayoutParams(-1, -1);
		   zoomParams.setMargins((int)(offsetX+imageMarginLeft), (int)(offsetY+imageMarginTop)
				   , (int)(offsetX+imageMarginRight), (int)offsetY);
		   this.zoomLayout.addView(zoomImage, zoomParams);

		   BitmapUtil.getImageLoaderInstance(this).loadImage("file://"+Utils.getQimgFilePath(), new QimgLoadingListener(this));
	   }else {
		   this.zoomLayout.setVisibility(View.GONE);
	   }
	   RelativeLayout.LayoutParams timerParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	   timerParams.setMargins(0, 0, 0, (int)offsetY+(int)BitmapUtil.dip2px(this, 10));
	   timerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	   timerParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	   RelativeLayout.LayoutParams gdxParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	   gdxParams.setMargins((int)offsetX, (int)offsetY, (int)offsetX, (int)offsetY);
	   RelativeLayout pageView = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.page,null); 
	   
	   // Replaces the pageLayout found in the main layout with the one from the separately
	   // inflated page view, which is the view that relayoutControls later shows.
	   pageLayout = (RelativeLayout)pageView.findViewById(R.id.page);
	   leftArrow = (ImageView)pageView.findViewById(R.id.larrow);
	   rightArrow = (ImageView)pageView.findViewById(R.id.rarrow);
	   pageText = (TextView)pageView.findViewById(R.id.pagetxt);
	   
	   this.canvasView.addView(this.gdxView, gdxParams);
	   this.timerLayout = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.timer, null);
	   this.clockText = (TextView)this.timerLayout.findViewById(R.id.clock);
	   this.canvasView.addView(this.timerLayout, timerParams);
	   
	   bleButton = (RelativeLayout)LayoutInflater.from(this).inflate(R.layout.ble_btn, null);
	   bleStatusText = (TextView)bleButton.findViewById(R.id.ble_status);
	   
	   bleButton.setOnClickListener(new BleButtonClickListener(this));
	   
	   RelativeLayout.LayoutParams bleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	   bleParams.setMargins((int)offsetX+(int)BitmapUtil.dip2px(this, 15), 0, 0, (int)offsetY+(int)BitmapUtil.dip2px(this, 10));
	   bleParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
	   bleParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	   zoomLayout.addView(bleButton, bleParams);
	   
	   
	   RelativeLayout.LayoutParams pageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
	   pageParams.setMargins(0, 0, (int)offsetX+(int)BitmapUtil.dip2px(this, 6), (int)(offsetY)+(int)BitmapUtil.dip2px(this, 6));
	   pageParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	   pageParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	   canvasView.addView(pageView, pageParams);
	   
	   this.timerLayout.setOnClickListener(null);
	   this.toolBar.setOnClickListener(null);
	   this.cancelIcon.setOnClickListener(new CancelClickListener(this));
	   this.penColorChoose.setOnClickListener(new PenColorChooseListener(this));
	   this.penWidthChoose.setOnClickListener(new PenWidthChooseListener(this));
	   this.eraserChoose.setOnClickListener(new EraserChooseListener(this));
	   this.controllerIcon.setOnClickListener(new ControllerClickListener(this));
	   this.previewIcon.setOnClickListener(new PreviewClickListener(this));
	   this.giveupIcon.setOnClickListener(new GiveupClickListener(this));
	   this.uploadIcon.setOnClickListener(new UploadClickListener(this));
	   this.leftArrow.setOnClickListener(new LeftArrowClickListener(this));
	   this.rightArrow.setOnClickListener(new RightArrowClickListener(this));
	   this.tipText.setOnClickListener(new TipClickListener(this));
	   this.pauseIcon.setOnClickListener(new PauseClickListener(this));
	   
	   Intent serviceIntent = new Intent(this, WBWritingFileService20.class);
	   serviceIntent.setAction("com.melravan.service.action.write");
	   Bundle extras = new Bundle();
	   // Passes readingReceiver so the writing service can send results back to msgHandler.
	   extras.putParcelable("receiver", this.readingReceiver);
	   extras.putString("audio", Utils.getMp3FilePath());
	   serviceIntent.putExtras(extras);
	   this.startService(serviceIntent);
	   
	   // The LE scan and GATT APIs need API 18, so on older devices bluetoothAdapter,
	   // deviceAdapter and penConnection stay null.
	   if(Build.VERSION.SDK_INT >= 18) {
		   this.deviceAdapter = new DeviceListAdapter(this);
		   this.bluetoothAdapter = ((BluetoothManager)this.getSystemService("bluetooth")).getAdapter();
		   this.leScanCallback = new PenScanCallback(this);
		   // bufferLength is still 0 here, so no headers are found and the buffer stays as it is.
		   this.trimPacketBuffer();
		   
		   Intent intent = new Intent(this, PenBleService.class);
		   
		   this.penConnection = new PenServiceConnection(this);
		   // Flag 1 is BIND_AUTO_CREATE, so the service is created if it is not already running.
		   this.bindService(intent, this.penConnection, 1);
	   }
	   // Indexes 0–2 of these lists are the values that penColorIndex, penWidthIndex and
	   // eraserIndex select.
	   penColors.add(Utils.getGdxColor(0xFF333333));
	   penColors.add(Utils.getGdxColor(0xFFFC6363));
	   penColors.add(Utils.getGdxColor(0xFF73C2FE));
	   penWidths.add(0);
	   penWidths.add(1);
	   penWidths.add(2);
	   
	   eraserWidths.add(0);
	   eraserWidths.add(1);
	   eraserWidths.add(2);
	   viewMode = 1;
   }
   
   static void togglePause(DrawFragment2 fragment) {
	   fragment.setPauseState(true);
   }
   
   /**
    * With toggle true it flips between pause and resume. With false it only ever pauses, so
    * onPause stops recording but nothing here resumes it. A negative interval from resume() shows
    * an error toast, yet the icon still switches back.
    */
   private void setPauseState(boolean toggle) {
	   WBWritingFileService20 service = WBWritingFileService20.getInstance();
	   if(service != null) {
		   if(toggle) {
			   if(!service.isPaused()) {
				   service.pause();
				   this.pauseIcon.setImageResource(R.drawable.resume_btn);
			   } else {
				   long interval = service.resume();
				   if(interval >= 0L) {
					   this.postRunnable(new ResumeRunnable(this,interval));
				   } else {
					   Toast.makeText(this, "计算时间间隔出错", Toast.LENGTH_LONG).show();
				   }
				   this.pauseIcon.setImageResource(R.drawable.pause_btn);
			   }
		   } else if(!service.isPaused()) {
			   service.pause();
			   this.pauseIcon.setImageResource(R.drawable.resume_btn);
		   }
	   }
   }
   
   public static int getViewMode() {
	   return viewMode;
   }
   
   // Reads 6-byte pen packets: 0x80, a state byte (0x80/0x81/0x88), then little-endian x and y.
   static void handlePenData(DrawFragment2 fragment, byte[] data, int length) {
	   byte[] xBytes = new byte[2];
	   byte[] yBytes = new byte[2];
	   // length / 6 * 6 drops a partial trailing packet: with 14 bytes only positions 0 and 6 are
	   // read.
	   for (int pos = 0; pos < length / 6 * 6; pos += 6) {
		   if (toHex(data[pos]).equals("80")
				   && (toHex(data[pos + 1]).equals("80") || toHex(data[pos + 1]).equals("81") || toHex(data[pos + 1]).equals("88"))) {
			   xBytes[0] = data[pos + 2];
			   xBytes[1] = data[pos + 3];
			   yBytes[0] = data[pos + 4];
			   yBytes[1] = data[pos + 5];
			   short rawX = bytesToShort(xBytes);
			   short rawY = bytesToShort(yBytes);
			   // For x bytes 0x88 0x13 the value is 5000, so px = 10000 × scaleX, which is 1080 at
			   // scale 0.108.
			   float px = (rawX + 5000) * scaleX;
			   float py = rawY * scaleY;
			   Log.d("tag", "DrawFragment2 x: " + (int) rawX + " y: " + (int) rawY + " px: " + px + " py: " + py);
			   // The first 0x81 packet of a stroke posts a pen-down, and later ones post moves. A
			   // 0x80 state passes the header check but posts nothing.
			   if (toHex(data[pos]).equals("80") && toHex(data[pos + 1]).equals("81")) {
				   if (!fragment.strokeStarted) {
					   fragment.postRunnable(new PenDownRunnable(fragment, px, py));
					   fragment.strokeStarted = true;
				   } else {
					   fragment.postRunnable(new PenMoveRunnable(fragment, px, py));
					   fragment.strokeActive = true;
				   }
			   } else if (toHex(data[pos]).equals("80") && toHex(data[pos + 1]).equals("88")) {
				   if (!fragment.strokeStarted) {
					   fragment.postRunnable(new PenHoverRunnable(fragment, px, py));
				   }
				   if (fragment.strokeActive || fragment.strokeStarted) {
					   fragment.postRunnable(new PenUpRunnable(fragment, px, py));
					   fragment.strokeStarted = false;
					   fragment.strokeActive = false;
				   }
			   }
		   }
	   }
   }
   
   static void clearScanning(DrawFragment2 fragment) {
	   fragment.scanning = false;
   }
   
   static boolean isBluetoothReady(DrawFragment2 fragment) {
	   // Passes false, so a disabled adapter still counts as ready; only a missing adapter returns
	   // false.
	   return fragment.checkBluetooth(false);
   }
   
   final boolean checkBluetooth(boolean requestEnable) {
	   boolean ready = true;
	   if(this.bluetoothAdapter == null) {
		   Toast.makeText(this, "未检测到蓝牙设备", Toast.LENGTH_LONG).show();
		   return false;
	   }
	   // Asking to enable Bluetooth returns false at once, without waiting for the user's answer.
	   if(!this.bluetoothAdapter.isEnabled() && requestEnable) {
		   Intent enableIntent = new Intent("android.bluetooth.adapter.action.REQUEST_ENABLE");
		   this.startActivity(enableIntent);
		   ready = false;
	   }
	   return ready;
   }
   
   static void stopScan(DrawFragment2 fragment) {
	   fragment.scanForDevices(false);
   }

  final void scanForDevices(boolean start) {
     if(start) {
        // The timeout runnable is posted before the scan starts, so a scan ends after
        // PenConfig.SCAN_PERIOD if no one stops it first.
        this.scanHandler.postDelayed(new ScanTimeoutRunnable(this), PenConfig.SCAN_PERIOD);
        this.scanning = true;
        this.bluetoothAdapter.startLeScan(this.leScanCallback);
        this.updateScanUi(true);
     } else {
        // A null token removes every pending callback and message on scanHandler, which includes
        // the scan timeout.
        this.scanHandler.removeCallbacksAndMessages((Object)null);
        this.scanning = false;
        this.bluetoothAdapter.stopLeScan(this.leScanCallback);
        this.updateScanUi(false);
     }

  }
  
   static void hideScanUi(DrawFragment2 fragment) {
	   fragment.updateScanUi(false);
   }

  final void updateScanUi(boolean scanningNow) {
     // Posting to the UI thread lets scan start and stop run from Bluetooth callback threads.
     this.runOnUiThread(new ScanUiRunnable(this, scanningNow));
  }
  
   static void showDeviceDialog(DrawFragment2 fragment) {
	   if (fragment.checkBluetooth(true)) {
		   // Any scan still running is stopped before the device lists are cleared, so no callback
		   // adds to them mid-reset.
		   if (fragment.scanning) {
			   fragment.scanForDevices(false);
		   }
		   fragment.scannedDevices.clear();
		   fragment.deviceRssis.clear();
		   fragment.deviceAdapter.notifyDataSetChanged();
		   DeviceListAdapter.reset(fragment.deviceAdapter);
		   View dialogView = fragment.getLayoutInflater().inflate(R.layout.ble_layout, null);
		   TextView cancelText = (TextView) dialogView.findViewById(R.id.cancelBtn);
		   TextView confirmText = (TextView) dialogView.findViewById(R.id.confirmButton);
		   // scanProgress is assigned before scanForDevices(true), which posts the scan UI update.
		   fragment.scanProgress = (ProgressBar) dialogView.findViewById(R.id.progress);
		   fragment.scanForDevices(true);
		   ((TextView) dialogView.findViewById(R.id.title)).setText("请选择需要匹配的设备");
		   ListView deviceList = (ListView) dialogView.findViewById(R.id.listview);
		   deviceList.setAdapter(fragment.deviceAdapter);
		   deviceList.setOnItemClickListener(fragment.deviceClickListener);
		   fragment.scanDialogBuilder = new AlertDialog.Builder(fragment);
		   // show() creates the dialog, and setContentView then replaces its content with the
		   // custom device-list layout.
		   fragment.scanDialog = fragment.scanDialogBuilder.show();
		   fragment.scanDialog.setContentView(dialogView);
		   cancelText.setOnClickListener(new ScanCancelClickListener(fragment));
		   confirmText.setOnClickListener(new ScanConfirmClickListener(fragment));
	   }
   }
   
   static void scheduleMessage(DrawFragment2 fragment, long delay) {
	   Message message = Message.obtain();
	   // what = 1 is delivered to PenMessageHandler after the given delay in ms.
	   message.what = 1;
	   fragment.messageHandler.sendMessageDelayed(message, delay);
   }
   
   static void resetPen(DrawFragment2 fragment) {
	   Log.d("ble", "reset");
	   // Assumes penService is already bound; it is null before PenServiceConnection gets the
	   // service.
	   fragment.penService.reset();
   }
   
   // Shifts the buffered bytes so that pen packets start on 6-byte boundaries; drops the buffer if no packet header is found.
   final void trimPacketBuffer() {
	   int length = bufferLength;
	   // Up to 40 header positions are recorded; a header is 0x80 followed by one of the three
	   // state bytes.
	   int[] headerPositions = new int[40];
	   int headerCount = 0;

	   for(int j = 0; j < length; ++j) {
		   if(this.toHex(this.packetBuffer[j]).equals("80") && (this.toHex(this.packetBuffer[1 + j]).equals("80") || this.toHex(this.packetBuffer[j + 1]).equals("81") || this.toHex(this.packetBuffer[j + 1]).equals("88"))) {
			   headerPositions[headerCount] = j;
			   headerCount++;
		   }
	   }

	   if(headerCount >= 2) {
		   for(int k = 0; k < headerCount - 1; ++k) {
			   // A first header not at 0 shifts the buffer left by its position: with 13 bytes and
			   // headers at 1 and 7, one byte is dropped, leaving 12 bytes, and the next gap of 6
			   // needs no shift.
			   if(k == 0 && headerPositions[0] != 0) {
				   int m = headerPositions[0];
				   for(int n = 0; n < bufferLength - m; ++n) {
					   packetBuffer[k * 6 + n] = packetBuffer[k * 6 + n + m];
				   }
				   bufferLength -= m;
			   }

			   int gap = headerPositions[k + 1] - headerPositions[k];
			   // Positions in headerPositions are not updated after a shift, so each gap is
			   // measured on the unshifted positions.
			   if(gap != 6) {
				   for(int n = 0; n < bufferLength - gap; ++n) {
					   packetBuffer[k * 6 + n] = packetBuffer[k * 6 + n + gap];
				   }
				   bufferLength -= gap;
			   }
		   }
	   }

	   // Six or more bytes with no header at all are thrown away and a fresh 60-byte buffer is
	   // used; one header alone leaves the buffer unchanged.
	   if(headerCount == 0 && bufferLength >= 6) {
		   packetBuffer = null;
		   packetBuffer = new byte[60];
		   bufferLength = 0;
	   }

   }
   
   static boolean connectPen(DrawFragment2 fragment) {
	   // Returns false while the service is unbound or before a device address has been chosen;
	   // otherwise the service's own result, using channel 1.
	   return fragment.penService != null && fragment.deviceAddress != null ? fragment.penService.connect(fragment.deviceAddress, fragment.channel) : false;
   }

   private static String toHex(byte b) {
      // Masking with 15 undoes sign extension: (byte)0x81 is −127, −127 >> 4 & 15 is 8 and −127 &
      // 15 is 1, giving "81".
      return "" + "0123456789ABCDEF".charAt(b >> 4 & 15) + "0123456789ABCDEF".charAt(b & 15);
   }

   // little-endian: data[0] is the low byte
   private static short bytesToShort(byte[] data) {
      // The masks keep the low byte from sign-extending: {0xFF, 0x7F} gives 32767, and {0x00,
      // 0x80} gives −32768 after the cast.
      return (short)((data[1] & 255) << 8 | data[0] & 255);
   }
   
   static void runWithLoading(DrawFragment2 fragment, boolean flag) {
	   // The loading flag blocks a second action while one is showing the spinner, since
	   // setLoading(true) sets it before the runnable is posted.
	   if (!fragment.loading) {
		   fragment.setLoading(true);
		   fragment.postRunnable(new LoadingActionRunnable(fragment, flag));
	   }
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
	   
   }

   public final void showConfirmDialog(int remove) {
      this.dialogBuilder = new AlertDialog.Builder(this);
      this.dialog = this.dialogBuilder.show();
      View confirmView = this.getLayoutInflater().inflate(R.layout.wb_dialog, null);
      View cancelView = confirmView.findViewById(R.id.cancelBtn);
      View confirmNextView = confirmView.findViewById(R.id.confirmButton);
      TextView content = (TextView)confirmView.findViewById(R.id.content_text);
      // Codes 1, 2 and 3 set the message text; any other code keeps the layout's own text. The
      // same code is handed to the confirm listener.
      if(remove == 1) {
         content.setText("确认离开当前页面?您录制的白板将丢失");
      } else if(remove == 3) {
         content.setText("确定录制完毕?");
      } else if(remove == 2) {
         content.setText("确定清除所有笔迹?");
      }

      this.dialog.setContentView(confirmView);
      cancelView.setOnClickListener(new DialogCancelClickListener(this));
      confirmNextView.setOnClickListener(new DialogConfirmClickListener(this,remove));
   }

   // Returns the mp3 duration in ms, -1 if not longer than 5 seconds, -2 if not mp3, -3 if no path or no readable file.
   private long getAudioDurationMs(String path) {
      // TextUtils.isEmpty covers both null and "".
      if(TextUtils.isEmpty(path)) {
         return -3L;
      } else {
         try {
            this.metadataRetriever.setDataSource(path);
         } catch (RuntimeException e) {
            return -3L;
         }
         Long duration = 0L;

		   // Only the audio/mpeg MIME type counts as mp3.
		   if (!"audio/mpeg".equals(metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_MIMETYPE))) {
			   return -2L;
		   }
         String durationText = this.metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);

       try {
          duration = Long.parseLong(durationText);
       } catch (NumberFormatException e) {
          // A missing or non-numeric duration becomes 0 and so ends as −1.
          duration = Long.valueOf(0L);
       }

       // Exactly 5000 ms returns −1, since the test is strictly greater.
       return duration.longValue() > 5000L ? duration.longValue() : -1L;
      }
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      WBWritingFileService20 service = WBWritingFileService20.getInstance();
      if(service != null) {
         // Stops the writing service so recording does not carry on after the screen is gone.
         service.stop();
      }
      
      if (this.zoomImage != null) {
    	  zoomImage.destroyDrawingCache();
	}

      if(Build.VERSION.SDK_INT >= 18) {
         PenStatus.stopped = true;
         this.deviceAddress = null;
         // penConnection is non-null only when onCreate bound the service, so unbinding is skipped
         // otherwise.
         if(this.penConnection != null)
        	 this.unbindService(this.penConnection);
      }

   }

   @Override
   public void onResume() {
      super.onResume();
      IntentFilter filter = new IntentFilter();
      filter.addAction(PenConfig.ACTION_GATT_CONNECTED);
      filter.addAction(PenConfig.ACTION_GATT_DISCONNECTED);
      filter.addAction(PenConfig.ACTION_GATT_SERVICES_DISCOVERED);
      filter.addAction(PenConfig.ACTION_DATA_AVAILABLE);
      filter.addAction(PenConfig.ACTION_GATT_CONNECTING);
      filter.addAction(PenConfig.ACTION_DATA_WRITTEN);
      // Registered here and unregistered in onPause, so the pair stays balanced; unregistering a
      // receiver that is not registered throws IllegalArgumentException.
      this.registerReceiver(this.penReceiver, filter);
   }

   @Override
   public void onPause() {
      super.onPause();
      // Leaving the screen pauses the recording before the pen receiver is removed.
      this.setPauseState(false);
      this.unregisterReceiver(this.penReceiver);
   }


   public final void setLoading(boolean show) {
      if(show) {
         this.loading = show;
         ((AnimationDrawable)this.loadingIcon.getDrawable()).start();
         this.loadingIcon.setVisibility(View.VISIBLE);
      } else {
         this.loading = show;
         ((AnimationDrawable)this.loadingIcon.getDrawable()).stop();
         this.loadingIcon.setVisibility(View.GONE);
      }

   }
   
   static void updatePenColorIcon(DrawFragment2 fragment) {
	   // Indexes 0–2 match the three penColors entries added in onCreate; any other value leaves
	   // the icon as it is.
	   switch (fragment.penColorIndex) {
		   case 0:
			   fragment.penColorChoose.setImageResource(R.drawable.pen_color_choose);
			   break;
		   case 1:
			   fragment.penColorChoose.setImageResource(R.drawable.pen_color_red);
			   break;
		   case 2:
			   fragment.penColorChoose.setImageResource(R.drawable.pen_color_blue);
			   break;
		   default:
			   break;
	   }
   }
   
   static void showBleStatus(DrawFragment2 fragment, String text) {
	   // runOnUiThread lets BLE callbacks update the status text from their own threads.
	   fragment.runOnUiThread(new StatusTextRunnable(fragment, text));
   }
   
   // Checks the recorded files before packing and uploading them.
   static void uploadRecording(DrawFragment2 fragment) {
	   String mp3FilePath = Utils.getMp3FilePath();
	   String qimgFilePath = Utils.getQimgFilePath();
	   String screenShotFilePath = Utils.getScreenShotFilePath();
	   String wbFilePath = Utils.getWBFilePath();
	   // Any null path stops the upload with a toast before the files are read.
	   if (mp3FilePath != null && qimgFilePath != null && screenShotFilePath != null && wbFilePath != null) {
		   if (!FileChecker.isReady(screenShotFilePath)) {
			   Toast.makeText(fragment, "截图生成中，请稍候", Toast.LENGTH_LONG).show();
		   } else {
			   // Past the three error codes, getAudioDurationMs returns only values above 5000, so
			   // audioDuration is set and the zip-and-upload task starts.
			   long duration = fragment.getAudioDurationMs(mp3FilePath);
			   if (duration == -2L) {
				   Toast.makeText(fragment, "非法格式，必须是mp3", Toast.LENGTH_LONG).show();
			   } else if (duration == -1L) {
				   Toast.makeText(fragment, "录音不足5秒", Toast.LENGTH_LONG).show();
			   } else if (duration == -3L) {
				   Toast.makeText(fragment, "无mp3文件", Toast.LENGTH_LONG).show();
			   } else {
				   if (duration >= 5000L) {
					   fragment.audioDuration = duration;
				   }
				   if (fragment.audioDuration < 5000L) {
					   Toast.makeText(fragment, "录音不足5秒", Toast.LENGTH_LONG).show();
				   } else {
					   new ZipUploadTask(fragment).execute(new String[]{"zip"});
				   }
			   }
		   }
	   } else {
		   Toast.makeText(fragment, "缺少必要的文件路径", Toast.LENGTH_LONG).show();
	   }
   }
}
