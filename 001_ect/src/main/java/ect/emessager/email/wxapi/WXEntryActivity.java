/*
 * Activity that both composes outgoing WeChat shares and receives WeChat callbacks. onCreate
 * obtains api, registers the app id and wires the edit box and four buttons to the share and voice
 * listeners. It then passes the launching intent to api together with itself as the f handler;
 * onNewIntent does the same for later intents. A request whose a() value is 4 has its attached
 * file or extension bytes read and forwarded to ShowFromWXActivity, and a response becomes a toast
 * and ends the screen.
 */
package ect.emessager.email.wxapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.WXAppExtendObject;
import com.tencent.mm.sdk.openapi.e;
import com.tencent.mm.sdk.openapi.f;
import com.tencent.mm.sdk.openapi.m;
import com.tencent.mm.sdk.openapi.n;

import ect.emessager.email.R;
import ect.emessager.email.voice.ComposeHelper;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.TitleBarManager;
import ect.emessager.email.wx.ShowFromWXActivity;
import ect.emessager.email.wx.WXShareHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * 
 * 分享界面实现
 */
public class WXEntryActivity extends Activity implements f {

	@Override
	public void a(com.tencent.mm.sdk.openapi.a req) {
		// The value of req.a() picks the handler: 3 goes to the empty handleShowMessage, 4 goes to
		// showSharedFile, and anything else does nothing.
		LogHelper.info("ScreenObserverActivity", "req.getType= "+req.a());
		switch (req.a()) {
		case 3:
			handleShowMessage();
			break;
		case 4:
			showSharedFile((m) req);
			break;
		default:
			break;
		}
	}

	@Override
	public void a(com.tencent.mm.sdk.openapi.b resp) {
		int result = 0;
		LogHelper.info("ScreenObserverActivity", "onResp= "+resp.a);
		// -2 maps to user_cancel, 0 to share_succeed and every other code to share_fail; the
		// activity finishes in each case.
		switch (resp.a) {
		case -2:
			result = R.string.user_cancel;
			break;
		case 0:
			result = R.string.share_succeed;
			break;
		default:
			result = R.string.share_fail;
			break;
		}
		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
		finish();
	}

	/**
	 * 应用程序上下文对象
	 */
	Context context;

	/**
	 * IWXAPI 是第三方app和微信通信的openapi接口
	 */
	e api;
	
	/**
	 * 用来编辑应用消息的内容 
	 */
	EditText contentEdit;

	/** 支持朋友圈的最低微信API版本 */
	private final int timelineSupportedVersion = 553779201;
	
	/** 各个按钮 */
	private Button sendButton, encryptButton, sendFriendButton,voiceButton;
	
	ComposeHelper voiceHelper;
	
	public WXEntryActivity(){
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wx_handler);

		context = this;
		/*
		 * 注册到微信
		 */
		api = n.a(context, "YOUR_WX_APP_ID", false);

		api.a("YOUR_WX_APP_ID");
		
		initViews();
		bindClicks();

		// Passing this lets api call back into the two a methods above for the launching intent.
		api.a(getIntent(), this);
		
		LogHelper.info("ScreenObserverActivity", "oncreateWX");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TitleBarManager manger = TitleBarManager.getInstance(context);
		manger.setTitleResource(R.string.share_ui_title2, true);
	}

	/**
	 * 检查是否安装了微信，安装了微信返回true，没有则返回false
	 */
	public static boolean launchWithMessage(Context context, String msg){
		// Returns false with a wx_no_install toast when WeChat is absent. Otherwise it starts this
		// activity with msg as the showmsg_message extra, which initViews copies into the edit
		// box.
		boolean flag = true;
		if (WXShareHelper.isWeChatInstalled(context)) {
			Intent it = new Intent(context, WXEntryActivity.class);
			it.putExtra("showmsg_message", msg);
			context.startActivity(it);
		} else {
			flag = false;
			Toast.makeText(context, R.string.wx_no_install, Toast.LENGTH_LONG).show();
		}
		return flag;
	}

	/**
	 * 实例化各个控件
	 */
	private void initViews() {
		
		/* 判断是否有附带消息 */
		String oldMsg = getIntent().getStringExtra("showmsg_message");
		
		/* 编辑框 */
		contentEdit = (EditText) findViewById(R.id.edt_from_wx);
		// A launch without the extra, such as the one from DecryptClickListener, leaves the box
		// empty rather than null.
		if(oldMsg == null){
			oldMsg = "";
		}
		contentEdit.setText(oldMsg);
		/* 微信发送按钮 */
		sendButton = (Button) findViewById(R.id.send_wx);
		/* 微信加密发送按钮 */
		encryptButton = (Button) findViewById(R.id.encrypt_wx);
		/* 朋友圈发送按钮 */
		sendFriendButton = (Button) findViewById(R.id.send_wx_friend);
		/** 语音转换按钮 */
		voiceButton = (Button) findViewById(R.id.voice_to_wx);
	}
	
	/**
	 * 绑定点击事件
	 */
	private void bindClicks(){
		voiceButton.setOnClickListener(new VoiceClickListener(this));
		sendButton.setOnClickListener(new ShareTextClickListener(this));
		encryptButton.setOnClickListener(new ShareEncryptedClickListener(this));
		sendFriendButton.setOnClickListener(new ShareFriendClickListener(this));
	}
	

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls see the new intent, the same one that is passed to
		// api.
		setIntent(intent);
		api.a(intent, this);
		LogHelper.info("ScreenObserverActivity", "onNewIntentWX");
	}

	/** 显示消息请求，不做处理 */
	private void handleShowMessage() {
	}

	private void showSharedFile(m showReq) {
		String msg = "";
		// The media object is cast to WXAppExtendObject; when extInfo is present it is used
		// directly and filePath is not read.
		WXAppExtendObject obj = (WXAppExtendObject) showReq.b.mediaObject;
		if (obj.extInfo == null) {
			File file = new File(obj.filePath);
			// The buffer is sized from file.length(), cast to int, and filled by a single read
			// call.
			byte[] buffer = new byte[(int) file.length()];
			InputStream stream = null;
			try {
				stream = new FileInputStream(file);
				try {
					stream.read(buffer);
				} catch (IOException exception) {
					// A missing or unreadable file ends the screen after a toast, without opening
					// ShowFromWXActivity.
					Toast.makeText(this, R.string.wx_read_file, 2000).show();
					this.finish();
					return;
				} finally {
					try {
						// The stream is closed on both the success and the read-error paths, and a
						// failing close is ignored.
						stream.close();
					} catch (IOException closeException) {
					}
				}
			} catch (FileNotFoundException exception) {
				Toast.makeText(this, R.string.wx_read_file, 2000).show();
				this.finish();
				return;
			}
			msg = new String(buffer);
		} else {
			msg = new String(obj.extInfo);
		}
		// ShowFromWXActivity reads the same extra key and parses msg with extractField.
		Intent wxIntent = new Intent(this, ShowFromWXActivity.class);
		wxIntent.putExtra("showmsg_message", msg);
		startActivity(wxIntent);
		this.finish();
	}
	
	@Override
	protected void onDestroy() {
		// voiceHelper exists only if the voice button was clicked, hence the null check.
		if (voiceHelper != null) voiceHelper.release();
		super.onDestroy();
	}

}
