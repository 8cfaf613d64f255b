/*
 * Shows the form for changing the EID password. onCreate hides the title bar, loads the layout at
 * full display width and calls initViews, which reads the stored EID and password from EidStore. A
 * stored non-empty value is shown and locked, and an empty one leaves its field editable. Confirm
 * gets a listener whose click does nothing, and cancel gets one that finishes the activity.
 */
package ect.emessager.main.user.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import ect.emessager.main.user.EidStore;
import ect.emessager.serve.IdResources;
import ect.emessager.serve.LayoutIds;

/**
 * 修改 EID 密码
 */
public class AlterEidPwdActivity extends Activity
{
	private EditText eidInput;
	private EditText pwdInput;
	private EditText newPwdInput;
	private EditText confirmPwdInput;
	private Button confirmButton;
	private Button cancelButton;
	private Context context;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// context holds this activity for the EidStore reads in initViews.
		context = this;

		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	
		// 在 setContentView 之前读取屏幕宽度
	    WindowManager.LayoutParams p = getWindow().getAttributes(); 
	    int width = getWindowManager().getDefaultDisplay().getWidth(); 
	    int height = getWindowManager().getDefaultDisplay().getHeight(); 

	    
		// 加载界面
		setContentView(LayoutIds.alterEidPwd);
		 
		p.width = (int) (width);
		
		getWindow().setAttributes(p);

        // initViews must run after setContentView, because findViewById finds no views before the
        // layout is inflated.
        initViews();
	}
	
	private void initViews()
	{
		String eid, pwd;

		// 读取已保存的 EID 和密码
		eid = EidStore.getEid(context);
		pwd = EidStore.getPwd(context);
		
		// EID 输入框
		eidInput = (EditText) this.findViewById(IdResources.eidEdit);
		// Null and "" both count as no stored EID, and the field then stays editable and asks for
		// focus. Otherwise it shows the EID and is made disabled and unfocusable, so it cannot be
		// edited.
		if ( (eid == null) || eid.equals(""))
			eidInput.requestFocus(IdResources.eidEdit);
		else
		{
			eidInput.setText(eid);
			eidInput.setEnabled(false);
			eidInput.setFocusable(false);
		}
		
		// 原密码输入框
		pwdInput = (EditText) this.findViewById(IdResources.pwdEdit);
		// The old password follows the same rule as the EID: an empty value stays editable, and a
		// stored one is shown and locked.
		if ( (pwd == null) || pwd.equals(""))
			pwdInput.requestFocus(IdResources.pwdEdit);
		else
		{
			pwdInput.setText(pwd);
			pwdInput.setEnabled(false);
			pwdInput.setFocusable(false);
		}
		
		// 新密码输入框
		newPwdInput = (EditText) this.findViewById(IdResources.newPwdEdit);
		// The new-password field asks for focus only when both stored values are non-empty, which
		// is exactly the case where both fields above were locked.
		if ( !(eid == null || eid.equals("")) && !(pwd == null || pwd.equals("")) )
			newPwdInput.requestFocus(IdResources.newPwdEdit);

		// 重复密码输入框
		confirmPwdInput = (EditText) this.findViewById(IdResources.confirmPwdEdit);

		// 确定按钮
		confirmButton = (Button) this.findViewById(IdResources.okButton);
		// 取消按钮
		cancelButton = (Button) this.findViewById(IdResources.cancelButton);

		confirmButton.setOnClickListener(new AlterEidNoopClickListener(this) );
		cancelButton.setOnClickListener(new AlterEidFinishClickListener(this) );
	}
}
