/*
 * Handles clicks on the MPreventPassword screen by which button was pressed. The change-code
 * buttons switch all three password fields between two key listeners. The cancel buttons close the
 * screen with the return animation. The verify button checks the input against
 * preventPasswordPrompt before showing the setup layout, and the save button stores a new password
 * once both entries match.
 */
package ect.emessager.email.activity;

import android.view.View;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.util.AnimationHelper;
import ect.emessager.email.util.SettingsHelper;

class PreventPasswordClickListener implements View.OnClickListener {
	
	final MPreventPassword preventPassword;
	
	PreventPasswordClickListener(MPreventPassword preventPassword){
		this.preventPassword = preventPassword;
	}
	
	@Override
	public void onClick(View v) {
	    // minPasswordLength also acts as the input mode: 3 selects passwordKeyListener and 1
	    // selects altKeyListener. Any other value leaves the listeners unchanged.
	    if (v == preventPassword.changeCode1Button || v == preventPassword.changeCodeButton) {
	    	// 在两种输入方式之间切换
	        if (preventPassword.minPasswordLength == 3) {
	        	preventPassword.inputPasswordField.setKeyListener(preventPassword.altKeyListener);
	        	preventPassword.inputPasswordAgainField.setKeyListener(preventPassword.altKeyListener);
	        	preventPassword.verifyPasswordInput.setKeyListener(preventPassword.altKeyListener);
	            preventPassword.minPasswordLength = 1;
	        } else if(preventPassword.minPasswordLength == 1){
	        	preventPassword.verifyPasswordInput.setKeyListener(preventPassword.passwordKeyListener);
	        	preventPassword.inputPasswordField.setKeyListener(preventPassword.passwordKeyListener);
	        	preventPassword.inputPasswordAgainField.setKeyListener(preventPassword.passwordKeyListener);
	        	preventPassword.minPasswordLength = 3;
	        }
	    }else if (v == preventPassword.cancelButton || v == preventPassword.verifyCancelButton) {
	        preventPassword.finish();
	        AnimationHelper.playTransition(preventPassword.activityContext, AnimationHelper.setReturnAnimIds);
	    } else if (v == preventPassword.verifyOkButton) {
	        // 验证密码
	    	if(!preventPassword.preventPasswordPrompt
	    			.equals(preventPassword.verifyPasswordInput.getText().toString().trim())){
	    		Toast.makeText(preventPassword.activityContext,
	    				R.string.not_password, 2000).show();
	    	}else if(preventPassword.preventPasswordPrompt
	    			.equals(preventPassword.verifyPasswordInput.getText().toString().trim())){
	    		// Input is trimmed before the comparison. A match hides the verify layout, shows
	    		// the setup layout and moves focus to the first new-password field.
	    		preventPassword.verifyPasswordLayout.setVisibility(View.GONE);
	    		preventPassword.preventTheftLayout.setVisibility(View.VISIBLE);
	    		preventPassword.inputPasswordField.requestFocus();
	    	}
	    	
        }else if(v == preventPassword.savePasswordButton){
        	// 保存密码
        	if ("".equals(preventPassword.inputPasswordField.getText().toString().trim()) || 
        			"".equals(preventPassword.inputPasswordAgainField.getText().toString().trim())) {
        		// Checks run in order, empty and then mismatch, and only then save; input made
        		// only of spaces counts as empty.
        		Toast.makeText(preventPassword.activityContext,
        				R.string.null_password, 2000).show();
        	}else if(!(preventPassword.inputPasswordField.getText().toString().trim())
        			.equals(preventPassword.inputPasswordAgainField.getText().toString().trim())){
        		Toast.makeText(preventPassword.activityContext,
        				R.string.input_password_not, 2000).show();
	    	}else if(preventPassword.inputPasswordField.getText().toString().trim()
	    			.equals(preventPassword.inputPasswordAgainField.getText().toString().trim())){
	    		// 两次密码相同
	    		SettingsHelper.putStringSetting("ESEC1004", preventPassword.inputPasswordField.getText().toString().trim());
	    		// The trimmed first entry has just been stored under the ESEC1004 setting.
	    		Toast.makeText(preventPassword.activityContext,
	    				R.string.input_password_save, 2000).show();
	    		// After saving, the screen closes with the same return animation as cancel.
	    		preventPassword.finish();
	            AnimationHelper.playTransition(preventPassword.activityContext, AnimationHelper.setReturnAnimIds);
	    	}
        }
	}

}
