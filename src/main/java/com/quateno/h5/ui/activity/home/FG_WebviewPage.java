/*
 * Hosts a WebView page (through DroidGap) whose header bar, back behaviour and reactions to events
 * depend on an integer pageType passed in the argument Bundle. The static factory methods build
 * those Bundles, and onCreateView reads them to set up the header. onCreateView also chooses
 * between the web container and a no-network layout, loads either url or h5PayData, and schedules
 * a 10-second timeout that clears loading indicators. Back presses, from the header or any key, go
 * through handleBackEvent. ET_WebviewPageSpecialLogic events posted on EventBus drive load-finish,
 * title, error and close handling, and unknown task ids are forwarded to JavaScript. getPageInfo
 * parses the share data that the script injected by invokeOuterLinkShare joins with the "_#QZJS#_"
 * marker.
 */
package com.quateno.h5.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.common.android.library_common.fragment.head.HeadViewRelativeLayout;
import com.common.android.library_common.util_common.DialogFactory;
import com.common.android.library_common.util_common.LoadingDialogUtil;
import com.common.android.library_common.util_common.NetworkUtil;
import com.common.android.library_common.util_common.PhoneUtil;
import com.common.android.library_common.util_common.ToastUtil;
import com.common.android.library_common.util_ui.AC_ContainFGBase;
import com.common.android.library_custom_dialog.CustomDialog;
import com.quateno.activity.AC_Main;
import com.quateno.h5.droidplugin.DroidGap;
import com.quateno.h5.plugin.PI_Android2JS;
import com.quateno.h5.utils.ET_WebviewPageSpecialLogic;
import com.quateno.project.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 自定义标题栏
 * <p/>
 * 说明：
 * <p/>
 * 根据showTitle布尔值来显示或者隐藏标题栏，根据pageType动态布置标题栏的UI
 */
public class FG_WebviewPage extends DroidGap implements OnClickListener {
	/**
	 * Assigned only in onCreateView, so the UI helpers below null-check it before posting work to
	 * the UI thread.
	 */
	protected HeadViewRelativeLayout headViewRelativeLayout;
	private LinearLayout webviewContainLayout;
	private LinearLayout noNetworkLayout;
	/**
	 * Read from the "url" argument; the retry in netWorkExceptionLogic reloads this value.
	 */
	protected String url;
	/**
	 * True loads url; false loads the h5PayData string instead, taken from the "loadUrlType"
	 * argument, which no factory here sets.
	 */
	protected boolean loadUrlType = true;
	/**
	 * Static, so every instance shares it and the most recently created page overwrites it. The
	 * 2003 back rule in handleBackEvent reads this page's own copy instead.
	 */
	public static String pageFrom = "";
	/**
	 * Per-instance copy of pageFrom taken in onCreateView after null has been turned into "".
	 */
	private String ownPageFrom = "";
	/**
	 * Read in onCreate so that it is already set when onCreateView passes it to pushClickLog; it
	 * is null when the argument is absent.
	 */
	public String nid;
	/**
	 * Last title passed to setTitle, recorded even when the header text is left unchanged.
	 */
	protected String outerLinkTitle;
	protected boolean showTitle;
	protected String pageTitle;
	/**
	 * Stays -1 until onCreateView replaces it with the argument, or 2999 when absent;
	 * changePageType can change it later.
	 */
	protected int pageType = -1;
	/**
	 * "Y" shows the share image button of a 2023 page at creation; "N" hides the share item when a
	 * load finishes.
	 */
	public String isShare;
	
	/**
	 * Filled by getPageInfo from fields 0 to 3 of the parsed share string.
	 */
	protected String shareContent, shareUrl, shareTitle, shareImageUrl;
	
	private final String WEBVIEW_TAG = "webviewUrl";
	protected String paynumber = "";
	/**
	 * Field 5 of the share string; "1" hides the share item and any other value shows it.
	 */
	private String needShare = "0";
	
	/**
	 * No pageType key, so onCreateView falls back to 2999, whose back action just finishes the
	 * activity; showTitle false hides the header.
	 */
	public static Bundle createNoTitleBundle(String url, String pageFrom) {
		Bundle bundle = new Bundle();
		bundle.putString("title", "");
		bundle.putString("url", url);
		bundle.putBoolean("showTitle", false);
		bundle.putBoolean("showProgress", false);
		bundle.putString("pageFrom", pageFrom);
		return bundle;
	}
	
	/**
	 * showTitle is not stored, so the header is shown because the "showTitle" lookup defaults to
	 * true.
	 */
	public static Bundle createWithTitleBundle(String title, String url, boolean showProgress, int pageType, String pageFrom) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putBoolean("showProgress", showProgress);
		bundle.putInt("pageType", pageType);
		bundle.putString("pageFrom", pageFrom);
		return bundle;
	}
	
	/**
	 * Writes the same keys as the five-argument createWithTitleBundle; only the parameter order
	 * differs.
	 */
	public static Bundle createWithTitleBundleWithFromPage(String title, String url, boolean showProgress, String pageFrom, int pageType) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putBoolean("showProgress", showProgress);
		bundle.putInt("pageType", pageType);
		bundle.putString("pageFrom", pageFrom);
		return bundle;
	}
	
	/**
	 * A non-empty fromPageJPush makes onCreateView call pushClickLog(nid), with nid null because
	 * no "nid" key is stored here.
	 */
	public static Bundle createWithTitleBundleWithJPush(String title, String url, boolean showProgress, int pageType, String fromPageJPush, String pageFrom) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putBoolean("showProgress", showProgress);
		bundle.putInt("pageType", pageType);
		bundle.putString("fromPageJPush", fromPageJPush);
		bundle.putString("pageFrom", pageFrom);
		return bundle;
	}

	public static Bundle createWithTitleBundle(String title, String url, boolean showProgress, String isShare, int pageType, String pageFrom) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putBoolean("showProgress", showProgress);
		bundle.putInt("pageType", pageType);
		bundle.putString("pageFrom", pageFrom);
		bundle.putString("isShare", isShare);
		return bundle;
	}

	public static Bundle createWithTitleBundleWithJPush(String title, String url, boolean showProgress, int pageType, String fromPageJPush, String pageFrom, String nid) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putBoolean("showProgress", showProgress);
		bundle.putInt("pageType", pageType);
		bundle.putString("fromPageJPush", fromPageJPush);
		bundle.putString("pageFrom", pageFrom);
		bundle.putString("nid", nid);
		return bundle;
	}

	/**
	 * Stores "isSpecial" as a boolean, while the overload below stores the same key as a String.
	 */
	public static Bundle createWithTitleBundle(String title, String url, boolean showProgress, int pageType, boolean isSpecial, String pageFrom) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putBoolean("showProgress", showProgress);
		bundle.putInt("pageType", pageType);
		bundle.putBoolean("isSpecial", isSpecial);
		bundle.putString("pageFrom", pageFrom);
		return bundle;
	}

	public static Bundle createWithTitleBundle(String title, String url, boolean showProgress, int pageType, String isSpecial, String pageFrom) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putBoolean("showProgress", showProgress);
		bundle.putInt("pageType", pageType);
		bundle.putString("isSpecial", isSpecial);
		bundle.putString("pageFrom", pageFrom);
		return bundle;
	}

	/**
	 * Without pageType the page becomes 2999.
	 */
	public static Bundle createWithTitleBundle(String title, String url, boolean showProgress, String pageFrom) {
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("url", url);
		bundle.putBoolean("showProgress", showProgress);
		bundle.putString("pageFrom", pageFrom);
		return bundle;
	}

	/**
	 * Static, so it always points at the last inflated page. The timeout in mHandle hides the
	 * progress bar on its own page's view.
	 */
	public static View childView;
	/**
	 * Registers with a containing AC_ContainFGBase; any exception there is only logged so creation
	 * continues.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setGo(getActivity(), "in");
		setNeedEventBus(true);
		setHasOptionsMenu(false);
		try {
			if (getActivity() instanceof AC_ContainFGBase) {
				((AC_ContainFGBase) getActivity()).registerFragment(this);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (getArguments() != null) {
			nid = getArguments().getString("nid");
		}
	}

	/**
	 * Dereferences getArguments() without a check, so the fragment must be created with one of the
	 * Bundles above.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		Bundle intent = getArguments();
		
		url = intent.getString("url");
		pageTitle = intent.getString("title");
		showTitle = intent.getBoolean("showTitle", true);
		boolean showProgress = intent.getBoolean("showProgress", false);
		// 2999 is the default type: no header customisation, and back finishes the activity.
		pageType = intent.getInt("pageType", 2999);
		pageFrom = intent.getString("pageFrom");
		isShare = intent.getString("isShare");
		loadUrlType = intent.getBoolean("loadUrlType", true);
		// Empty default so that a page opened with loadUrlType false and no payload loads ""
		// rather than null.
		h5PayData = intent.getString("h5PayData", "");
		
		if (pageFrom == null) {
			pageFrom = "";
		}
		ownPageFrom = pageFrom;

		if (!TextUtils.isEmpty(getArguments().getString("fromPageJPush"))) {
			pushClickLog(nid);
		}
		
		childView = inflater.inflate(R.layout.fg_webview, null);
		if (pageType != 2999) {
			childView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
		} else {
			childView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
		}
		headViewRelativeLayout = (HeadViewRelativeLayout) childView.findViewById(R.id.custom_head_view);
		headViewRelativeLayout.setBgColor(R.color.color_05);
		headViewRelativeLayout.initHeadView();
		
		// 如果标题栏隐藏
		if (!showTitle) {
			headViewRelativeLayout.setVisibility(View.GONE);
		}
		//网络异常，隐藏进度条
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			childView.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
		}
		headViewRelativeLayout.setTitle(pageTitle);
		headViewRelativeLayout.setHeadViewEvent(this);
		headViewRelativeLayout.setMoreBtnVisible(View.GONE);
		headViewRelativeLayout.setMoreItemVisible(View.GONE);
		//hideMessageItem
		headViewRelativeLayout.setShowMessageItem(false);
		
		// Posted to the UI thread, so it runs after headViewRelativeLayout has been assigned
		// above.
		hideShareBtn();
		
		//根据页面类型定制显示相关的title
		if (pageType == 2023) {
			// Type 2023 gets a share icon button visible only for isShare "Y"; types 2003 and 2004
			// get a right-side text label instead.
			headViewRelativeLayout.setImageBtn(R.drawable.icon_share_1);
			
			if("Y".equals(isShare)){
				headViewRelativeLayout.setImageBtnVisible(View.VISIBLE);
			}else{
				headViewRelativeLayout.setImageBtnVisible(View.GONE);
			}
		}else if (pageType == 2003
				|| pageType == 2004) {
			//菜单按钮
			headViewRelativeLayout.setCustomText(getResources().getString(R.string.near_one_week), true);
			headViewRelativeLayout.getCustomTextView().setTextColor(getResources().getColor(R.color.color_05));
		}
		
		webviewContainLayout = (LinearLayout) childView.findViewById(R.id.webview_contain);
		noNetworkLayout = (LinearLayout) childView.findViewById(R.id.nonetwork_layout);
		noNetworkLayout.setOnClickListener(this);
		
		// Initial layout choice; receivedErrorLogic and the load-finish event switch between the
		// two later.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
			noNetworkLayout.setVisibility(View.VISIBLE);
			webviewContainLayout.setVisibility(View.GONE);
		} else {
			noNetworkLayout.setVisibility(View.GONE);
			webviewContainLayout.setVisibility(View.VISIBLE);
		}
		// Adds DroidGap's root view to the container before loading, so the page renders inside
		// this layout.
		webviewContainLayout.addView(root);
		if (loadUrlType) {
			Log.i(WEBVIEW_TAG, "==========================================webviewpage的Url:" + url);
			super.loadUrl(url);
		} else {
			super.loadUrl(h5PayData);
		}
		//如果需要显示进度条
		showProgress(showProgress ? View.VISIBLE : View.GONE);
		// Timeout message 1 fires after 10000 ms and dismisses the loading dialog and the progress
		// bar; onDestroyView removes it.
		mHandle.sendEmptyMessageDelayed(1, 10000);
		return childView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mHandle.removeMessages(1);
		headViewRelativeLayout.release();
	}
	
	/**
	 * Unlike hideProgressDialog it calls getActivity() without a null check, so it expects the
	 * fragment to be attached.
	 */
	public void showProgressDialog() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				View view = getView();
				if (view != null) {
					view.findViewById(R.id.ll_progressBar).setVisibility(View.VISIBLE);
				}
			}
		});
	}
	
	public void hideProgressDialog() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					View view = getView();
					if (view != null) {
						view.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
					}
				}
			});
		}
		
	}
	
	/**
	 * The share entry is the header's right text; hideShareBtn hides that right button again.
	 */
	public void showShareItem() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.setRightText(getResources().getString(R.string.share));
				}
			});
		}
	}
	
	public void hideShareBtn() {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.hideRightBtn();
				}
			});
		}
	}
	
	/**
	 * DroidGap's error hook swaps in the no-network layout, and a tap on that layout retries
	 * through onClick.
	 */
	@Override
	protected void receivedErrorLogic(){
		noNetworkLayout.setVisibility(View.VISIBLE);
		webviewContainLayout.setVisibility(View.GONE);
	}
	
	private CustomDialog telDialog;

	/**
	 * Confirmation dialog showing the number; cancel only dismisses, confirm dismisses and dials
	 * through PhoneUtil, logging any exception. The dialog is kept in telDialog so both listeners
	 * can dismiss it.
	 */
	public void callPhone(final String phoneNum) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					telDialog = DialogFactory.getInstance(getActivity()).createDialog(null, null, phoneNum,getResources().getString(R.string.cancel), getResources().getString(R.string.dialog_tel), null, new OnClickListener() {
						
						@Override
						public void onClick(View arg0) {
							telDialog.dismiss();
						}
					}, new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							telDialog.dismiss();
							try {
								PhoneUtil.call(getActivity(), phoneNum);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					telDialog.show();
				}
			});
		}
		
	}
	
	public void showToast(final String msg) {
		if (getActivity() != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtil.show(getActivity(), msg);
				}
			});
		}
	}
	
	//回到首页
	public void forwardHomePage() {
		// CLEAR_TOP with SINGLE_TOP returns to an existing AC_Main and removes the activities
		// above it rather than stacking a new one.
		Intent intent = new Intent(getActivity(), AC_Main.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("is_back_to_home", true);
		startActivity(intent);
	}
	
	// 逻辑和标题栏的返回按钮逻辑相类似,屏蔽物理返回按钮
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns true for every keyCode, not only back, so each key press ends in
		// handleBackEvent.
		super.onKeyDown(keyCode, event);
		handleBackEvent();
		return true;
	}
	
	/**
	 * Header back button; it shares the same routing as hardware keys.
	 */
	@Override
	public void onBackEvent() {
		handleBackEvent();
	}
	
	// 逻辑和标题栏的返回按钮逻辑相类似,屏蔽物理返回按钮
	public void handleBackEvent() {
		// Branch order matters. 2009 opens AC_Main without finishing this activity. 2006, 2005,
		// and 2003 opened from "H5_HYBIRD" broadcast the close-recharge event and finish. 2999
		// finishes directly. Everything else, including 2023 and 2003 opened from elsewhere, first
		// walks back through web history.
		if (pageType == 2009) {
			Intent intent = new Intent(getActivity(), AC_Main.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("is_back_to_home", true);
			intent.putExtra("needLogin", false);
			startActivity(intent);
		} else if (pageType == 2006
				|| pageType == 2005
				|| (pageType == 2003 && "H5_HYBIRD".equals(ownPageFrom))) {
			//点击返回按钮发送消息通知相关页面关闭
			EventBus.getDefault().post(new ET_WebviewPageSpecialLogic(ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_CLOSE_RECHARGE));
			// Other pages of type 2005, 2006 or 1001 receive the event posted above and close as
			// well.
			finishActivity();
		} else if (pageType == 2999) {
			finishActivity();
		} else if (pageType == 2023) {
			if (appView.canGoBack()) {
				appView.goBack();
			} else {
				// The page type is posted as the task id. In onEventMainThread, pages with the
				// same type ignore it, while pages of other types forward it to JavaScript.
				EventBus.getDefault().post(new ET_WebviewPageSpecialLogic(pageType));
				if (getActivity() != null) {
					super.setGo(getActivity(), "out");
					getActivity().finish();
				}
			}
		} else {
			if (appView.canGoBack()) {
				appView.goBack();
			} else {
				EventBus.getDefault().post(new ET_WebviewPageSpecialLogic(pageType));
				if (getActivity() != null) {
					super.setGo(getActivity(), "out");
					getActivity().finish();
				}
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Created on the thread that constructs the fragment; it handles only what == 1, the load
	 * timeout.
	 */
	private Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				LoadingDialogUtil.dismissLoadingDialog();
				View view = getView();
				if (view != null) {
					view.findViewById(R.id.ll_progressBar).setVisibility(View.GONE);
				}
				break;
			}
		}
	};
	
	/**
	 * Only the no-network layout is registered with this listener.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.nonetwork_layout:
			netWorkExceptionLogic();
			break;
		}
	}
	
	/**
	 * With network back it shows a blocking loading dialog and reloads url (not h5PayData); the
	 * LOAD_FINISH or ERROE events dismiss it. Without network it only shows a toast.
	 */
	public void netWorkExceptionLogic() {
		if (NetworkUtil.isNetworkAvailable(getActivity())) {
			LoadingDialogUtil.showEmptyLoading(getActivity());
			loadUrl(url);
		} else {
			ToastUtil.show(getActivity(), getResources().getString(R.string.network_unnormal));
		}
	}
	
	/**
	 * Runs on the main thread. For example, a 2999 page receiving task id 2023 from a closing 2023
	 * page calls the PluginCommon plugin with "2023", while another 2023 page ignores it. Task id
	 * 0 is never forwarded.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(ET_WebviewPageSpecialLogic webviewPage) {
		int taskId = webviewPage.taskId;
		if (taskId == ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_LOAD_FINISH) {
			noNetworkLayout.setVisibility(View.GONE);
			webviewContainLayout.setVisibility(View.VISIBLE);
			// On a 2023 page, after loading, the share script is injected with invokeShare false
			// unless isShare is "N".
			if (pageType == 2023) {
				if("N".equals(isShare)){
					hideShareBtn();
				} else {
					invokeOuterLinkShare(false);
				}
			}
			LoadingDialogUtil.dismissLoadingDialog();
		} else if (taskId == ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_GET_PAGE_TITLE) {
			if (pageType == 2023) {
				String titleName = webviewPage.getTitle();
				setTitle(titleName);
			}
		} else if (taskId == ET_WebviewPageSpecialLogic.TASKID_LOADING_WEBVIEWPAGE_ERROE) {
			LoadingDialogUtil.dismissLoadingDialog();
		} else if (taskId == ET_WebviewPageSpecialLogic.TASKID_WEBVIEW_CLOSE_RECHARGE) {
			Log.i("qdsuccess", pageType + "");
			// 1001 closes here even though handleBackEvent never posts for it.
			if (pageType == 2005
					|| pageType == 1001
					|| pageType == 2006) {
				finishActivity();
			}
		} else {
			if (webviewPage.taskId != 0 && pageType != webviewPage.taskId) {
				((PI_Android2JS) pluginManager.getPlugin("PluginCommon")).invokeJsFromAndroid(webviewPage.taskId + "");
			}
		}
	}
	
	/**
	 * Clears the progress bar first, then ignores any input that lacks the marker or does not
	 * split into exactly nine fields.
	 */
	@Override
	public void getPageInfo(String info) {
		hideProgressDialog();
		
		if (info.contains("_#QZJS#_")) {
			
			String[] data = info.split("_#QZJS#_");
			//9个字段
			if (data.length == 9) {
				// The injected script joins fields with " _#QZJS#_" and ends with one more marker.
				// String.split drops the trailing empty piece, so nine values give length 9, and
				// trim removes the space left before each marker. For example, "T _#QZJS#_U ...
				// _#QZJS#_H _#QZJS#_" yields shareTitle "T" and newTitle "H".
				shareTitle = data[0].trim();
				shareContent = data[2].trim();
				shareUrl = data[1].trim();
				shareImageUrl = data[3].trim();
				needShare = data[5].trim();
				data[7].trim();
				String newTitle = data[8].trim();
				// An explicit pageTitle always wins; otherwise the document title in field 8 is
				// preferred, and shareTitle is used when it is empty.
				if (TextUtils.isEmpty(pageTitle)) {
					setTitle(TextUtils.isEmpty(newTitle) ? shareTitle : newTitle);
				}
				//不需要分享的时候分享按钮不可见
				if ("1".equals(needShare)) {
					hideShareBtn();
				} else {
					showShareItem();
				}
			}
		}
	}
	
	/**
	 * Builds a javascript: URL that reads data-* elements and calls invokeShareContent with nine
	 * marker-joined fields. The try/catch swallows errors, so a page missing any element makes no
	 * call. invokeShare is spliced in as a literal true or false.
	 */
	private void invokeOuterLinkShare(boolean invokeShare) {
		String fmtUrl = "javascript:try { var headTitle = document.getElementsByTagName(\"TITLE\")[0].text;var title=document.getElementById('data-title');var titleData = decodeURIComponent(title.getAttribute('data'));var url=document.getElementById('data-url'); var urlData = decodeURIComponent(url.getAttribute('data')); var content=document.getElementById('data-content'); var contentData = decodeURIComponent(content.getAttribute('data'));var imgURL=document.getElementById('data-imgUrl');var imgURLData = decodeURIComponent(imgURL.getAttribute('data')); var pageType = document.getElementById('data-appType');var dataType = decodeURIComponent(pageType.getAttribute('data-type'));var shareState = decodeURIComponent(pageType.getAttribute('shareState'));var pageId = decodeURIComponent(pageType.getAttribute('data-id'));window.myInterfaceName.invokeShareContent(titleData+' _#QZJS#_'+urlData+' _#QZJS#_'+contentData+' _#QZJS#_'+imgURLData+' _#QZJS#_'+dataType+' _#QZJS#_'+shareState+' _#QZJS#_'+pageId+' _#QZJS#_'+" + invokeShare + "+' _#QZJS#_'+headTitle+' _#QZJS#_');} catch (e) {}";
		appView.loadUrl(fmtUrl);
	}
	
	/**
	 * Sets the header title unconditionally, unlike setTitle, which defers to pageTitle.
	 */
	public void setTitleWithNull(final String titleName) {
		if (headViewRelativeLayout != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.setTitle(titleName);
				}
			});
		}
	}
	
	/**
	 * Writes into the same custom text slot that onCreateView fills for 2003 and 2004 pages.
	 */
	public void setOrderFilterTitleName(final String title) {
		if (headViewRelativeLayout != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.setCustomText(title, true);
				}
			});
		}
	}
	
	/**
	 * Clears the right text used by showShareItem.
	 */
	public void hideOrderFilterTitleName() {
		if (headViewRelativeLayout != null) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					headViewRelativeLayout.setRightText("");
					;
				}
			});
		}
	}
	
	/**
	 * Changes the header only when no title came in the arguments, but records outerLinkTitle
	 * whenever the header exists.
	 */
	public void setTitle(final String titleName) {
		if (headViewRelativeLayout != null) {
			if (TextUtils.isEmpty(pageTitle)) {
				getActivity().runOnUiThread(() -> headViewRelativeLayout.setTitle(titleName));
			}
			outerLinkTitle = titleName;
		}
	}
	
	/**
	 * Affects later back presses and event handling only; the header built in onCreateView is not
	 * rebuilt.
	 */
	public void changePageType(int pageType) {
		this.pageType = pageType;
	}
	
	public void setPaynumber(String paynumber) {
		this.paynumber = paynumber;
	}
	
	// 显示进度条
	public void showPayProgressDialog() {
		// Non-cancelable loading dialog, dismissed by hidePayProgressDialog, the LOAD_FINISH or
		// error events, or the 10-second timeout.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingDialogUtil.showNonCancelableLoading(getActivity(), 
						getResources().getString(R.string.loading));
			}
		});
	}
	
	// 隐藏进度条
	public void hidePayProgressDialog() {
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LoadingDialogUtil.dismissLoadingDialog();
			}
		});
	}
	
	/**
	 * Exposes DroidGap's loadFinish flag.
	 */
	public boolean loadFinish() {
		return this.loadFinish;
	}
}
