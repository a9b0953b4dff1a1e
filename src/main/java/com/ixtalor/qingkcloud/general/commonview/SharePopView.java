/*
 * Builds a full-screen popup that shares a title, text, image and link through the Umeng share SDK
 * or by SMS. Constructing it inflates the layout, tints the header, builds the platform list from
 * a stored preference string, connects grid taps to share calls, and then asks the server to
 * shorten the link. Each grid entry is identified by its platform-name string resource id, so the
 * list built here and the switch in the click handler must use the same ids. shareUrl is shared
 * state: the short-URL callback can replace it after construction, and any later share reads
 * whatever value it holds at that moment.
 */
package com.ixtalor.qingkcloud.general.commonview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.bean.SharePlatform;
import com.ixtalor.qingkcloud.general.api.ApiRequest;
import com.ixtalor.qingkcloud.general.api.CallBack;
import com.ixtalor.qingkcloud.general.baseactivity.BaseActivity;
import com.ixtalor.qingkcloud.general.commonview.adapter.SharePlatformsAdapter;
import com.ixtalor.qingkcloud.helper.AppConfig;
import com.ixtalor.qingkcloud.helper.CommonUtils;
import com.ixtalor.qingkcloud.helper.PrintLog;
import com.ixtalor.qingkcloud.helper.SharedPreUtils;
import com.ixtalor.qingkcloud.helper.ToaskShow;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分享弹出层
 */
public class SharePopView extends PopupWindow implements View.OnClickListener{
	private static final String TAG = "SharePopView";
	/**
	 * Holds the most recently constructed popup; every constructor overwrites it near the end of
	 * initWindow.
	 */
	public static SharePopView sharePopView;

	private LinearLayout shareContentPart;
	private NoScrollGridView platFormGridView;
	/**
	 * Grid entries in display order; each entry's platform name resource id is also the key the
	 * item click handler switches on.
	 */
	private List<SharePlatform> platformList = new ArrayList<SharePlatform>();

	/** 分享标题 */
	private String shareTitile;
	/** 分享内容 */
	private String shareContent;
	/** 分享图片Url */
	private String shareImg;
	/** 分享目标地址 */
	String shareUrl;
	/**
	 * Local image resource used when shareImg is empty; zero means none, which makes
	 * shareToPlatform fall back to the launcher icon.
	 */
	private int drawableId;
	Context context;

	/**
	 * Drawable variant: shareImg stays null, so shareToPlatform uses drawableId as the image.
	 */
	public SharePopView(Context context,String shareTitile, String shareContent,
						int drawableId,String shareUrl) {
		super(context);
		this.context = context;
		this.shareTitile = shareTitile;
		this.shareContent = shareContent;
		this.shareUrl = shareUrl;
		this.drawableId = drawableId;
		platformList = new ArrayList<SharePlatform>();
		initWindow();
	}

	/**
	 * Remote image variant: drawableId stays zero, so an empty image URL falls back to the
	 * launcher icon.
	 */
	public SharePopView(Context context,String shareTitile, String shareContent,
						String shareImg,String shareUrl) {
		super(context);
		this.context = context;
		this.shareTitile = shareTitile;
		this.shareContent = shareContent;
		this.shareImg = shareImg;
		this.shareUrl = shareUrl;
		platformList = new ArrayList<SharePlatform>();
		initWindow();
	}


	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initWindow() {
		PrintLog.printError(TAG,"初始化 分享弹出层 ");
		View view = LayoutInflater.from(context).inflate(R.layout.share_pop_layout, null);
		AutoUtils.auto(view);
		RelativeLayout topTitleLayout = (RelativeLayout) view.findViewById(R.id.share_popTitleView);
		// A stored colour of zero counts as unset, so the header then gets the default channel
		// colour.
		int statusColor = SharedPreUtils.getPreIntInfo(context, "statusColor");
		PrintLog.printError(TAG,"-statusColor-"+statusColor);
		if(statusColor != 0){
			topTitleLayout.setBackgroundColor(statusColor);
		}else{
			topTitleLayout.setBackgroundColor(context.getResources().getColor(R.color.channel_color_selected));
		}
		View closeBt = view.findViewById(R.id.share_closeButton);
		closeBt.setOnClickListener(this);// 关闭按钮
		shareContentPart = (LinearLayout) view.findViewById(R.id.share_contentPart);

		// The loading dialog lives in the SDK's static Config.dialog, and each terminal share
		// callback dismisses and clears it. BaseActivity.baseInstance must already be set here.
		Config.dialog = BaseActivity.baseInstance.createLoadingDialog(context);
		// The stored value is matched by substring: "_weixin" adds both WeChat entries, "_qq" adds
		// QQ and Qzone, and "_sina" adds Weibo. For example, "_weixin_qq" yields four entries
		// before SMS. An empty value adds none of them.
		String platformKeys = SharedPreUtils.getPreStringInfo(context, "odbcbutuxwersbawacdvbobxrxvsbcqt1.0.0.0share_patform_names");
		if(!CommonUtils.isEmpty(platformKeys)){
			if(platformKeys.contains("_weixin")){
				SharePlatform shareWeiXin = new SharePlatform();
				shareWeiXin.setPlatformName(R.string.share_pop_wxTitle);
				shareWeiXin.setPlatformDrawable(R.mipmap.share_wxfriend);
				platformList.add(shareWeiXin);

			SharePlatform shareWeiXinPyq = new SharePlatform();
				shareWeiXinPyq.setPlatformName(R.string.share_pop_wxpyqTitle);
				shareWeiXinPyq.setPlatformDrawable(R.mipmap.share_wxpyq);
				platformList.add(shareWeiXinPyq);
			}
			if(platformKeys.contains("_qq")){
				SharePlatform shareQQ = new SharePlatform();
				shareQQ.setPlatformName(R.string.share_pop_qqTitle);
				shareQQ.setPlatformDrawable(R.mipmap.share_qq);
				platformList.add(shareQQ);

				SharePlatform shareQQZone = new SharePlatform();
				shareQQZone.setPlatformName(R.string.share_pop_qqZoneTitle);
				shareQQZone.setPlatformDrawable(R.mipmap.share_qqzone);
				platformList.add(shareQQZone);
			}
			if(platformKeys.contains("_sina")){
				SharePlatform shareXlwb = new SharePlatform();
				shareXlwb.setPlatformName(R.string.share_pop_xlTitle);
				shareXlwb.setPlatformDrawable(R.mipmap.share_sina);
			    platformList.add(shareXlwb);
			}
		}

		//短信分享按钮在友盟里面没有其所以需要单独配置
		SharePlatform shareDuanXin = new SharePlatform();
		// SMS is appended last whatever the preference holds, so the grid always has at least this
		// one entry.
		shareDuanXin.setPlatformName(R.string.share_pop_dxTitle);
		shareDuanXin.setPlatformDrawable(R.mipmap.share_duanxin);
		platformList.add(shareDuanXin);

		platFormGridView = (NoScrollGridView) view.findViewById(R.id.share_platforms);
		SharePlatformsAdapter gridViewAdapter = new SharePlatformsAdapter(context);
		gridViewAdapter.setResultList(platformList);
		platFormGridView.setAdapter(gridViewAdapter);
		platFormGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
									long id) {
				// The position indexes platformList, the same list handed to the adapter, so it
				// resolves to the tapped entry; an id outside these cases does nothing.
				switch (platformList.get(position).getPlatformName()) {
					case R.string.share_pop_wxTitle:
						shareToPlatform(SHARE_MEDIA.WEIXIN);
						break;
					case R.string.share_pop_wxpyqTitle:
						shareToPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
						break;
					case R.string.share_pop_qqTitle:
						shareToPlatform(SHARE_MEDIA.QQ);
						break;
					case R.string.share_pop_qqZoneTitle:
						shareToPlatform(SHARE_MEDIA.QZONE);
						break;
					case R.string.share_pop_xlTitle:
						shareToPlatform(SHARE_MEDIA.SINA);
						break;
					case R.string.share_pop_dxTitle:
						shareToDuanXin();
						break;
					default:
						break;
				}

			}
		});
		setContentView(view);
		setOutsideTouchable(true);

		int width = CommonUtils.getScreenWidth(context);
		int height = CommonUtils.getScreenHeight(context);
		PrintLog.printError(TAG, "width:"+width+" height:"+height);
		int orientation = context.getResources().getConfiguration().orientation;
		// In portrait the window fills the screen. In landscape the content panel is sized from
		// the longer side, so a 1920x1080 screen gives a panel 960 wide and 864 high, and the
		// branch on height > width gives the same result if the sizes arrive swapped.
		if (Configuration.ORIENTATION_PORTRAIT == orientation){
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
		}else{
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)  shareContentPart.getLayoutParams();
			if(height >width){
				params.width = (int) (height*0.5);
				params.height = (int) (width*0.8);
			}else{
				params.width = (int) (width*0.5);
				params.height = (int) (height*0.8);
			}
			// Margins are in raw pixels: 20 above and 20 below the panel.
			params.setMargins(0, 20, 0, 20);
			shareContentPart.setLayoutParams(params);
			setWidth(LayoutParams.FILL_PARENT);
			setHeight(LayoutParams.FILL_PARENT);
		}
		sharePopView = this;
		sharePopView.setFocusable(true);
		// The request is asynchronous, so a share tapped before the reply arrives still sends the
		// long URL.
		getShortUrl();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.share_closeButton:
				dismiss();
				break;
		}

	}

	/**
	 * 分享
	 * @param platForm
	 */
	final void shareToPlatform(SHARE_MEDIA platForm){
		// Without a Umeng key nothing is shared and the popup closes; only the SMS entry can share
		// in that state.
		PrintLog.printError(TAG, "点击分享到"+platForm+" KEY"+AppConfig.getUMKey(context));
		if(CommonUtils.isEmpty(AppConfig.getUMKey(context))){
			ToaskShow.showToast(context, "未获取到友盟KEY,暂只能短信分享", Toast.LENGTH_SHORT);
			dismiss();
		}else{
			// When the client is missing, the popup stays open so another entry can be picked.
			if(isInstall(platForm) ){
				UMImage image;
				// Image priority: remote URL first, then drawableId, then the launcher icon.
				if(shareImg != null && !"".equals(shareImg)){
					image = new UMImage(context,shareImg);
				}else if(drawableId != 0) {
					image = new UMImage(context,drawableId);
				}else{
					image = new UMImage(context, R.mipmap.ic_launcher);
				}
				// For WeChat Moments the title is replaced by the content, and the field keeps
				// that value for any later share from this popup.
				if(SHARE_MEDIA.WEIXIN_CIRCLE == platForm){
					shareTitile = shareContent;
				}
				// The context is cast to Activity here and in isInstall, so the popup must be
				// created with an Activity context.
				new ShareAction((Activity) context).setPlatform(platForm)
						.withTitle(shareTitile)
						.setCallback(umShareListener)
						.withText(shareContent)
						.withTargetUrl(shareUrl)
						.withMedia(image)
						.share();
				dismiss();
			}else{
				return;
			}
		}
	}

	/**
	 * Asks the SDK whether the platform's client is installed. Only Sina and QQ show a toast when
	 * it is missing; other platforms just return false.
	 */
	private boolean isInstall(SHARE_MEDIA platForm){
		boolean isInstall = UMShareAPI.get(context).isInstall((Activity) context, platForm);
		if(SHARE_MEDIA.SINA == platForm && !isInstall){
			ToaskShow.showToast(context, "请安装新浪客户端", Toast.LENGTH_SHORT);
		}else if(SHARE_MEDIA.QQ == platForm && !isInstall){
			ToaskShow.showToast(context, "请安装qq客户端", Toast.LENGTH_SHORT);
		}
		return isInstall;
	}

	boolean shareSucess = false;
	/**
	 * Result, error and cancel each dismiss and null the shared Config.dialog, and the null check
	 * lets a later callback skip the dismiss.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {
			PrintLog.printError(TAG, "onResult");
			// Only this callback sets the flag to true.
			shareSucess = true;
			if (Config.dialog != null) {
				Config.dialog.dismiss();
				Config.dialog = null;
			}
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			ToaskShow.showToast(context, "获取分享地址失败", 5);
			PrintLog.printError(TAG, "onError");
			t.printStackTrace();
			if (Config.dialog != null) {
				Config.dialog.dismiss();
				Config.dialog = null;
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			PrintLog.printError(TAG, "onResult");
			if (Config.dialog != null) {
				Config.dialog.dismiss();
				Config.dialog = null;
			}
			
		}

		@Override
		public void onStart(SHARE_MEDIA arg0) {
			PrintLog.printError(TAG, "onStart");
		}
	};


	/**
	 * 分享到短信
	 */
	final void shareToDuanXin(){
		PrintLog.printError(TAG, "分享到短信开始》》》》》》");
		// "smsto:" with no number opens a compose screen. The body is the content followed
		// directly by the URL, with no separator between them.
		Uri smsToUri = Uri.parse("smsto:");
		Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
		sendIntent.putExtra("sms_body", shareContent+shareUrl);
		context.startActivity(sendIntent);
		dismiss();
	}

	/**
	 * Sends the URL-encoded link to the server's common/shortURL method. If the first row holds a
	 * non-empty urlShort, shareUrl is replaced with it; an error or an empty list keeps the long
	 * link.
	 */
	private void getShortUrl(){
		PrintLog.printError(TAG,"将长连接转换成短链接");
		Map<String,String> reqParam = new HashMap<String,String>();
		reqParam.put("model", "common");
		reqParam.put("method", "shortURL");
		try {
			// If UTF-8 encoding throws, the request is sent without urlLong.
			reqParam.put("urlLong", URLEncoder.encode(shareUrl, "utf-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		ApiRequest<List<Map<String, Object>>> request = new ApiRequest<List<Map<String, Object>>>(reqParam,context);
		request.request(new CallBack<List<Map<String, Object>>>() {
			@Override
			public void callBack(List<Map<String, Object>> response) {
				if(response.size()>0){
					String urlShort = (String) response.get(0).get("urlShort");
					if(!CommonUtils.isEmpty(urlShort)){
						shareUrl = urlShort;
					}
				}
			}

			@Override
			public void callBackError() {

			}
		});
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void showAsDropDown(View anchor) {
		super.showAsDropDown(anchor);
	}

}
