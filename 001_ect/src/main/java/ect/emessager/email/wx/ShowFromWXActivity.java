/*
 * Screen that shows a message received from WeChat and lets the user decrypt it with the saved
 * password. onCreate reads the password, parses the showmsg_message extra into a message type and
 * a content string, and attaches DecryptClickListener to the button. The dialog listeners then
 * read and change this activity's package-private fields. encrypted starts true for every message,
 * so even a non-A2 message must pass the password check before the button becomes a reply action.
 */
package ect.emessager.email.wx;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.method.NumberKeyListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.email.R;
import ect.emessager.email.activity.FcJump;
import ect.emessager.email.util.AesCipher;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.email.util.TitleBarManager;

public class ShowFromWXActivity extends Activity {

	/** 显示消息的文本框 */
	EditText contentEdit;
	
	/** 解密按钮 */
	Button decryptButton;
	
	/** 解密的标记,true未解密,false已解密 */
	boolean encrypted;
	
	/** 键盘模式，与当前按键监听器的输入类型一致：3电话号码键盘 1文本键盘 */
	static int inputMode = 3; 
	
	/** 上下文对象 */	
	Context context;
	
	/** 解密对象 */
	AesCipher cipher;
	
	/** 密码输入框的按键监听器 */
	NumberKeyListener decimalListener = new DecimalKeyListener(this);
	/**
	 * Text-keyboard listener that ToggleKeyListenerClickListener swaps in when inputMode is 3; the
	 * values 3 and 1 equal InputType.TYPE_CLASS_PHONE and TYPE_CLASS_TEXT.
	 */
	NumberKeyListener integerListener = new IntegerKeyListener(this);
	
	/** 已经保存的加密密码 */
	String savedPassword;
	
	/** 消息类型，1代表加密消息(A2)，0代表其他消息 */
	int messageType;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The custom title feature has to be requested before setContentView, so this call comes
		// first; TitleBarManager fills in the title in onResume.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setTheme(R.style.pref_title_bar);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.show_from_wx);
		context = this;
	
		savedPassword = SettingsHelper.getStringSetting("ESEC10030", "");
		// With no saved password FcJump is launched, but loading still continues, and
		// ConfirmDecryptListener then rejects every entry.
		if(savedPassword.equals("")){
			FcJump.launch(context, 1);
		}
		loadMessage();
		bindListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		TitleBarManager manger = TitleBarManager.getInstance(this);
		manger.setTitleResource(R.string.context_menu_share_to_wx, true);
	}
	
	/**
	 * 加载要显示的消息
	 */
	private void loadMessage(){
		String msg =  getIntent().getStringExtra("showmsg_message");
		
		/** 判断消息类型 */
		String checkRelust = WXShareHelper.extractField(msg, "mhd=A2");
		// extractField returns what follows the first four characters of the segment containing
		// mhd=A2, so an A2 message yields exactly A2. Anything else, including a null extra, gives
		// type 0.
		if(checkRelust.equals("A2")){
			messageType =1;
		}else{
			messageType =0;
		}
		
		/* 显示文本框 */
		contentEdit = (EditText)findViewById(R.id.edt_from_wx);
		// For the input mhd=A2&;cnt=xyz this shows xyz, which stays encoded until the password is
		// confirmed.
		contentEdit.setText(WXShareHelper.extractField(msg, "cnt="));
		
		/* 解密按钮 */
		decryptButton = (Button)findViewById(R.id.decrypt_wx);
		
		encrypted = true;
	}
	
	/**
	 * 绑定监听器
	 */
	private void bindListeners(){
		decryptButton.setOnClickListener(new DecryptClickListener(this));
	}
	
}
