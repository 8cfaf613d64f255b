package ect.emessager.email.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import ect.emessager.email.MailApp;

public class FetchResourceBroadcastEMAIL extends BroadcastReceiver {
	private SharedPreferences sharedPrefs = null;

	@Override
	public synchronized void onReceive(Context paramContext, Intent paramIntent) {
		if ((paramIntent != null)	&& ("android.email.Setting.Recevier.FETCHRESOURCE".equals(paramIntent.getAction()))
				&& (paramIntent.getStringExtra("ACTION_SEND") != null)
				&& (!"android.email.Setting.Recevier.FETCHRESOURCE".equals(paramIntent	.getStringExtra("ACTION_SEND")))) {

			sharedPrefs = MailApp.getApp().getSharedPreferences(
					"ect_pp_messger", Context.MODE_PRIVATE);

			if ("".equals(sharedPrefs.getString("ESEC10030", ""))) {
				SharedPreferences.Editor editor = sharedPrefs.edit();
				editor.putString("ESEC10030",
						paramIntent.getStringExtra("ESEC1003"));
				editor.putBoolean("ESEC1032",
						paramIntent.getBooleanExtra("ESEC1032", false));
				editor.putBoolean("ESEC1019",
						paramIntent.getBooleanExtra("ESEC1019", false));
				editor.putBoolean("ESEC1020",
						paramIntent.getBooleanExtra("ESEC1020", true));
				editor.putBoolean("ESEC1021",
						paramIntent.getBooleanExtra("ESEC1021", true));
				editor.putBoolean("ESEC1022",
						paramIntent.getBooleanExtra("ESEC1022", true));
				editor.putBoolean("ESEC1023",
						paramIntent.getBooleanExtra("ESEC1023", true));
				editor.putBoolean("ESEC1027",
						paramIntent.getBooleanExtra("ESEC1027", true));
				editor.putBoolean("ESEC1035",
						paramIntent.getBooleanExtra("ESEC1035", false));

				editor.putString("ESEC_1002",
						paramIntent.getStringExtra("ESEC_1002"));
				editor.putString("ESEC1004",
						paramIntent.getStringExtra("ESEC1004"));
				editor.putString("ESEC1031",
						paramIntent.getStringExtra("ESEC1031"));
				editor.putBoolean("ESEC1051", paramIntent.getBooleanExtra("ESEC1051", false));
				editor.putBoolean("ESEC1052", paramIntent.getBooleanExtra("ESEC1052", true));

				editor.putBoolean("ESEC1047",
						paramIntent.getBooleanExtra("ESEC1047", false));
				editor.putString("ESEC1048",
						paramIntent.getStringExtra("ESEC1048"));
				editor.putString("ESEC1049",
						paramIntent.getStringExtra("ESEC1049"));

				editor.commit();
			}
		}

	}
}
