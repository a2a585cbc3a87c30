/*
 * Shows an "about us" page: a header and a top image sit under a transparent status bar, and a
 * scroll view holds HTML content loaded from the server. onCreate sets up the window and lays the
 * views out from the screen width and the system bar sizes. It then reads an optional tenderId
 * extra and, 300 ms later, requests the content for that id. While the request runs a loading
 * dialog is shown, and the returned HTML is loaded into the web view.
 */
package com.cyneto.dyrsjm.pages.mine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.raltetor.base.common.utils.ActivityUtil;
import com.raltetor.base.common.utils.ProgressDialogUtil;
import com.raltetor.base.common.widget.HeadView;
import com.raltetor.base.common.widget.MyWebView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.TenderInfo;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;

import rx.Observer;

public class AboutUsActivity extends AppBaseActivity {

  private HeadView mHeadView;
  private MyWebView myWebView;

  private RequestParams params;
  private Context mContext;
  /**
   * Stays empty unless the starting intent carries extras; startActivity below adds none.
   */
  private String tenderId = "";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Window features must be requested before any content is set, so this call comes before
    // setContentView.
    getWindow().requestFeature(Window.FEATURE_NO_TITLE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      //21表示5.0
      Window window = this.getWindow();
      window.clearFlags(
          WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
              | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      // These flags let the layout extend under the status and navigation bars, so the margins set
      // in initHead and initView keep the views clear of those bars.
      int option =
          View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
      window.getDecorView().setSystemUiVisibility(option);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
      window.setStatusBarColor(Color.TRANSPARENT);
    }

    setContentView(R.layout.activity_about_us);
    mContext = this;

    initHead();
    initParams();
    initView();

    mHeadView.postDelayed(new Runnable() {
      @Override
      public void run() {
        // A screen left within the delay loads nothing.
        if (!isFinishing()) {
          fetchData();
        }
      }
    }, 300);
  }

  @Override
  public String getPageId() {
    return null;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
    super.onSaveInstanceState(outState, outPersistentState);
  }

  private void initHead() {
    mHeadView = (HeadView) findViewById(R.id.head_view);

    mHeadView.setBackgroundResource(R.color.color_transparent);
    mHeadView.setRightOneBtnGone();
    mHeadView.setRightTwoBtnGone();

    mHeadView.setLeftBtn(R.mipmap.icon_arrow_left_white, new HeadView.OnButtonClickListener() {
      @Override
      public void onClick(View v) {
        AboutUsActivity.this.finish();
      }
    });

    RelativeLayout.LayoutParams layoutParams =
        (RelativeLayout.LayoutParams) mHeadView.getLayoutParams();
    // Pushes the header down by the status bar height, because the content is drawn under the
    // transparent status bar.
    layoutParams.topMargin = (int) ActivityUtil.getStatusBarHeight(this);
    mHeadView.setLayoutParams(layoutParams);
  }

  private void initParams() {
    params = new RequestParams();
    params.put("page_size", Constants.PAGE_SIZE);
    // The page is fixed at 1; only the id changes between requests.
    params.put("page", "1");
  }

  private void initView() {

    myWebView = (MyWebView) findViewById(R.id.myWebView);

    ImageView ivTopBg = (ImageView) findViewById(R.id.iv_top_bg);
    View nestScrollView = findViewById(R.id.nest_scroll_view);

    ViewGroup.LayoutParams topBgParams = ivTopBg.getLayoutParams();
    // The image height is 0.69 of the screen width, and the scroll view starts at 0.552 of it. At
    // a width of 1080 that gives 745 and 596, so the content overlaps the image's bottom 149
    // pixels.
    topBgParams.height = (int) (ActivityUtil.getScreenWidth(this) * 0.69);
    ivTopBg.setLayoutParams(topBgParams);

    RelativeLayout.LayoutParams nestParams =
        (RelativeLayout.LayoutParams) nestScrollView.getLayoutParams();
    nestParams.topMargin = (int) (ActivityUtil.getScreenWidth(this) * 0.552);
    // The bottom margin keeps the content above the navigation bar, which the layout flags let the
    // window draw under.
    nestParams.bottomMargin = ActivityUtil.getNavigationBarHeight(this);
    nestScrollView.setLayoutParams(nestParams);

    Bundle bundle = getIntent().getExtras();
    if (bundle != null) {
      tenderId = bundle.getString("tenderId");
    }
  }

  private void fetchData() {

    // The dialog is dismissed in both onCompleted and onError, so it closes however the request
    // ends.
    ProgressDialogUtil.showLoadingDialog(this, R.string.loading);
    params.put("id", tenderId);
    GeneralServiceBiz.getInstance(mContext).getAboutUs(params, new Observer<BaseResponse<TenderInfo>>() {
      @Override
      public void onCompleted() {
        ProgressDialogUtil.dismissLoadingDialog();
      }

      @Override
      public void onError(Throwable e) {
        ProgressDialogUtil.dismissLoadingDialog();
        ToastView.showNetWorkExceptionAutoDissmiss(mContext, e);
      }

      @Override
      public void onNext(BaseResponse<TenderInfo> baseResponse) {
        // Only RESPONSE_OK loads content; the relogin code sends the user to login, and any other
        // code just shows the server's description.
        if (Constants.RESPONSE_OK.equals(baseResponse.getCode())) {


          String content = baseResponse.getData().getContent();
          // Loaded as a page rather than as a data URL, so "#" and "%" in the content stay as
          // they are.
          myWebView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);

        } else if (Constants.RESPONSE_RELOGIN.equals(baseResponse.getCode())) {

          ToastView.showAutoDismiss(mContext.getApplicationContext(),
              baseResponse.getDescription());
          LoginActivity.startActivityForceExit(mContext);
        } else {
          ToastView.showAutoDismiss(mContext.getApplicationContext(),
              baseResponse.getDescription());
        }
      }
    });
  }

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, AboutUsActivity.class);
    // NEW_TASK lets this screen be started from a context that is not an activity.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    context.startActivity(intent);
  }
}
