/*
 * Runs a keyword search over demands and shows the results as a paged list that can be pulled to
 * refresh. A search starts from the keyboard's action key, or by itself 200 ms after start when
 * the field already holds text. A pull from the top reloads the first page; a pull from the bottom
 * appends the next one. Each fetch goes through fetchData, which writes the page and keyword into
 * the shared request params and then updates the list, the result-count header, the pull
 * directions and the empty view from the reply. The page counter is changed before the request is
 * sent and is rolled back when a bottom fetch fails.
 */
package com.cyneto.dyrsjm.pages.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raltetor.base.common.utils.ActivityUtil;
import com.raltetor.base.common.widget.EmptyView;
import com.raltetor.base.common.widget.ToastView;
import com.cyneto.dyrsjm.R;
import com.cyneto.dyrsjm.bean.BaseListResponseData;
import com.cyneto.dyrsjm.bean.BaseResponse;
import com.cyneto.dyrsjm.bean.DemandItemBean;
import com.cyneto.dyrsjm.net.GeneralServiceBiz;
import com.cyneto.dyrsjm.net.RequestParams;
import com.cyneto.dyrsjm.pages.AppBaseActivity;
import com.cyneto.dyrsjm.pages.adapter.DemandAdapter;
import com.cyneto.dyrsjm.pages.demand.DemandDetailActivity;
import com.cyneto.dyrsjm.pages.mine.login.LoginActivity;
import com.cyneto.dyrsjm.utils.Constants;
import com.jiajuol.analyticslib.AnalyzeAgent;
import com.jiajuol.analyticslib.bean.AnalyEventMap;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.omadahealth.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import rx.Observer;

public class SearchDemandActivity extends AppBaseActivity {

  private SwipyRefreshLayout swipyContainer;
  private RecyclerView rvDemandList;

  private DemandAdapter demandAdapter;
  private EmptyView emptyView;
  /**
   * Created once and reused by every fetch: page_size is set at init, while page and keyword are
   * overwritten or removed on each call to fetchData.
   */
  private RequestParams params;
  /**
   * One-based page index. It resets to 1 on a top fetch and is incremented before each bottom
   * fetch, and decremented again when that fetch fails.
   */
  private int pageNumber = 1;
  private AnalyEventMap eventData;

  private LinearLayout llListHead;
  private AppCompatAutoCompleteTextView etSearchContent;
  private TextView tvSearchCancel;
  private TextView tvDemandTotal;
  /**
   * Set only by the keyboard search action and never cleared; it decides whether a zero-result
   * reply gets the "no match" empty-view image and text.
   */
  private boolean isSearch;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_search_demand);
    setStatusBar(R.color.white, R.color.black);

    initParams();
    initViews();
  }

  public static void startActivity(Context context) {
    Intent intent = new Intent(context, SearchDemandActivity.class);
    // If this screen is already in the task, the activities above it are cleared and that instance
    // is reused instead of stacking a second search screen.
    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  @Override
  public String getPageId() {
    return null;
  }

  private void initParams() {
    eventData = new AnalyEventMap();
    params = new RequestParams();
    params.put("page_size", Constants.PAGE_SIZE);
  }

  private void initViews() {

    initHeadView();

    // Inflated with no parent because it is attached and removed as the adapter's header in
    // onNext, depending on whether the result total is zero.
    llListHead = (LinearLayout) LayoutInflater.from(getApplicationContext())
        .inflate(R.layout.layout_header_search, null);
    tvDemandTotal = (TextView) llListHead.findViewById(R.id.tv_demand_total);

    rvDemandList = (RecyclerView) findViewById(R.id.rv_demand_list);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
    rvDemandList.setLayoutManager(linearLayoutManager);
    rvDemandList.setNestedScrollingEnabled(false);

    demandAdapter = new DemandAdapter();
    rvDemandList.setAdapter(demandAdapter);

    rvDemandList.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // The keyboard closes as soon as the user starts dragging the list.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
          hideKeyboardAndCancleBtn();
        }
      }
    });

    emptyView = new EmptyView(getApplicationContext());
    // The adapter shows this view while its list is empty; the fetch callbacks later switch it to
    // a network-error, API-error or no-match state.
    demandAdapter.setEmptyView(emptyView);

    demandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the detail screen with the id of the demand at the clicked position in the
        // adapter's data.
        DemandDetailActivity.startActivity(SearchDemandActivity.this,
            demandAdapter.getData().get(position).getId());
      }
    });

    swipyContainer = (SwipyRefreshLayout) findViewById(R.id.swipy_container);
    swipyContainer.setColorSchemeResources(R.color.color_theme, R.color.color_theme);
    swipyContainer.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
      @Override
      public void onRefresh(SwipyRefreshLayoutDirection direction) {
        // Closes the current analytics page and opens a new one before each refresh, whichever
        // direction was pulled.
        AnalyzeAgent.getInstance().onPageEnd(getPageId(), eventData);
        AnalyzeAgent.getInstance().onPageStart();
        fetchData(direction);
      }
    });
  }

  private void hideKeyboardAndCancleBtn() {
    ActivityUtil.hideSoft(this);
    etSearchContent.clearFocus();
  }

  private void initHeadView() {
    etSearchContent = (AppCompatAutoCompleteTextView) findViewById(R.id.auto_complete_search_content);
    tvSearchCancel = (TextView) findViewById(R.id.tv_search_cancel);

    etSearchContent.setHint("请输入搜索内容");
    etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // An empty query shows a toast and returns true, so the action is consumed and no fetch
        // runs.
        if (TextUtils.isEmpty(etSearchContent.getText().toString())) {
          ToastView.showAutoDismiss(SearchDemandActivity.this, "搜索内容不能为空");
          return true;
        }

        isSearch = true;
        hideKeyboardAndCancleBtn();
        fetchData(SwipyRefreshLayoutDirection.TOP);
        return true;
      }
    });

    // Posted so that the click runs once the view is laid out.
    etSearchContent.post(new Runnable() {
      @Override
      public void run() {
        etSearchContent.performClick();
      }
    });

    etSearchContent.postDelayed(new Runnable() {
      public void run() {
        // Text that is already present when this runs, 200 ms after setup, starts a first-page
        // fetch at once; this path leaves isSearch false. Otherwise the keyboard is shown for
        // typing.
        if (!TextUtils.isEmpty(etSearchContent.getText().toString())) {
          fetchData(SwipyRefreshLayoutDirection.TOP);
        } else {
          ActivityUtil.showSoftInput(SearchDemandActivity.this, etSearchContent);
        }
      }
    }, 200);

    tvSearchCancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The field is cleared before the screen closes.
        etSearchContent.setText("");
        finish();
      }
    });
  }

  /**
   * Loads one page for the given pull direction and applies the reply to the list. TOP always
   * requests page 1; any other direction requests the page after the last one loaded.
   */
  private void fetchData(final SwipyRefreshLayoutDirection direction) {
    if (direction == SwipyRefreshLayoutDirection.TOP) {
      pageNumber = 1;
      swipyContainer.setRefreshing(true);
    } else {
      // With two pages loaded, pageNumber goes from 2 to 3 here; a failure later sets it back to
      // 2.
      pageNumber++;

      AnalyzeAgent.getInstance().onPageEnd(getPageId(), eventData);
      AnalyzeAgent.getInstance().onPageStart();
    }
    params.put("page", String.valueOf(pageNumber));

    // With an empty field the keyword is removed, so a keyword left from an earlier search is not
    // sent.
    if (TextUtils.isEmpty(etSearchContent.getText())) {
      params.remove("keyword");
    } else {
      params.put("keyword", etSearchContent.getText().toString());
    }

    GeneralServiceBiz.getInstance(getApplicationContext())
        .appSearch(params,
            new Observer<BaseResponse<BaseListResponseData<DemandItemBean>>>() {
              @Override
              public void onCompleted() {
                // Under the Rx contract a request ends in either onCompleted or onError, so the
                // spinner stops in both callbacks.
                swipyContainer.setRefreshing(false);
              }

              @Override
              public void onError(Throwable e) {
                swipyContainer.setRefreshing(false);
                // A failed bottom fetch gives its page back, so the next pull asks for it again.
                if (direction != SwipyRefreshLayoutDirection.TOP) {
                  pageNumber--;
                }
                emptyView.setNetErrorView(e);
              }

              @Override
              public void onNext(
                  BaseResponse<BaseListResponseData<DemandItemBean>> baseListResponse) {
                // A reply with any code other than RESPONSE_OK also rolls back the page taken by a
                // bottom fetch, as onError does.
                if (!Constants.RESPONSE_OK.equals(baseListResponse.getCode())
                    && direction != SwipyRefreshLayoutDirection.TOP) {
                  pageNumber--;
                }

                if (Constants.RESPONSE_OK.equals(baseListResponse.getCode())) {

                  // When the total is zero the count header is removed; otherwise it is set as the
                  // list header showing the total.
                  int total = baseListResponse.getData().getTotal();
                  if (!TextUtils.isEmpty(total + "")) {
                    tvDemandTotal.setText(getString(R.string.demand_search_total_text, total));
                    if (total == 0) {
                      demandAdapter.removeHeaderView(llListHead);
                    } else {
                      demandAdapter.setHeaderView(llListHead);
                    }
                  }

                  // A top fetch replaces the whole list and scrolls back to the start; a bottom
                  // fetch appends the new page to the items already held.
                  if (direction == SwipyRefreshLayoutDirection.TOP) {
                    demandAdapter.setNewData(baseListResponse.getData().getList());
                    rvDemandList.scrollToPosition(0);
                  } else {
                    demandAdapter.addData(baseListResponse.getData().getList());
                  }

                  // Bottom pulls are allowed only while fewer items are held than the server
                  // total. For example, holding 20 of 25 sets BOTH; once all 25 are held only TOP
                  // remains.
                  if (demandAdapter.getData().size() >= total) {
                    swipyContainer.setDirection(SwipyRefreshLayoutDirection.TOP);
                  } else {
                    swipyContainer.setDirection(SwipyRefreshLayoutDirection.BOTH);
                  }

                  // Only a keyboard-started search that matches nothing changes the empty view to
                  // the no-match image and subtitle.
                  if (total == 0 && isSearch) {
                    emptyView.setEmptyViewImageResource(R.mipmap.icon_empty_view_detail);
                    emptyView.setEmptyViewSubTitle("暂未找到符合条件的客户~");
                  }

                } else if (Constants.RESPONSE_RELOGIN.equals(baseListResponse.getCode())) {

                  // The relogin code shows the server's message and sends the user to the login
                  // screen.
                  ToastView.showAutoDismiss(getApplicationContext(),
                      baseListResponse.getDescription());
                  LoginActivity.startActivityForceExit(SearchDemandActivity.this);
                } else {
                  // With nothing loaded, the error message goes into the empty view; otherwise it
                  // is shown as a toast so the items already listed stay visible.
                  if (demandAdapter.getData().size() == 0) {
                    emptyView.setApiErrorView(baseListResponse.getDescription());
                  } else {
                    ToastView.showAutoDismiss(getApplicationContext(),
                        baseListResponse.getDescription());
                  }
                }
              }
            });
  }
}
