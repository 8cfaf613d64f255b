/*
 * Shows one of four points panels, chosen by the "option" intent extra: current total, VIP
 * exchange list, earning rules or record log. With a network connection, each panel's data is
 * fetched by a task on a new thread. Without one, the data is rebuilt from cached responses in
 * EMoneyConfig and handed to EMoneyViewHandler as message 1, 2 or 3. Two sets of three radio
 * buttons are kept single-choice by uncheckOtherVipTypes and uncheckOtherVipDates. Their starting
 * state, plus the auto-buy box, comes from saved settings. onCreate must read the option before
 * building views and restore selections after.
 */
package ect.emessager.main.emoney;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import ect.emessager.email.R;
import ect.emessager.email.SuperListActivity;
import ect.emessager.email.util.LogHelper;
import ect.emessager.email.util.NetworkUtil;
import ect.emessager.email.util.SettingsHelper;
import ect.emessager.main.TitleBarHelper;
import ect.emessager.main.user.EidStore;

import java.util.List;

public class EMoneyViewActivity extends SuperListActivity {
        

    public static int TAB_CURRENT = 0;
    public static int TAB_USE = 1;
    public static int TAB_STYLE = 2;
    
    Context context;
    
    LinearLayout currentJifenLayout;
    LinearLayout useJifenLayout;
    LinearLayout styleJifenLayout;
    LinearLayout recorderJifenLayout;
    
    ListView useJifenListView;
    ListView styleJifenListView;
    ListView recorderJifenListView;
    
    TextView currentJifenText;
    TextView useJifenText;
    
    RadioButton vipType1Radio;
    RadioButton vipType2Radio;
    RadioButton vipType3Radio;
    RadioButton vipDate1Radio;
    RadioButton vipDate2Radio;
    RadioButton vipDate3Radio;

    CheckBox autoBuyCheckBox;
    
    EMoneyListAdapter typeAdapter;

    /**
     * The offline branches in initViews fill these lists before posting to the handler.
     */
    List<VipInfo> useJifenList;
    List<EMoneyItem> styleJifenList;
    List<EMoneyRecord> recorderJifenList;
    int currentJifen;
    int titleResId;
    
    public static String OPTION_CUR_JIFEN = "curJifen";
    public static String OPTION_USE_JIFEN = "useJifen";
    public static String OPTION_STYLE_JIFEN = "styleJifen";
    public static String OPTION_RECORD_JIFEN = "recodJifen";
    
    /**
     * Starts empty; readOption replaces it with the extra's value when an intent is present.
     */
    String option = "";
    String userId = "";
    

    /**
     * Created with the activity as its owner when the instance is constructed, before onCreate
     * runs.
     */
    Handler handler = new EMoneyViewHandler(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	context = this;
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setTheme(R.style.pref_title_bar);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_emoney_view);
        // readOption must come first because initViews and titleResourceFor compare against
        // option. restoreSelections comes last because it checks the radio buttons and the box
        // that initViews looks up.
        readOption();
        initViews();
		restoreSelections();
    }
    

    private void readOption() {
        Intent intent = getIntent();
        if (intent != null) {
            this.option = intent.getStringExtra("option");
        }
    }
    
    /**
     * Makes the three type buttons act as one choice. For example, with except == rb_vip_type_2,
     * buttons 1 and 3 are unchecked and 2 is left alone. An id that matches none of the three
     * changes nothing, and null fields are skipped.
     */
    final void uncheckOtherVipTypes(int except) {
    	if (except == R.id.rb_vip_type_1) {
    		if (vipType2Radio != null) {
    			vipType2Radio.setChecked(false);
    		}
    		if (vipType3Radio != null) {
    			vipType3Radio.setChecked(false);
    		}
    	} else if (except == R.id.rb_vip_type_2) {
    		if (vipType1Radio != null) {
    			vipType1Radio.setChecked(false);
    		}
    		if (vipType3Radio != null) {
    			vipType3Radio.setChecked(false);
    		}
    	} else if (except == R.id.rb_vip_type_3) {
    		if (vipType1Radio != null) {
    			vipType1Radio.setChecked(false);
    		}
    		if (vipType2Radio != null) {
    			vipType2Radio.setChecked(false);
    		}
    	} 
    }
    
    /**
     * Same rule for the three date buttons; for example, except == rb_vip_date_3 unchecks dates 1
     * and 2.
     */
    final void uncheckOtherVipDates(int except) {
    	
    	if (except == R.id.rb_vip_date_1) {
    		if (vipDate2Radio != null) {
    			vipDate2Radio.setChecked(false);
    		}
    		if (vipDate3Radio != null) {
    			vipDate3Radio.setChecked(false);
    		}
    	} else if (except == R.id.rb_vip_date_2) {
    		if (vipDate1Radio != null) {
    			vipDate1Radio.setChecked(false);
    		}
    		if (vipDate3Radio != null) {
    			vipDate3Radio.setChecked(false);
    		}
    	} else if (except == R.id.rb_vip_date_3) {
    		if (vipDate1Radio != null) {
    			vipDate1Radio.setChecked(false);
    		}
    		if (vipDate2Radio != null) {
    			vipDate2Radio.setChecked(false);
    		}
    	} 
    }
    
    private void restoreSelections() {
    	// The stored type code picks the button: handselRuleCode selects 1, vipByEidCode selects
    	// 2, and vipIntegralConfigCode selects 3. An unset key reads as 0, and a value matching
    	// none of the three codes also selects button 3.
    	if (SettingsHelper.getIntSetting(EMoneyConfig.vipTypeKey, 0) == EMoneyConfig.handselRuleCode) {
    		vipType1Radio.setChecked(true);
    	} else if (SettingsHelper.getIntSetting(EMoneyConfig.vipTypeKey, 0) == EMoneyConfig.vipByEidCode) {
    		vipType2Radio.setChecked(true);
    	} else if (SettingsHelper.getIntSetting(EMoneyConfig.vipTypeKey, 0) == EMoneyConfig.vipIntegralConfigCode) {
    		vipType3Radio.setChecked(true);
    	} else {// default
    		vipType3Radio.setChecked(true);
    	}

    	// Dates follow the same pattern with buyTypeSix2, buyTypeEight and buyTypeTwelve; an
    	// unmatched value selects the third date.
    	if (SettingsHelper.getIntSetting(EMoneyConfig.vipDateKey, 0) == EMoneyConfig.buyTypeSix2) {
    		vipDate1Radio.setChecked(true);
    	} else if (SettingsHelper.getIntSetting(EMoneyConfig.vipDateKey, 0) == EMoneyConfig.buyTypeEight) {
    		vipDate2Radio.setChecked(true);
    	} else if (SettingsHelper.getIntSetting(EMoneyConfig.vipDateKey, 0) == EMoneyConfig.buyTypeTwelve) {
    		vipDate3Radio.setChecked(true);
    	} else {// default
    		vipDate3Radio.setChecked(true);
    	}

    	// Auto-buy starts checked unless the stored flag is false; a missing setting counts as
    	// true.
    	if (SettingsHelper.getBooleanSetting(EMoneyConfig.prefsName, true)) {
    		autoBuyCheckBox.setChecked(true);
    	} else {
    		autoBuyCheckBox.setChecked(false);
    	}
    }
    
    
    private void initViews() {
    	userId = EidStore.readEid(context);
    	
    	titleResId = titleResourceFor(this.option);
    	currentJifenLayout = (LinearLayout) findViewById(R.id.lin_current_jifen);
    	useJifenLayout = (LinearLayout) findViewById(R.id.lin_use_jifen);
    	styleJifenLayout = (LinearLayout) findViewById(R.id.lin_style_jifen);
    	recorderJifenLayout = (LinearLayout) findViewById(R.id.lin_recorder_jifen);

    	useJifenListView = (ListView) findViewById(R.id.list_use_jifen);
    	styleJifenListView = (ListView) findViewById(R.id.list_style_jifen);
    	recorderJifenListView = (ListView) findViewById(R.id.list_recorder_jifen);
    	
    	autoBuyCheckBox = (CheckBox) findViewById(R.id.cb_auto_buy_vip);
    	autoBuyCheckBox.setOnCheckedChangeListener(new PreferenceToggleListener(this));
    	
    	vipType1Radio = (RadioButton) findViewById(R.id.rb_vip_type_1);
    	vipType2Radio = (RadioButton) findViewById(R.id.rb_vip_type_2);
    	vipType3Radio = (RadioButton) findViewById(R.id.rb_vip_type_3);

    	vipDate1Radio = (RadioButton) findViewById(R.id.rb_vip_date_1);
    	vipDate2Radio = (RadioButton) findViewById(R.id.rb_vip_date_2);
    	vipDate3Radio = (RadioButton) findViewById(R.id.rb_vip_date_3);

    	vipType1Radio.setOnClickListener(new VipType1ClickListener(this));
    	vipType2Radio.setOnClickListener(new VipType2ClickListener(this));
    	vipType3Radio.setOnClickListener(new VipType3ClickListener(this));
    	
    	vipDate1Radio.setOnClickListener(new VipDate1ClickListener(this));
    	vipDate2Radio.setOnClickListener(new VipDate2ClickListener(this));
    	vipDate3Radio.setOnClickListener(new VipDate3ClickListener(this));
    	
    	// Looked up before the branches because the use panel writes to it. currentJifenText, by
    	// contrast, is looked up only inside the current-points branch.
    	useJifenText=(TextView) findViewById(R.id.txt_use_jifen);
    	
        if (this.option.equals(OPTION_CUR_JIFEN)) {
        	currentJifenLayout.setVisibility(View.VISIBLE);
        	currentJifenText=(TextView) findViewById(R.id.txt_current_jifen);
        	// Online, LoadTotalCoinsTask runs on its own thread. Offline, the last saved total
        	// under emoneySumKey (0 if none) is shown directly; for example, a stored 350 displays
        	// as "350".
        	if(NetworkUtil.isNetworkAvailable(context)){
        		new Thread(new LoadTotalCoinsTask(this)).start();
        	} else {
    	        currentJifen = SettingsHelper.getIntSetting(EMoneyConfig.emoneySumKey, 0);
	        	currentJifenText.setText(currentJifen + "");
	        	LogHelper.info("", "本地获取e币总数：" + currentJifen);
        	}
        } else if (this.option.equals(OPTION_USE_JIFEN)) {
        	useJifenLayout.setVisibility(View.VISIBLE);
        	useJifenText.setText("积分可以兑换VIP使用权");
        	// Offline, the panel fills only when a cached response exists under vipNeedMoneyKey
        	// and parses to a non-null list; otherwise nothing is posted. Although sendMessage is
        	// called on the main thread, the handler processes message 1 only after onCreate
        	// returns.
        	if (NetworkUtil.isNetworkAvailable(context)) {
        		new Thread(new LoadUsedPointsTask(this)).start();
        	} else if (EMoneyConfig.sharedPrefsExists(EMoneyConfig.vipNeedMoneyKey)) {
    			String responseBodyStr = EMoneyConfig.readSharedPrefs(EMoneyConfig.vipNeedMoneyKey);
    			if (responseBodyStr != null) {
    				EMoneyJson gsonUtil = EMoneyJson.getInstance();
    				EMoneyResult ejr = gsonUtil.parseVipTypes(responseBodyStr);
    				useJifenList = ejr.getVips();
					if (useJifenList != null) {
						Message msg = handler.obtainMessage(1);
						handler.sendMessage(msg);
					}
    			}
        	}
        } else if (this.option.equals(OPTION_STYLE_JIFEN)) {
        	styleJifenLayout.setVisibility(View.VISIBLE);
        	if (NetworkUtil.isNetworkAvailable(context)) {
        		new Thread(new LoadUsedPointsByTypeTask(this)).start();
        	} else if (EMoneyConfig.sharedPrefsExists(EMoneyConfig.handselRuleKey)) {
    			String responseBodyStr = EMoneyConfig.readSharedPrefs(EMoneyConfig.handselRuleKey);
    			if (responseBodyStr != null) {
    				EMoneyJson gsonUtil = EMoneyJson.getInstance();
    				EMoneyResult ejr = gsonUtil.parseChannelList(responseBodyStr);
    				styleJifenList = ejr.getJifenItems();
					if (styleJifenList != null) {
						Message msg = handler.obtainMessage(2);
						handler.sendMessage(msg);
					}
    			}
        	}
        } else if (this.option.equals(OPTION_RECORD_JIFEN)) {
        	recorderJifenLayout.setVisibility(View.VISIBLE);
        	if (NetworkUtil.isNetworkAvailable(context)) {
        		new Thread(new LoadPointRecordsTask(this)).start();
        	} else if (EMoneyConfig.sharedPrefsExists(EMoneyConfig.integralRecordKey)) {
    			String responseBodyStr = EMoneyConfig.readSharedPrefs(EMoneyConfig.integralRecordKey);
    			if (responseBodyStr != null) {
    				EMoneyJson gsonUtil = EMoneyJson.getInstance();
    				EMoneyResult ejr = gsonUtil.parseIntegralRecords(responseBodyStr);
    				recorderJifenList = ejr.getLogs();
					if (recorderJifenList != null) {
						Message msg = handler.obtainMessage(3);
						handler.sendMessage(msg);
					}
    			}
        	}
        } else {
        	// An unknown option shows the current-points layout without loading anything or
        	// looking up its text view.
        	currentJifenLayout.setVisibility(View.VISIBLE);
        }
    }

	@Override
    protected void onResume() {
		// titleResId is set in initViews during onCreate, so it is ready by the first onResume.
		TitleBarHelper.getInstance(this).setTitleAndBack(titleResId, true);
		super.onResume();
	}
	
    /**
     * Maps an option to its title string, defaulting to the current-points title. For example,
     * "recodJifen" gives emoney_recorder_jifen, and an unknown value keeps the default.
     */
    private int titleResourceFor(String option) {
    	int res = R.string.emoney_current_jifen;
    	
    	if (option.equals(OPTION_CUR_JIFEN)) {
    		res = R.string.emoney_current_jifen;
    	} else if (option.equals(OPTION_USE_JIFEN)) {
    		res = R.string.emoney_use_jifen;
    	} else if (option.equals(OPTION_STYLE_JIFEN)) {
    		res = R.string.emoney_style_jifen;
    	} else if (option.equals(OPTION_RECORD_JIFEN)) {
    		res = R.string.emoney_recorder_jifen;
    	} 
		return res;
    }
}
