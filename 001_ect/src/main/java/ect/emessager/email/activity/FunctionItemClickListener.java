/*
 * Dispatches taps on the function grid of EMailFunctionList. The action is chosen by comparing the
 * tapped cell's label text with string resources: some entries start an activity or
 * Settings.actionSettings, one snaps the paged layout back, and others launch a companion app by
 * package name. When a companion app is not installed, the handler picks by connectivity: Wi-Fi
 * downloads at once, other networks ask first, and no network shows a toast. It reads and updates
 * state on the activity, such as the installed flags, packageManager and scrollLayout.
 */
package ect.emessager.email.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ect.emessager.email.R;
import ect.emessager.email.SecurePrevent.EasyPreventTheft;
import ect.emessager.email.util.AlertDialogBuilder;
import ect.emessager.email.util.AppHelper;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.main.emoney.EMoneyWebViewActivity;
import ect.emessager.serve.update.Recommender;
import ect.emessager.serve.update.Recommender.Presentee;

class FunctionItemClickListener implements View.OnClickListener {
	final EMailFunctionList	functionList;

	FunctionItemClickListener(final EMailFunctionList functionList) {
		this.functionList = functionList;
	}

	@Override
    public void onClick(final View view) {
		// Each cell is a LinearLayout whose second child (index 1) is the label TextView. The
		// label text, not the position, selects the action, so the cell layout and the strings
		// used by FunctionListAdapter must stay in step.
		final TextView txt = (TextView) ((LinearLayout) view).getChildAt(1);
		final Intent intent = new Intent();

		// Both Accounts entries build the same kind of intent with startup=false, but pass "which"
		// as 0 here and as 1 for email_function_1_1.
		if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_1))) {
			intent.setClass(this.functionList.context, Accounts.class);
            intent.putExtra("startup",false);
			intent.putExtra("which",0);
			this.functionList.startActivity(intent);
		}else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_2))) {

			intent.setClass(this.functionList.context, EMailContactList.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("ViewContact", true);
            this.functionList.startActivity(intent);

		}else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_3))) {
			this.functionList.startActivity(new Intent(this.functionList.context, TimeEmail.class));
		}else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_4))) {
			// Each settings entry passes its own int code to Settings.actionSettings: 65683 here,
			// 65681 and 65682 for the 1_3 and 1_4 entries.
			Settings.actionSettings(this.functionList.context, null, 65683);
		}else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_5))) {
			this.functionList.startActivity(new Intent(this.functionList.context, CheckEMailMode.class));
		}else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_6))) {
			// The 0_7 and 0_5_2 entries follow the same pattern. If the installed flag is set, the
			// package is launched. Otherwise, with Wi-Fi the download starts through Recommender,
			// with other connectivity showInstallDialog asks first, and with no connectivity a
			// toast is shown.
			if (this.functionList.esmsInstalled) {
				this.functionList.startActivity(this.functionList.packageManager.getLaunchIntentForPackage("ect.emessager.main"));
			}
			else {
				// Wi-Fi is tested first so that a Wi-Fi connection downloads straight away instead
				// of getting the prompt used for other connections.
				if (NetworkUtil.isWifiConnected(this.functionList.context)) {
				    new Recommender().recommend(this.functionList.context,Presentee.E_SECURE);
					Toast.makeText(this.functionList.context, R.string.email_download, 2000).show();
				}else if(NetworkUtil.isNetworkAvailable(this.functionList.context)){
					this.functionList.showInstallDialog(FunctionTarget.MAIN);
				}else {
					Toast.makeText(this.functionList.context, R.string.no_net, 2000).show();
				}
			}
		}else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_1_1))) {
			intent.setClass(this.functionList.context, Accounts.class);
			intent.putExtra("startup",false);
            intent.putExtra("which",1);
			this.functionList.startActivity(intent);
		}else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_1_2))) {
			// Returns the paged layout to page 0 instead of starting an activity.
			this.functionList.scrollLayout.snapToPage(0);
		}
		else if(txt.getText().toString().equals(
                this.functionList.getString(R.string.email_function_1_3))){
		    Settings.actionSettings(this.functionList.context, null, 65681);
		}else if(txt.getText().toString().equals(
                this.functionList.getString(R.string.email_function_1_4))){
            Settings.actionSettings(this.functionList.context, null, 65682);
        }
		else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_1_5))) {
			this.functionList.startActivity(new Intent(this.functionList.context, EasyPreventTheft.class));
		}
        else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_1_6)))
        {
            // the hidden filler cell has no action
        }
        else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_7))) {
			if (this.functionList.mainInstalled) {
				this.functionList.startActivity(this.functionList.packageManager.getLaunchIntentForPackage("ect.emessager.esms"));
			}
			else {
				if (NetworkUtil.isWifiConnected(this.functionList.context)) {
				    new Recommender().recommend(this.functionList.context,Presentee.E_SMS);
					Toast.makeText(this.functionList.context, R.string.email_download, 2000).show();
				}else if(NetworkUtil.isNetworkAvailable(this.functionList.context)){
					this.functionList.showInstallDialog(FunctionTarget.ESMS);
				}else {
					Toast.makeText(this.functionList.context, R.string.no_net, 2000).show();
				}
			}
		}
	    else if(txt.getText().toString().equals(
                this.functionList.getString(R.string.email_function_0_5_1))){
            this.functionList.startActivity(new Intent(this.functionList.context, LoveRecommend.class));

        }
	    else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_4_2))) {
            this.functionList.startActivity(new Intent(this.functionList.context,EMoneyWebViewActivity.class));
        }
	    else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_8))) {
            this.functionList.openEshop();
        }
	    else if (txt.getText().toString().equals(this.functionList.getString(R.string.email_function_0_5_2))) {
            if (this.functionList.ycallInstalled) {
                this.functionList.startActivity(this.functionList.packageManager.getLaunchIntentForPackage("ect.emessager.esecure"));
            }
            else {
                if (NetworkUtil.isWifiConnected(this.functionList.context)) {
                    new Recommender().recommend(this.functionList.context,Presentee.E_SECURE_SPACE);
                    Toast.makeText(this.functionList.context, R.string.esecure_download, 2000).show();

                }else if(NetworkUtil.isNetworkAvailable(this.functionList.context)){
                	this.functionList.showInstallDialog(FunctionTarget.ESECURE);
                }else {
                    Toast.makeText(this.functionList.context, R.string.no_net, 2000).show();
                }
            }

        }
	    else if(txt.getText().toString().equals(
	             this.functionList.getString(R.string.email_function_0_9))){
            // The value fetched for the key "yycall" is compared with "0". If it equals "0", a
            // toast is shown and the method returns without launching anything.
            String yycall_enable = com.mobclick.android.a.b(this.functionList.context, "yycall");
            LogHelper.info("FunctionList", "yycall是否可用----------"+yycall_enable);
            if(yycall_enable.equals("0")){
                Toast.makeText(this.functionList.context, R.string.yycall_toast, 2000).show();
                return;
            }
            AppHelper systemManager = AppHelper.getInstance(this.functionList.context);
            // The installed flag is re-read on every tap, so an install made while this screen is
            // open is picked up.
            this.functionList.eshopInstalled = systemManager.isEctPhoneInstalled();
            if(this.functionList.eshopInstalled){
                this.functionList.startActivity(this.functionList.packageManager.getLaunchIntentForPackage("com.ECTPhone"));
            }else{
                // Same three-way network choice as above, except that downloads go through
                // functionList.downloadYcall and the non-Wi-Fi prompt is built here with
                // YycallCancelListener and YycallDownloadListener.
                if (NetworkUtil.isWifiConnected(this.functionList.context)) {
                    this.functionList.downloadYcall();
                    Toast.makeText(this.functionList.context, R.string.yycall_download, Toast.LENGTH_LONG).show();
                }else if(NetworkUtil.isNetworkAvailable(this.functionList.context)) {
                    new AlertDialogBuilder(this.functionList.context)
                            .setTitle(R.string.action_show)
                            .setMessage(R.string.yycall_download_no_wifi)
                            .setNegativeButton(R.string.installcation_later,new YycallCancelListener(this))
                            .setPositiveButton(R.string.installcation_right_now,new YycallDownloadListener(this))
                            .create().show();
                } else {
                    Toast.makeText(this.functionList.context, R.string.no_net, 2000).show();
                }
            }
        }
	}
}
