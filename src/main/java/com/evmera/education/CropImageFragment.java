/*
 * Hosts the crop screen for a captured photo: it decodes a downscaled preview bitmap, shows it in
 * a CropImageView with a movable highlight and, on confirm, crops the matching region from a fresh
 * full-resolution decode. onCreateView reads the arguments, picks the photo path and starts
 * loading by file or by stream depending on type. The decode methods and the rotate button replace
 * the shared bitmap field, and applyCropArea rebuilds cropArea over it. Preview turns are summed
 * in rotation so saveCrop can apply the same turn to the full image before scaling the crop
 * rectangle up to it. Results leave through the CameraListener, and page and retake events through
 * the LifecycleListener.
 */
package com.evmera.education;

import android.app.Activity;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.res.StringRes;
import com.app.res.R.id;
import com.app.res.R.layout;
import com.app.res.R.style;
import com.evmera.widget.ConfirmDialog;
import com.calsazo.education.util.ClickGuard;
import com.evmera.education.util.PhotoDecoder;
import com.evmera.education.ocr.crop.CropBitmap;
import com.evmera.education.ocr.crop.CropHighlight;
import com.evmera.education.ocr.crop.CropImageView;
import com.evmera.education.ocr.crop.ImageUtils;
import com.calsazo.education.CalsaZoNative;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CropImageFragment extends Fragment implements View.OnClickListener {
  CropImageView cropView;
  /**
   * Highlight built by applyCropArea; saveCrop reads its crop and frame rectangles and does
   * nothing while this is null.
   */
  public CropHighlight cropArea;
  /**
   * Downscaled preview shown in cropView; it is replaced on each rotate and recycled by reset and
   * onDestroy.
   */
  Bitmap bitmap;
  /**
   * Full-resolution decode used only inside saveCrop, where it is recycled once a separate cropped
   * copy exists.
   */
  private Bitmap fullBitmap;
  Bundle arguments = null;
  /**
   * Last bytes given to decodeBytes; saveImageData writes these, so it must run after decodeBytes.
   */
  byte[] imageData = null;
  int scaleFactor = 1;
  /**
   * Overwritten by decodeBytes and decodeSampled with a limit derived from free heap, so the 1024
   * here does not survive a decode.
   */
  int maxSize = 1024;
  int mode = 0;
  private final Handler handler = new Handler();

  // Writes the raw image bytes to the given path.
  static void saveImageData(CropImageFragment fragment, String path) {
    // Failures are only printed, so the caller gets no signal; an existing file at path is
    // truncated by FileOutputStream.
    FileOutputStream out = null;
    try {
      out = new FileOutputStream(new File(path));
      out.write(fragment.imageData);
      out.close();
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (out != null) {
        try {
          out.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

  /**
   * Returns 0 when the preview decodes, -1 when BitmapFactory yields no usable bitmap and -2 for
   * null bytes; sizeX and sizeY are used only to choose the sample size.
   */
  public final int decodeBytes(byte[] imageData, int sizeX, int sizeY) {
    int ret = 0;
    this.imageData = imageData;
    if (this.imageData != null) {
      maxSize = 1024;
      // Half the heap headroom, square-rooted and divided by 7: with 200,000,000 bytes free this
      // is 100,000,000, then 10000, then a maxSize of 1428.
      long runtimeHeapSize = (Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory())/2;
      runtimeHeapSize = (long) Math.sqrt(runtimeHeapSize);
      maxSize = (int)(runtimeHeapSize / 7);
      int scale = 1;
      if(sizeX > maxSize || sizeY > maxSize){
        // Rounds to the nearest power of two: with maxSize 1428 and a 4000x3000 image,
        // log(0.357)/log(0.5) is about 1.49, which rounds to 1, giving sample size 2 and a
        // 2000x1500 preview that can still exceed maxSize.
        scale = (int) Math.pow(2, (int) Math.round(Math.log(maxSize / (double) Math.max(sizeX, sizeY)) / Math.log(0.5)));
      }
      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = scale;
      bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
      if (bitmap == null || bitmap.isRecycled()) {
        ret = -1;
      }
    } else {
      ret = -2;
    }

    return ret;
  }

  /**
   * Decodes at full resolution with no sampling; bitmap becomes null if the file cannot be
   * decoded.
   */
  public final void decodeFile (String imagePath) {
    this.bitmap = BitmapFactory.decodeFile(imagePath);
  }

  String imagePath, photoPath;

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Only the preview is released here; fullBitmap is handled inside saveCrop.
    if(bitmap != null && !bitmap.isRecycled())
    {
      bitmap.recycle();
    }
  }

  /**
   * Returns the fragment to its starting state before a new photo: clears the saving guard and the
   * rotation sums and drops the preview so nothing stale is cropped.
   */
  public final void reset(){
    saving = false;
    scaleFactor = 1;
    rotation = 0;
    initOrientation = 0;
    if (bitmap!=null && !bitmap.isRecycled()){
      bitmap.recycle();
      bitmap = null;
    }
    type = 0;
    initOrientation = 0;
  }

  private ContentResolver contentResolver;
  private boolean circleCrop = false;
  int rotation = 0;
  int initOrientation = 0;
  private int type = 0;
  /**
   * The extras become the arguments read in onCreateView: circleCrop (presence only), type,
   * image-path and init_orientation.
   */
  public static CropImageFragment newInstance(Bundle extras) {
    CropImageFragment fragment = new CropImageFragment();
    fragment.setArguments(extras);
    return fragment;
  }
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    
    contentResolver = getActivity().getContentResolver();

    View view = inflater.inflate(layout.crop_image, null);
    cropView = (CropImageView) view.findViewById(id.img_crop);

     final Activity activity = getActivity();
    String status = "";
    // The free-space value picks a status message: an exception yields -2, which, like zero, falls
    // into the not-enough-space branch.
    int cardAvailSpace = getAvailableSpaceMb(activity);
    
    if (cardAvailSpace == -1) {
      final String state = Environment.getExternalStorageState();
      if (state.equals(Environment.MEDIA_CHECKING)) {
        status = activity.getString(StringRes.preparing_card);
      } else {
        status = activity.getString(StringRes.no_storage_card);
      }
    } else if (cardAvailSpace <= 0) {
      status = activity.getString(StringRes.not_enough_space);
    }

    View find_answer = view.findViewById(id.crop_image_find_answer);
    find_answer.setOnClickListener(this);
    
    View rotate = view.findViewById(id.crop_image_rotate);
    rotate.setOnClickListener(this);
    
    View retake = view.findViewById(id.crop_image_retake);
    retake.setOnClickListener(this);

    // Same location rule as getAvailableSpaceMb: the external storage root when mounted, otherwise
    // the app files dir; saveCrop decodes again from this path.
    File outFile = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? new File(
        Environment.getExternalStorageDirectory(), "photo.jpg") : new File(getActivity().getFilesDir(),"photo.jpg");
    photoPath = outFile.getAbsolutePath();

    arguments = getArguments();
    if (arguments != null) {
      // Any non-null value turns on circle crop, and on SDK levels above 11 the view is switched
      // to software rendering.
      if (arguments.getString("circleCrop") != null) {
        if (Build.VERSION.SDK_INT > 11) {
          cropView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        circleCrop = true;
      }

      type = arguments.getInt("type", 0);
      imagePath = arguments.getString("image-path");
      initOrientation = arguments.getInt("init_orientation");
    }
    // type 1 loads from photoPath through LoadFileTask, type 0 through LoadStreamTask; any other
    // value loads nothing.
    if (type == 1) {
      new LoadFileTask(this).execute(photoPath);
      // This check reads bitmap as it stands right after the task is started, and the activity
      // finishes when no preview is present.
      if (bitmap == null || bitmap.isRecycled()) {
        getActivity().finish();
      } else {
        // Each branch turns the preview and adds the same turn to rotation so saveCrop can turn
        // the full image to match; the 180 turn is recorded as -180, equal modulo 360.
        if (initOrientation == -1) {// 逆时针
          bitmap = ImageUtils.rotate(bitmap, -90);
          rotation = rotation - 90;
        } else if (initOrientation == 1) {// 顺时针
          bitmap = ImageUtils.rotate(bitmap, 90);
          rotation = rotation + 90;
        } else if (initOrientation == 2) {
          bitmap = ImageUtils.rotate(bitmap, 180);
          rotation = rotation - 180;
        }

        CropBitmap cb = new CropBitmap(bitmap);
        cropView.setImage(cb, true);
        refreshCropView();
      }
    } else if (type == 0) {
      new LoadStreamTask(this).execute();
    }
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    if(lifecycleListener!=null)lifecycleListener.onPageStart("CropImageFragment");
  }

  /**
   * Called by the retake button; does nothing when no LifecycleListener is set.
   */
  final void notifyRetake(){
    if(lifecycleListener!=null)lifecycleListener.onRetake();
  }
  
  /**
   * Computes available blocks times block size divided by 400000, truncated to int, and returns -2
   * if StatFs or the storage query throws.
   */
  private static int getAvailableSpaceMb(Activity activity) {
    int result = -2;
    try {

      String root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ? Environment.getExternalStorageDirectory().toString() :activity.getFilesDir().toString();

      StatFs stats = new StatFs(root);
      result = (int) ((float) stats.getAvailableBlocks() * stats.getBlockSize() / 400000.0F);

    } catch (Exception e) {
    }

    return result;
  }

  public void onClick(View v) {
    int viewId = v.getId();
    if (viewId == id.crop_image_find_answer) {
      // A false result shows a ConfirmDialog whose RetakeListener receives this fragment; a true
      // result crops and saves at once.
      boolean isBulr = CalsaZoNative.getBlurStatus(bitmap);


      if (!isBulr) {
    	  ConfirmDialog dialog = new ConfirmDialog(getActivity(),
    			  style.class_dialog,"继续","重拍","<p>拍摄图片模糊啦，</p>" +
    			  		   "请重新聚焦拍照！", new RetakeListener(this));
    	  dialog.show();
      } else {
        saveCrop();
      }
    }else if(viewId == id.crop_image_retake){
        notifyRetake();
    }else if(viewId == id.crop_image_rotate){
      // Runs only when ClickGuard.isFastClick() returns false; each press turns the preview by
      // -90, subtracts 90 from rotation and rebuilds the image and crop area, dropping any
      // adjusted crop box.
      if(!ClickGuard.isFastClick()){
          if(bitmap == null){
              Toast.makeText(getActivity(), "图片旋转失败，请重新拍摄", Toast.LENGTH_SHORT).show();
              getActivity().finish();
              return;
          }
          bitmap = ImageUtils.rotate(bitmap, -90);
          if(bitmap == null){
              Toast.makeText(getActivity(), "图片旋转失败，请重新拍摄", Toast.LENGTH_SHORT).show();
              getActivity().finish();
              return;
          }
          rotation = rotation - 90;
          CropBitmap cropBitmap = new CropBitmap(bitmap);
          cropView.setImage(cropBitmap, true);
          applyCropArea();
      }
    }

  }

  /**
   * Does nothing once the activity is gone or finishing; the image is centered here only at scale
   * 1, and applyCropArea centers it again.
   */
  final void refreshCropView(){
     if(getActivity()==null||getActivity().isFinishing()){
      return;
     }
     if (cropView.getScale() == 1) {
         cropView.center(true, true);
     }
    applyCropArea();
  }

  private void applyCropArea(){
      Matrix imageViewMatrix = cropView.getImageMatrix();
      final CropHighlight highlightView = new CropHighlight(cropView);

      int width = bitmap.getWidth();
      int height = bitmap.getHeight();

      Rect imageRect = new Rect(0, 0, width, height);

      // Default crop area: full width less a 20px margin each side, 2/5 of the height, vertically centered
      int cropHeight = height;

      // For a 1000x800 preview: cropHeight 320, y 240, giving the rectangle (20, 240, 980, 560).
      cropHeight = cropHeight * 2 / 5;

      int y = (height - cropHeight) / 2;

      RectF cropRect = new RectF(20, y, width + 20 - 40, y + cropHeight);

      highlightView.setup(imageViewMatrix, imageRect, cropRect, circleCrop, false);
      cropView.highlightViews.clear();
      cropView.highlightViews.add(highlightView);
      cropView.invalidate();

      cropView.invalidate();
      // cropArea is repointed at the new highlight and focused; any earlier highlight was dropped
      // by the clear above.
      if (cropView.highlightViews.size() == 1) {
          cropArea = cropView.highlightViews.get(0);
          cropArea.focus();
      }
      cropView.center(true, true);
  }


  /**
   * Two passes through the content resolver: a bounds-only pass reads the dimensions, then the
   * second pass decodes with the same power-of-two sample rule as decodeBytes. Returns null on a
   * missing file or I/O error.
   */
  final Bitmap decodeSampled(final String path) {
    Bitmap createBitmap = null;

    final InputStream is;
    Uri uri = Uri.fromFile(new File(path));

    try {
      is = contentResolver.openInputStream(uri);
      BitmapFactory.Options o = new BitmapFactory.Options();
      o.inJustDecodeBounds = true;
      BitmapFactory.decodeStream(is, null, o);
      is.close();

      maxSize = 1024;
      long runtimeHeapSize = (Runtime.getRuntime().maxMemory() - Runtime.getRuntime().totalMemory())/2;
      runtimeHeapSize = (long) Math.sqrt(runtimeHeapSize);
      maxSize = (int)(runtimeHeapSize / 7);
      int scale = 1;
      if(o.outHeight > maxSize || o.outWidth > maxSize){
          scale = (int) Math.pow(2, (int) Math.round(Math.log(maxSize / (double) Math.max(
                                                              o.outHeight, o.outWidth)) / Math.log(0.5)));
      }

      BitmapFactory.Options options = new BitmapFactory.Options();
      options.inSampleSize = scale;

      options.inPurgeable = true;
      options.inInputShareable = true;

      final InputStream is2 = contentResolver.openInputStream(uri);
      createBitmap = BitmapFactory.decodeStream(is2, null, options);
      is2.close();
    } catch (final FileNotFoundException e) {
    } catch (final IOException e) {
    }

    return createBitmap;
  }

  long startTime, endTime;

  final void saveCrop() {
    try {

      // saving blocks re-entry while a crop is in progress; it is set only once cropArea is
      // present.
      if (saving == false) {
        String state = Environment.getExternalStorageState();
        if (!state.equals(Environment.MEDIA_MOUNTED)) {
          Toast.makeText(getActivity(), "请插入内存卡再拍题", Toast.LENGTH_SHORT).show();
          saving = false;
          return;
        }

        startTime = System.currentTimeMillis();
        if (cropArea != null) {
          saving = true;
          Rect crop = cropArea.getCropRect();
          Rect frameRect = cropArea.getFrameRect();

          // 重新读取原始Bitmap
          try {
            // The preview is downsampled, so the full photo is read again for the crop; an
            // OutOfMemoryError aborts with a toast.
            fullBitmap = PhotoDecoder.decode(photoPath);
          } catch (OutOfMemoryError oom) {
            Toast.makeText(getActivity(), "您选取图片过大，请选取小图片再重新上传", Toast.LENGTH_SHORT)
                .show();
            saving = false;
            return;
          }

          if (fullBitmap == null) {
            saving = false;
          } else {
            // Java's remainder keeps the sign: five presses give -450, and -450 % 360 is -90.
            rotation = rotation % 360;
            if(rotation!=0)fullBitmap = ImageUtils.rotate(fullBitmap, rotation);
            // Maps preview coordinates to the full image by the width ratio: a 4000-wide image
            // over a 2000-wide preview gives 2.0, so a left edge of 20 becomes 40; Rect fields are
            // ints, so each product is truncated.
            float scale = fullBitmap.getWidth() / (float) bitmap.getWidth();
            crop.left *= scale;
            crop.top *= scale;
            crop.right *= scale;
            crop.bottom *= scale;
            // Right and bottom are clamped to the full image, since the width ratio applied to
            // heights may overshoot; left and top are not clamped.
            if (crop.bottom > fullBitmap.getHeight()) {
              crop.bottom = fullBitmap.getHeight();
            }
            if(crop.right > fullBitmap.getWidth()){
                crop.right = fullBitmap.getWidth();
            }

            if (!fullBitmap.isRecycled()) {
                Bitmap bm = Bitmap.createBitmap(fullBitmap, crop.left, crop.top, crop.width(), crop.height());
                
                // createBitmap can return the source itself when the crop covers all of it, so the
                // source is recycled only when a separate copy was made.
                if (bm != fullBitmap) {
                    fullBitmap.recycle();
                    fullBitmap = null;
                }

                endTime = System.currentTimeMillis();
                if (bm == null || bm.isRecycled()) {
                    Toast.makeText(getActivity(), "处理图片失败，需要重新截取确认", Toast.LENGTH_SHORT).show();
                } else {
                    // The cropped bitmap goes to the callback with the photo path and frame
                    // rectangle, then the activity finishes.
                    if(bm!=null&&callback!=null){
                        callback.onCropComplete(bm, photoPath,frameRect);
                    }
                    saving = false;
                    Activity a = getActivity();
                    if(a!=null)a.finish();
                }
            } else {
                Toast.makeText(getActivity(), "图片存储错误，请重拍", Toast.LENGTH_SHORT).show();
                saving = false;
            }
          }
          
        } 
      }
    } catch (Exception e) {
        // Any exception, such as createBitmap rejecting a rectangle outside the image, ends in a
        // toast and clears saving.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), "图片过大，请减小截取区域", Toast.LENGTH_SHORT).show();
        }
        saving = false;
    }
  }
     public boolean saving = false;
  private CameraListener callback;
  /**
   * Receives the result of saveCrop; without one the crop is dropped but the activity still
   * finishes.
   */
  public final void setCropCallback(CameraListener callback){
       this.callback = callback;
  }
    private LifecycleListener lifecycleListener;
    /**
     * Receives onPageStart and onPageEnd with this fragment's name from onResume and onPause, and
     * onRetake from the retake button.
     */
    public final void setLifecycleListener(LifecycleListener lifecycleListener){
       this.lifecycleListener = lifecycleListener;
    }

    @Override
    public void onPause() {
      super.onPause();
        if(lifecycleListener!=null)lifecycleListener.onPageEnd("CropImageFragment");
    }
}
