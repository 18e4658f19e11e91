/*
 * Full-screen image viewer that pages through the URL array passed in the intent. initData clamps
 * the start index and installs SamplePagerAdapter on the ViewPager. The adapter loads each URL
 * with Glide into a PhotoView, showing a loading drawable first. Tapping a photo toggles the top
 * and bottom bars, which slide in and out. dismissHandler's message 0 hides the bars after a
 * delay, and the rotate button turns whichever page the adapter last recorded as primary.
 */
package com.britenor.newcfdx.act;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.britenor.newcfdx.KBaseActivity;
import com.britenor.newcfdx.R;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoGalleryActivityS extends KBaseActivity {

  private View navigationTopLayout;
  private View navigationBottomLayout;
  private ViewPager galleryVPager;
  private TextView pageTView;

  /**
   * This is set only from the intent and stays null if the extra is missing; in that case no
   * adapter is created.
   */
  private String[] imgUrls;
  private int curIndex;
  /**
   * It stays null unless the intent carried at least one URL; onClickRotate checks for that.
   */
  private SamplePagerAdapter adapter;

  /**
   * Builds the intent that opens the gallery at the first image.
   */
  public static Intent newIntent(String[] imgUrl, Context context) {
    return newIntent(imgUrl, 0, context);
  }

  /**
   * Builds the intent that opens the gallery at the given image.
   */
  public static Intent newIntent(String[] imgUrl, int curIndex, Context context) {
    // The extra keys "imgUrls" and "curIndex" must match the ones read in initData.
    return new Intent(context, PhotoGalleryActivityS.class).putExtra("imgUrls",
        imgUrl).putExtra("curIndex", curIndex);
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // requestWindowFeature has to run before setContentView, as the framework requires.
    requestWindowFeature(Window.FEATURE_NO_TITLE);//除去标题栏
    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        WindowManager.LayoutParams.FLAG_FULLSCREEN);//除去信号栏
    setContentView(R.layout.act_photo_gallery);

    initUI();
    initData();

    // 设置自动隐藏bars
    dismissHandler.removeMessages(0);
    // Hides the bars 3 seconds after opening; removing first leaves only one message 0 pending.
    dismissHandler.sendEmptyMessageDelayed(0, 3 * 1000);
  }

  @Override public void doFinish() {
    this.finish();
  }

  private void initUI() {
    navigationTopLayout = findViewById(R.id.navigationTopLayout);
    navigationBottomLayout = findViewById(R.id.navigationBottomLayout);
    galleryVPager = (ViewPager) findViewById(R.id.galleryVPager);
    pageTView = (TextView) findViewById(R.id.pageTView);
  }

  private void initData() {
    if (getIntent() != null) {
      imgUrls = getIntent().getStringArrayExtra("imgUrls");
      curIndex = getIntent().getIntExtra("curIndex", 0);
      if (imgUrls != null && imgUrls.length > 0) {
        // Clamps the start index into range: with 3 URLs, 5 becomes 2 and -1 becomes 0.
        if (curIndex >= imgUrls.length) curIndex = imgUrls.length - 1;
        if (curIndex < 0) curIndex = 0;

        // ViewPager treats a limit below 1 as 1, so the pages next to the current one are still
        // built.
        galleryVPager.setOffscreenPageLimit(0);
        adapter = new SamplePagerAdapter();
        galleryVPager.setAdapter(adapter);
        galleryVPager.setCurrentItem(curIndex);

        // The counter is 1-based: index 0 of 4 URLs shows "1/4". onPageSelected keeps it current.
        pageTView.setText((curIndex + 1) + "/" + imgUrls.length);

        galleryVPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override public void onPageScrolled(int position, float positionOffset,
              int positionOffsetPixels) {

          }

          @Override public void onPageSelected(int position) {
            pageTView.setText((position + 1) + "/" + imgUrls.length);
          }

          @Override public void onPageScrollStateChanged(int state) {

          }
        });
      }
    }
  }

  /**
   * Message 0 toggles the bars only while the bottom bar is visible, so a late message never
   * brings them back.
   */
  private Handler dismissHandler = new Handler(new Handler.Callback() {
    @Override public boolean handleMessage(Message msg) {
      if (navigationBottomLayout.getVisibility() == View.VISIBLE) {
        toggleNavigation();
      }
      return false;
    }
  });

  @SuppressWarnings("UnusedParameters")
  public void onClickBack(View view) {
    doFinish();
  }

  @SuppressWarnings("UnusedParameters")
  public void onClickRotate(View view) {
    // Each rotation restarts the hide timer at 4 seconds, so the bars stay up while the user keeps
    // rotating.
    dismissHandler.removeMessages(0);
    dismissHandler.sendEmptyMessageDelayed(0, 4 * 1000);
    if (adapter != null) {
      // Rotation applies to the page last given to setPrimaryItem; each click adds another 90
      // degrees.
      PhotoView photoView = adapter.getPhotoView();
      if (photoView != null) {
        photoView.setRotationBy(90);
      }
    }
  }

  /**
   * Top and bottom are toggled separately; each skips the call while its own slide is still
   * running.
   */
  private void toggleNavigation() {
    toggleNavigationTop();
    toggleNavigationBottom();
  }

  /**
   * Change top navigation layout or open
   */
  private void toggleNavigationTop() {
    // An attached animation means a slide is in progress, and returning here stops taps from
    // stacking slides.
    if (null != navigationTopLayout.getAnimation()) {
      return;
    }
    // Cancels any pending auto-hide while the bar moves; the end handlers below schedule it again.
    dismissHandler.removeMessages(0);

    if (navigationTopLayout.getVisibility() == View.VISIBLE) {
      // Slide up
      TranslateAnimation animation =
          new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
              0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f);
      // The bar moves up by its own height over 400 ms. It is then set to GONE and its animation
      // cleared, so the next toggle is not blocked.
      animation.setDuration(400);
      animation.setAnimationListener(new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
          navigationTopLayout.setVisibility(View.GONE);
          navigationTopLayout.clearAnimation();
          dismissHandler.removeMessages(0);
          // The hide timer is re-armed even after hiding. The handler then finds the bottom bar
          // gone and does nothing.
          dismissHandler.sendEmptyMessageDelayed(0, 4 * 1000);
        }
      });
      navigationTopLayout.startAnimation(animation);
    } else {
      // Slide down
      navigationTopLayout.setVisibility(View.VISIBLE);
      TranslateAnimation animation =
          new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
              0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
      animation.setDuration(400);
      animation.setAnimationListener(new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationEnd(Animation animation) {
          // Clearing the animation lets the guard at the top pass next time; the hide timer then
          // restarts at 4 seconds.
          navigationTopLayout.clearAnimation();

          dismissHandler.removeMessages(0);
          dismissHandler.sendEmptyMessageDelayed(0, 4 * 1000);
        }
      });
      navigationTopLayout.startAnimation(animation);
    }
  }

  /**
   * Change bottom navigation layout or open
   */
  private void toggleNavigationBottom() {
    // Same guard as for the top bar, but the bottom bar's end handlers never re-arm the hide
    // timer; only the top bar's do.
    if (null != navigationBottomLayout.getAnimation()) {
      return;
    }
    dismissHandler.removeMessages(0);

    // The bar slides down by its own height to hide, and up from below when shown.
    if (navigationBottomLayout.getVisibility() == View.VISIBLE) {
      // Slide down
      TranslateAnimation animation =
          new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
              0.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f);
      animation.setDuration(400);
      animation.setAnimationListener(new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
          navigationBottomLayout.setVisibility(View.GONE);
          navigationBottomLayout.clearAnimation();
        }
      });
      navigationBottomLayout.startAnimation(animation);
    } else {
      // Slide up
      navigationBottomLayout.setVisibility(View.VISIBLE);
      TranslateAnimation animation =
          new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
              0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
      animation.setDuration(400);
      animation.setAnimationListener(new Animation.AnimationListener() {
        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {

        }

        public void onAnimationEnd(Animation animation) {
          navigationBottomLayout.clearAnimation();
        }
      });
      navigationBottomLayout.startAnimation(animation);
    }
  }

  class SamplePagerAdapter extends PagerAdapter {
    private View curItem;

    @Override public int getCount() {
      // This is only reached once initData has set the adapter, which needs a non-empty imgUrls.
      return imgUrls.length;
    }

    @Override public View instantiateItem(ViewGroup container, int position) {
      View view = LayoutInflater.from(PhotoGalleryActivityS.this)
          .inflate(R.layout.item_photo_gallery, container, false);
      PhotoView photoView = (PhotoView) view.findViewById(R.id.photoView);
      // Uses a software layer on API 11 and later, the versions where setLayerType exists.
      if (Build.VERSION.SDK_INT >= 11) {
        photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
      }
      photoView.clearAnimation();
      // A tap on the image shows or hides both bars.
      photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
        @Override public void onViewTap(View view, float v, float v1) {
          toggleNavigation();
        }
      });

      // The loading drawable shows as the thumbnail until the URL's image arrives.
      DrawableTypeRequest<Integer> thumbStep =
          Glide.with(PhotoGalleryActivityS.this).load(R.drawable.viewflip_loading);
      Glide.with(PhotoGalleryActivityS.this)
          .load(imgUrls[position])
          .thumbnail(thumbStep)
          .into(photoView);

      // The page is added here and removed in destroyItem; isViewFromObject depends on this same
      // view being returned as the key.
      container.addView(view, ViewPager.LayoutParams.MATCH_PARENT,
          ViewPager.LayoutParams.MATCH_PARENT);

      return view;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
      container.removeView((View) object);
    }

    @Override public void setPrimaryItem(ViewGroup container, int position, Object object) {
      // Records the page ViewPager reports as current, for getPhotoView to use.
      curItem = (View) object;
      super.setPrimaryItem(container, position, object);
    }

    public View getPrimaryItem() {
      return curItem;
    }

    public PhotoView getPhotoView() {
      if (curItem != null) {
        // Returns null until the first setPrimaryItem call.
        return (PhotoView) curItem.findViewById(R.id.photoView);
      }
      return null;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
      return view == object;
    }
  }
}
