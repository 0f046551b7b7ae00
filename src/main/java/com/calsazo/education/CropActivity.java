/*
 * Hosts a CropImageFragment for one image. onCreate reads the image path, initial orientation and
 * type from the launching intent and copies them into the fragment's arguments. It then attaches a
 * CropCallback bound to this activity and places the fragment in the crop_activity container.
 * onResume and onPause report the session to Umeng.
 */
package com.calsazo.education;

import android.content.Intent;
import android.os.Bundle;

import com.evmera.education.CropImageFragment;
import com.calsazo.base.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import mobi.icef1timu511.souti.R;

public class CropActivity extends BaseFragmentActivity {
  private Intent     intent;
  private int        initOrientation;
  private int        type;
  private CropImageFragment cropFragment;
  private String     imagePath;
  String tag = CropActivity.class.getName();
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      intent = getIntent();

      imagePath = intent.getStringExtra("image-path");
      // If the orientation or type extra is missing, it defaults to 0.
      initOrientation = intent.getIntExtra("init_orientation", 0);
      type = intent.getIntExtra("type", 0);

      setContentView(R.layout.crop_activity);
      CropCallback callback = new CropCallback(CropActivity.this);
      cropFragment = new CropImageFragment();
      Bundle bundle = new Bundle();
      bundle.putString("image-path", imagePath);
      bundle.putInt("init_orientation", initOrientation);
      bundle.putInt("type", type);
      if (cropFragment != null) {
          cropFragment.setArguments(bundle);
      }
      cropFragment.setCropCallback(callback);
      cropFragment.reset();
      // The file is decoded here only when the initial orientation is 1. This happens before the
      // fragment is attached. For any other value, this method does not decode it.
      if (1 == initOrientation) {
          cropFragment.decodeFile(imagePath);
      }
      // commitAllowingStateLoss lets the replace go through even after state has been saved, at
      // the cost of losing it if the activity is restored.
      getSupportFragmentManager().beginTransaction().replace(R.id.crop_activity, cropFragment)
              .commitAllowingStateLoss();
  }

  public void onResume() {
      super.onResume();
      MobclickAgent.onResume(CropActivity.this);
  }

  public void onPause() {
      super.onPause();
      MobclickAgent.onPause(CropActivity.this);
  }
}
